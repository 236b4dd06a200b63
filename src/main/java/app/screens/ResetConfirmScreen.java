package app.screens;

import core.Clock;
import achievements.Achievements;
import achievements.CareerData;
import achievements.MissionManager;
import app.game.MenuImages;
import app.game.MenuLayout;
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
        super(MenuLayout.MARGIN_X, MenuLayout.TOP_Y,
              Clock.width - 2 * MenuLayout.MARGIN_X, MenuLayout.PANEL_HEIGHT, false);
        initWidgets();
        interactive = false;
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME");
        setMessage(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME"));
        setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }

    /**
     * Cancel: sets finished=true.
     * @return true if selected was non-null
     */
    public final boolean onRightSoftKey() {
        if (selected != null) {
            finished = true;
            return true;
        }
        return false;
    }

    /**
     * OK: reset options, career data, achievements and missions, then set finished.
     */
    public final boolean onLeftSoftKey() {
        OptionsMenu.reloadTexts();
        CareerData.reset();
        Achievements.defineAll();
        MissionManager.resetAll();
        if (selected != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
