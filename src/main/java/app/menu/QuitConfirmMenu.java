/*
 * Confirms quitting the current game: the left key clears the screen, sets state 3, unpauses and
 * deactivates the world, then leaves the game and shows the main menu.
 */
package app.menu;

import core.Display2;
import app.cannon.GameWorld;
import app.game2.Layout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import ui.Canvas2;

public final class QuitConfirmMenu extends ButtonPanelScreen {
    public QuitConfirmMenu() {
        super(Layout.margin, Layout.top, Display2.width - 2 * Layout.margin, Layout.height, false);
        initScreen();
        showHeader = false;
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT");
        loadItems(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT"));
        setMenuImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Only the left key is overridden here; the right key keeps the handling from
     * ButtonPanelScreen.
     */
    @Override
    public final boolean handleLeftKey() {
        // Exit the game
        Canvas2.setCurrent(null);
        Display2.currentState = 3;
		GameWorld.paused = false;
        GameWorld.active = false;
        Display2.leaveGame();
        Display2.showMainMenu();
        return true;
    }
}
