// Stand-in for AppCompat's cascading menu hover listener: only its popup.
package popup;

import menu.CascadingPopup;

public class HoverHandler {
	public final CascadingPopup popup;

	public HoverHandler(CascadingPopup popup) {
		this.popup = popup;
	}
}
