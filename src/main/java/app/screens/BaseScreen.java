package app.screens;

import core.Clock;
import graphics.GraphicsUtil;
import app.ui.ScreenManager;

/**
 * A <code>ScreenManager</code> whose background and, optionally, the game logo
 * are painted automatically.
 *
 * @see BaseMenu
 */
public class BaseScreen extends ScreenManager {

	/** Whether to ignore keyboard events or not. */
	protected boolean interactive = true;

	/** The flag that tracks whether the screen needs to be repainted. */
	protected boolean needsRepaint = true;

	/** Flag used to display the game logo on top of menus. */
	protected boolean showTitle = true;


	/** @see ScreenManager#ScreenManager() */
	public BaseScreen() {
		super();
	}//end BaseScreen()

	/** Paints the background and, if needed, the logo at the top. */
	public void renderBackground() {

		// Cleared first, so each call counts as a full repaint.
		this.needsRepaint = false;

		//render the menu background
		int tempColor = MainMenu.backgroundColor;
		GraphicsUtil.fillColorRect (tempColor, 0, 0, Clock.screenWidth, Clock.screenHeight);

		if (app.game.MenuImages.menuTop != null
				&& app.game.MenuImages.menuBottom != null) {
			GraphicsUtil.drawSprite (app.game.MenuImages.menuTop, 0, 0, 20);

			// menuBottom is tiled across the width in steps of its own width, starting at x = 0.
			for (int i = 0; i < Clock.screenWidth;
					i += app.game.MenuImages.menuBottom.getWidth()) {
				GraphicsUtil.drawSprite (app.game.MenuImages.menuBottom, i,
						Clock.screenHeight, 36);
			}
		}

		//the logo
		if (showTitle == true && app.game.MenuImages.logo != null) {
			// Centered horizontally at one twentieth of the height, e.g. y = 16 on a 320-pixel
			// screen.
			GraphicsUtil.drawSprite (app.game.MenuImages.logo, Clock.screenWidth / 2,
					Clock.screenHeight / 20, 17);
		}//end if showTitle
	}//end renderBackground

	public void renderOverlay() {
	}//end renderOverlay

	/**
	 * Empty: this class draws only the background, and subclasses that show content override it.
	 */
	public void render() {

	}//end render of BaseScreen

}//end BaseScreen class
