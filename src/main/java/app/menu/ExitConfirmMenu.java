/*
 * Asks the user to confirm leaving the application: the left key exits the app and the right key
 * replaces this screen with a new main menu.
 */
package app.menu;

import core.Display2;
import app.game2.Layout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import ui.Canvas2;

public final class ExitConfirmMenu extends ButtonPanelScreen {
    public ExitConfirmMenu() {
        super(Layout.margin, Layout.top, Display2.width - 2 * Layout.margin, Layout.height, false);
		initScreen();
		Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_EXIT");
		loadItems(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_EXIT"));
        setMenuImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Cancel does not return to a parent screen; it always builds a new MainMenu as the current
     * screen.
     */
    @Override
    public final boolean handleRightKey() {
        // Go to main menu
        Canvas2.setCurrent(new MainMenu());
        return true;
    }

    @Override
    public final boolean handleLeftKey() {
        Display2.exitApp();
        return true;
    }
}
