package app.screens;

import core.Clock;
import achievements.Achievements;
import achievements.CareerData;
import achievements.MissionManager;
import app.game.MenuImages;
import app.game.GameConfig;
import app.game.OptionsMenu;

/**
 * Reset game confirmation screen.
 * Shows the reset question with OK/CANCEL.
 */
public final class ResetConfirmScreen extends MenuPanel {

    /**
     * Create a new reset confirm screen.
     * Sets message text and OK/CANCEL soft keys.
     */
    public ResetConfirmScreen() {
        // The dialog is inset by dialogMargin on both the left and the right.
        super(GameConfig.dialogMargin, GameConfig.dialogTop,
              Clock.screenWidth - 2 * GameConfig.dialogMargin, GameConfig.dialogHeight, false);
        resetTransition();
        interactive = false;
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME");
        setText(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME"));
        setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Cancel: sets finished=true.
     * @return true if selected was non-null
     */
    public final boolean onRightSoftKey() {
        // Cancel changes no data. The screen closes only when a parent is set.
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    /**
     * OK: reset options, career data, achievements and missions, then set finished.
     */
    public final boolean onLeftSoftKey() {
        // All four resets run whether or not a parent is set. Only closing the screen depends on
        // the parent.
        OptionsMenu.reloadTexts();
        CareerData.reset();
        Achievements.defineAll();
        MissionManager.resetAll();
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
