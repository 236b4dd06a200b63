package app.screens;

import core.Clock;
import graphics.GraphicsUtil;
import graphics.SpriteImage;
import app.ui.Menu;

/**
 * A base class for menus, that draws the menu background and the game logo
 * and hides the left soft key images on touch screens.
 *
 * @see BaseScreen
 * @see MainMenu
 */
public class BaseMenu extends Menu {
	/** Whether the menu is in need of being repainted or not. */
	protected boolean needsRepaint = true;

	/** Flag used to display the game logo on top of menus. */
	public boolean showTitle = true;

	/** Paints the background and, if needed, the logo at the top. */
	public void renderBackground() {

		// Cleared first, so every call counts as a full repaint whatever gets drawn below.
		this.needsRepaint = false;

		//render the menu background
		int tempColor = MainMenu.backgroundColor;
		GraphicsUtil.fillColorRect (tempColor, 0, 0, Clock.screenWidth, Clock.screenHeight);

		// Both strips are required; if either is null, neither is drawn and only the flat color
		// remains.
		if (app.game.MenuImages.menuTop != null
				&& app.game.MenuImages.menuBottom != null) {
			GraphicsUtil.drawSprite (app.game.MenuImages.menuTop, 0, 0, 20);

			// Tiles menuBottom from x = 0 in steps of its own width; e.g. a 64-pixel tile on a 240
			// screen is drawn at 0, 64, 128 and 192.
			for (int i = 0; i < Clock.screenWidth;
					i += app.game.MenuImages.menuBottom.getWidth()) {
				GraphicsUtil.drawSprite (app.game.MenuImages.menuBottom, i,
						Clock.screenHeight, 36);
			}
		}

		//the logo
		if (showTitle == true && app.game.MenuImages.logo != null) {
			GraphicsUtil.drawSprite (app.game.MenuImages.logo, Clock.screenWidth / 2,
					Clock.screenHeight / 20, 17);
		}//end if showTitle
	}//end render of BaseMenu

	/**
	 * Final so every menu keeps the touch-screen rule: the left soft key images become null there,
	 * and the right ones always pass through.
	 */
	public final void setSoftKeys (SpriteImage lup, SpriteImage lus, SpriteImage rup, SpriteImage rus) {
		super.setSoftKeys(Clock.touchScreen ? null : lup, Clock.touchScreen ? null : lus, rup, rus);
	}//end setSoftKeys

	/**
	 * Final and empty, so no menu built on this class draws an overlay.
	 */
	public final void renderOverlay() {
	}//end renderOverlay

	/**
	 * This routine is meant to be overridden by child classes, to perform
	 * actions based on the selected option.
	 *
	 * @param option The id of the chosen option.
	 */
	public void handleAction(int option) {
	}//end handleAction

}//end BaseMenu class
