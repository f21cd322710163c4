// Stand-in for AppCompat's CascadingMenuPopup: a closing menu dismisses it, unless only a submenu
// closes while suppressClose is set.
package menu;

public class CascadingPopup {
	public boolean suppressClose;
	public boolean showing = true;

	void onMenuClosed(boolean allMenus) {
		if (allMenus || !suppressClose) {
			showing = false;
		}
	}
}
