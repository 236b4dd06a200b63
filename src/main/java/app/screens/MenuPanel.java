package app.screens;

import core.Clock;
import graphics.GraphicsUtil;
import app.ui.ItemMenu;
import app.ui.ScreenManager;

/**
 * Base class for item menus whose background and title are automatically painted.
 *
 * @see MainMenu
 */
public class MenuPanel extends ItemMenu {

	/** The flag that tracks whether the menu needs to be repainted. */
	private boolean needsRepaint = true;

	/** Flag used to display the game logo on top of menus. */
	protected boolean showTitle = true;

	public MenuPanel(int x, int y, int w, int h, boolean hasScrollButtons,
			int fontIndex, boolean keepBounds,
			ScreenManager parent) {
		super(x, y, w, h, hasScrollButtons, fontIndex, keepBounds, parent);
	}//end MenuPanel()

	/**
	 * Calls the five-argument super constructor with false as its last argument, whatever
	 * needsLoading is.
	 */
	public MenuPanel(int x, int y, int w, int h,
			boolean needsLoading) {
		super(x, y, w, h, false);
	}//end MenuPanel()

	/** Paints the background and, if needed, the logo at the top. */
	public final void renderBackground() {

		// This needsRepaint is private, so unlike BaseMenu's flag, subclasses cannot read it.
		this.needsRepaint = false;

		//render the menu background
		int tempColor = MainMenu.backgroundColor;
		GraphicsUtil.fillColorRect (tempColor, 0, 0, Clock.screenWidth, Clock.screenHeight);

		if (app.game.MenuImages.menuTop != null
				&& app.game.MenuImages.menuBottom != null) {
			GraphicsUtil.drawSprite (app.game.MenuImages.menuTop, 0, 0, 20);

			for (int i = 0; i < Clock.screenWidth;
					i += app.game.MenuImages.menuBottom.getWidth()) {
				GraphicsUtil.drawSprite (app.game.MenuImages.menuBottom, i,
						Clock.screenHeight, 36);
			}
		}

		//the logo
		if (showTitle == true && app.game.MenuImages.logo != null) {
			// Centered at one twentieth of the height, e.g. y = 24 on a 480-pixel screen.
			GraphicsUtil.drawSprite (app.game.MenuImages.logo, Clock.screenWidth / 2,
					Clock.screenHeight / 20, 17);
		}//end if showTitle
	}//end renderBackground

	/**
	 * Final and empty, so these panels draw no overlay.
	 */
	public final void renderOverlay() {}

}//end MenuPanel class
