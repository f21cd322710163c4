// Stand-in for AppCompat's MenuBuilder: closing tells its popup; performing an item opens the item's
// submenu (kept in performed) and closes this menu unless flag 4 keeps it open.
package menu;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuController {
	public final List<MenuItem> performed = new ArrayList<>();
	public boolean open = true;
	private final CascadingPopup popup;

	public MenuController(CascadingPopup popup) {
		this.popup = popup;
	}

	public void close(boolean allMenus) {
		open = false;
		popup.onMenuClosed(allMenus);
	}

	public void performItemAction(MenuItem item, Object presenter, int flags) {
		if ((flags & 4) == 0) {
			close(false);
		}
		// Unlike AppCompat, the item is never invoked.
		performed.add(item);
	}
}
