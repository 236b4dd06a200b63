/*
 * Language picker drawn on a plain filled background with no logo, listing six language names.
 * Choosing an entry, by a button id or the left soft key, loads that index's texts, stores the
 * index in OptionsMenu.languageIndex and refreshes the displayed texts. The constructor applies
 * entry 0 at once, so a language is set before the user picks.
 */
package app.menu;

import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;
import core.TextLoader;
import game.graphics.Draw;

public final class LanguageMenu extends BaseMenu
{

    public final void layoutButtons()
    {
        panelHeight = 115;
        // The 115-pixel panel ends 20 pixels above the bottom edge: on a 320-high screen its top
        // is at 320 - 20 - 115 = 185.
        int i = (Display2.height - 20) - panelHeight;
        boundsX = 0;
        boundsY = i;
        boundsWidth = Display2.width;
        boundsHeight = panelHeight;
    }

    public final void drawBackground()
    {
        Draw.setColor(0);
        Draw.fillRect(0, 0, Display2.width, Display2.height);
    }

    public final void onItemSelected(int i)
    {
        // Language 0 uses the texts already loaded
        if(i != 0)
        {
            Display2.texts = TextLoader.loadTexts("/gameTexts.EEE", i);
        }
        // The index is stored even for entry 0, so later getText calls use the chosen language.
        OptionsMenu.languageIndex = i;
        Display2.refreshTexts();
    }

    public final boolean handleButton(int i, boolean down)
    {
        // Button ids from 1000 up map to list entries, so id 1003 selects entry 3. Lower ids go to
        // the base menu.
        if(i >= 1000)
        {
            onItemSelected(i - 1000);
            return true;
        } else
        {
            return super.handleButton(i, down);
        }
    }

    public final boolean handleRightKey()
    {
        return false;
    }

    public final boolean handleLeftKey()
    {
        // The left soft key applies the currently highlighted entry.
        onItemSelected(selected);
        return true;
    }

    public LanguageMenu()
    {
        showTitle = false;
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_ENG"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_GER"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_SPA"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_ITA"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_FRA"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_POR"));
        setMenuImages(MenuImages.ok, MenuImages.okSelected, null, null);
        Display2.texts.getText(OptionsMenu.languageIndex, "ID_SELECT_LANGUAGE");
        onItemSelected(0);
    }
}
