/*
 * Shows a full-width panel holding the localized game title, version and credits text, with only a
 * back image set, and marks itself closed on the right soft key when it has a parent screen.
 */
package app.menu;

import core.Display2;
import app.game2.Layout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import ui.Canvas2;

public final class AboutMenu extends ButtonPanelScreen {
    public AboutMenu(boolean drawParent, int width, boolean allowButtons, Canvas2 menuParent) {
        super(Layout.margin, Layout.top, Display2.width - 2 * Layout.margin, Layout.height, true, 0, false, menuParent);
		showHeader = false;
        initScreen();
        // char 255 is placed after the title and after the version, and the whole joined string
        // goes to loadItems in one call.
        String aboutText = Display2.texts.getText(OptionsMenu.languageIndex, "GAME_TITLE") + (char) 255;
        aboutText += Display2.texts.getText(OptionsMenu.languageIndex, "GAME_VERSION") + (char) 255;
		aboutText += Display2.texts.getText(OptionsMenu.languageIndex, "TID_CREDITS_TEXT");
        loadItems(aboutText);
        setMenuImages(null, null, MenuImages.back, MenuImages.backSelected);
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

    @Override
    public final boolean handleLeftKey() {
        // There is no left-key action on this screen, so every press returns false.
        return false;
    }
}
