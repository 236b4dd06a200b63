/*
 * Confirmation panel asking whether to reset the game. The left soft key reloads option texts and
 * resets the career and achievements, then closes if there is a parent. The right soft key only
 * closes. Without a parent both keys return false and nothing closes, though the left key has
 * already done the reset.
 */
package app.menu;

import app.cannon.AchievementStore;
import app.cannon.UserCareer;
import app.game2.Layout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;

public final class ResetConfirmScreen extends ButtonPanelScreen
{

    public final boolean handleRightKey()
    {
        if(parent != null)
        {
            closed = true;
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean handleLeftKey()
    {
        OptionsMenu.reloadTexts();
        UserCareer.reset();
        AchievementStore.reset();
        if(parent != null)
        {
            closed = true;
            return true;
        } else
        {
            return false;
        }
    }

    public ResetConfirmScreen()
    {
        // The panel spans the screen width minus one margin on each side.
        super(Layout.margin, Layout.top, Display2.width - 2 * Layout.margin, Layout.height, false);
        initScreen();
        showTitle = false;
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME");
        loadItems(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME"));
        setMenuImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
    }
}
