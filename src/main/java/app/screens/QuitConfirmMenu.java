package app.screens;

import core.Clock;
import app.ui.ScreenManager;
import achievements.Gameplay;
import app.game.GameConfig;
import app.game.MenuImages;
import app.game.OptionsMenu;

/**
 * A modal confirmation dialog shown when the player wants to quit the
 * current game. Displays OK / Cancel buttons; confirming OK stops the
 * current game and switches the application state.
 */
public final class QuitConfirmMenu extends MenuPanel {
    /**
     * Same dialog geometry as ExitConfirmMenu.
     */
    public QuitConfirmMenu() {
        super(GameConfig.dialogMargin, GameConfig.dialogTop, Clock.screenWidth - 2 * GameConfig.dialogMargin, GameConfig.dialogHeight, false);
        resetTransition();
        interactive = false;
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT");
        setText(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT"));
        setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Same sequence as CreditsMenu.onLeftSoftKey: clear the screen, set Clock.state to 3, clear
     * both gameplay flags, then reset the game and apply the state.
     */
    public final boolean onLeftSoftKey() {
        ScreenManager.setScreen((ScreenManager) null);
        Clock.state = 3;
        Gameplay.paused = false;
        Gameplay.running = false;
        Clock.resetGame();
        Clock.applyState();
        return true;
    }
}
