package app.screens;

import core.Clock;
import app.ui.ScreenManager;
import app.game.GameConfig;
import app.game.MenuImages;
import app.game.OptionsMenu;

/**
 * A modal confirmation dialog shown when the player tries to exit the game.
 * Displays OK / Cancel buttons; confirming OK quits the application,
 * cancelling returns to the main menu.
 */
public final class ExitConfirmMenu extends MenuPanel {
    public ExitConfirmMenu() {
        // Same dialog geometry as QuitConfirmMenu and AboutMenu.
        super(GameConfig.dialogMargin, GameConfig.dialogTop, Clock.screenWidth - 2 * GameConfig.dialogMargin, GameConfig.dialogHeight, false);
        resetTransition();
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_EXIT");
        setText(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_EXIT"));
        setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Cancel creates a new MainMenu instead of returning to a parent screen.
     */
    public final boolean onRightSoftKey() {
        ScreenManager.setScreen(new MainMenu());
        return true;
    }

    /**
     * OK quits the whole application through Clock.quit.
     */
    public final boolean onLeftSoftKey() {
        Clock.quit();
        return true;
    }
}
