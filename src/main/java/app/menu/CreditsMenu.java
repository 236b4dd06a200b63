/*
 * Presents a quit question over a blue background with tiled menuBottom images. Building the
 * screen pauses and deactivates the world. The left key leaves the game for the main menu. The
 * right key only marks the screen closed when it has a parent.
 */
package app.menu;

import core.Display2;
import app.cannon.GameWorld;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import game.graphics.Draw;
import ui.TextBlock;
import ui.Canvas2;

public final class CreditsMenu extends BaseScreen {
	private TextBlock questionText;

	public CreditsMenu() {
		Display2.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");

		initScreen();
		showHeader = false;
		showTitle = false;
		
		showTitle = true;
		// The world is paused and deactivated as soon as this screen is built, before any key is
		// handled.
		GameWorld.paused = true;
        GameWorld.active = false;

		questionText = new TextBlock(false, 0, 0, Display2.width, Display2.height);
		questionText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT"));
		
		 setMenuImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
	}

	public final void update(float dt) {
		super.update(dt);
	}
	
	public final void drawBackground() {
		Draw.clearScreen(0x8888ff);
		if (MenuImages.menuBottom != null) {
			// Tiles menuBottom along the screen height, starting half an image width down and
			// stepping one width per copy; nothing is tiled when that image is not loaded.
			for (int i = MenuImages.menuBottom.getWidth() / 2; i < Display2.height; i += MenuImages.menuBottom.getWidth()) {
				Draw.drawRegion(MenuImages.menuBottom, 0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(), 5, MenuImages.menuBottom.getHeight() / 2, i, 3);
			}
		}
		questionText.paint();
	}

	@Override
	public final boolean handleLeftKey() {
		// Exit the game
		Canvas2.setCurrent(null);
		// Order here: drop the current screen, set state 3, unpause and deactivate the world, then
		// leave the game and show the main menu.
		Display2.currentState = 3;
		GameWorld.paused = false;
        GameWorld.active = false;
		Display2.leaveGame();
		Display2.showMainMenu();
		return true;
	}

	@Override
	public final boolean handleRightKey() {
		if (parent != null) {
			// Remove this from parent menu
			closed = true;
			return true;
		}

		return false;
	}
}
