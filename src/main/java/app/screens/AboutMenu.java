/*
 * Builds a non-interactive dialog panel using GameConfig's dialog geometry. It fills the panel
 * with the localized title, version and credits text in the language given by
 * OptionsMenu.languageIndex. Only a back soft key is set, and pressing it marks the panel finished
 * when it has a parent.
 */
package app.screens;

import core.Clock;
import app.ui.ScreenManager;
import app.game.GameConfig;
import app.game.MenuImages;
import app.game.OptionsMenu;

/**
 * Credits screen that displays the game title, version and the credits
 * text string.
 */
public final class AboutMenu extends MenuPanel {

    public AboutMenu(boolean setupTitle, int textOffsetY, boolean clearBackground,
                ScreenManager parent) {
        super(GameConfig.dialogMargin, GameConfig.dialogTop, Clock.screenWidth - 2 * GameConfig.dialogMargin,
                GameConfig.dialogHeight, true, 0, false, parent);

        interactive = false;
        resetTransition();
        String title = Clock.texts.getText(OptionsMenu.languageIndex, "GAME_TITLE");
        // The title, version and credits text are joined into one string with the character U+00FF
        // between each pair, then passed to a single setText call.
        title += '\u00ff';
        String version = Clock.texts.getText(OptionsMenu.languageIndex, "GAME_VERSION");
        title += version;
        title += '\u00ff';
        title += Clock.texts.getText(OptionsMenu.languageIndex, "TID_CREDITS_TEXT");
        setText(title);
        setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
    }

    public final boolean onRightSoftKey() {
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public final boolean onLeftSoftKey() {
        return false;
    }
}
