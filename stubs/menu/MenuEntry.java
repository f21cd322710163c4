// Stand-in for AppCompat's CascadingMenuInfo: the open submenu.
package menu;

public class MenuEntry {
	public final MenuController menu;

	public MenuEntry(MenuController menu) {
		this.menu = menu;
	}
}
