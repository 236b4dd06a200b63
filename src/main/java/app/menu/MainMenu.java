/*
 * Main menu with four entries: play, help, options and exit. It is drawn over the shared backdrop
 * with a top score line in the corner and the logo near the top. A choice arrives through the left
 * soft key or a button release and is dispatched by onItemSelected. Play pushes the loading
 * screen, while help and options push their menus set to return here; each of these three closes
 * this menu. Exit switches to an exit confirmation without closing. onShow moves the selection
 * back to the first entry.
 */
package app.menu;

import app.cannon.UserCareer;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;
import game.graphics.Draw;
import ui.Canvas2;

public final class MainMenu extends BaseMenu
{

    private String topScoreText;
    private int elapsedMillis;
    /**
     * Entry indexes follow the order of the addItem calls below, 0 to 3.
     */
    private int playItem;
    private int helpItem;
    private int optionsItem;
    private int exitItem;

    public MainMenu()
    {
        elapsedMillis = 0;
        playItem = 0;
        helpItem = 1;
        optionsItem = 2;
        exitItem = 3;
        showTitle = true;
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_PLAY"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_HELP"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_OPTIONS"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_EXIT"));
        StringBuffer stringbuffer = new StringBuffer();
        // The score line is built once here, from a font-wrapped space, the top score label and
        // the font-wrapped value. A score changed later shows only in a new MainMenu.
        topScoreText = stringbuffer.append(Display2.font.wrap(" ")).append(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TOPSCORE")).append(Display2.font.wrap((new StringBuffer()).append(" ").append(UserCareer.topScore).toString())).toString();
        elapsedMillis = 0;
        setMenuImages(MenuImages.ok, MenuImages.okSelected, null, null);
    }

    public final void onShow()
    {
        super.onShow();
        selected = 0;
    }

    public final void onItemSelected(int i)
    {
        // The checks are separate ifs rather than else-ifs, so each index matches at most one of
        // them because the four indexes differ.
        if(i == playItem)
        {
            Canvas2.push(new LoadingScreen());
            closed = true;
        }
        if(i == helpItem)
        {
            Canvas2.push(new HelpMenu());
            Canvas2.peek().returnTo(this);
            closed = true;
        }
        if(i == optionsItem)
        {
            Canvas2.push(new OptionsMenu());
            Canvas2.peek().returnTo(this);
            closed = true;
        }
        if(i == exitItem)
        {
            Canvas2.setCurrent(new ExitConfirmMenu());
        }
    }

    public final boolean handleButton(int i, boolean down)
    {
        // Only releases of ids 1000 and up select an entry, so id 1002 picks options. Presses and
        // lower ids go to the base menu.
        if(!down)
        {
            // Menu item ids start at 1000
            if(i >= 1000)
            {
                onItemSelected(i - 1000);
                return true;
            } else
            {
                return super.handleButton(i, down);
            }
        } else
        {
            return super.handleButton(i, down);
        }
    }

    public final boolean handleLeftKey()
    {
        onItemSelected(selected);
        return true;
    }

    public final void drawBackground()
    {
        clearBackground = false;
        Draw.fillColorRect(0xb0d8e7, 0, 0, Display2.width, Display2.height);
        if(MenuImages.menuTop != null && MenuImages.menuBottom != null)
        {
            Draw.drawImage(MenuImages.menuTop, 0, 0, 20);
            for(int i = 0; i < Display2.width; i += MenuImages.menuBottom.getWidth())
            {
                Draw.drawImage(MenuImages.menuBottom, i, Display2.height, 36);
            }

        }
        Display2.font.draw(topScoreText, 0, 0, 20);
        // Unlike the base backdrop, the logo is drawn whatever showTitle holds, at a fixed y of
        // 17.
        if(MenuImages.logo != null)
        {
            Draw.drawImage(MenuImages.logo, Display2.width / 2, 17, 17);
        }
    }

    public final void update(float f)
    {
        super.update(f);
        // Seconds are added as whole milliseconds: f = 0.5 adds 500, and any fraction of a
        // millisecond is dropped on each call.
        elapsedMillis += (int)(f * 1000F);
    }
}
