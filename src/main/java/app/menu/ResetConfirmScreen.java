package app.menu;

import app.cannon.AchievementStore;
import app.cannon.UserCareer;
import app.game2.GameLayout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;

public final class ResetConfirmScreen extends ButtonPanelScreen
{

    public final boolean handleRightKey()
    {
        if(selectedButton != null)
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
        if(selectedButton != null)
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
        super(GameLayout.MARGIN, GameLayout.TOP, Display2.width - 2 * GameLayout.MARGIN, GameLayout.HEIGHT, false);
        initMenu();
        showTitle = false;
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME");
        loadItems(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SURE_RESETGAME"));
        setMenuImages(MenuImages.leftKeyIcon, MenuImages.leftKeyIconSelected, MenuImages.rightKeyIcon, MenuImages.rightKeyIconSelected);
    }
}
