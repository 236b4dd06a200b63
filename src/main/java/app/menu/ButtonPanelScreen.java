/*
 * Scroll list panel that draws the shared menu backdrop behind its items, fixed by a final
 * drawBackground and an empty overlay. Both constructors start with the title logo and background
 * clearing turned on. Subclasses such as the reset confirmation turn the logo off after
 * construction.
 */
package app.menu;

import app.game2.MenuImages;
import core.Display2;
import game.graphics.Draw;
import ui.Canvas2;
import ui.ScrollList;

public class ButtonPanelScreen extends ScrollList
{

    protected boolean showTitle;
    private boolean clearBackground;

    /**
     * Forwards position, size, scroll buttons, font index, bounds keeping and parent canvas to the
     * scroll list.
     */
    public ButtonPanelScreen(int x, int y, int width, int height, boolean hasScrollButtons, int fontIndex, boolean keepBounds, Canvas2 parent)
    {
        super(x, y, width, height, hasScrollButtons, fontIndex, keepBounds, parent);
        showTitle = true;
        clearBackground = true;
    }

    public ButtonPanelScreen(int x, int y, int width, int height, boolean hasScrollButtons)
    {
        super(x, y, width, height, false);
        showTitle = true;
        clearBackground = true;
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
        // The logo is drawn only while showTitle is true, and is centred horizontally a twentieth
        // of the height down.
        if(showTitle && MenuImages.logo != null)
        {
            Draw.drawImage(MenuImages.logo, Display2.width / 2, Display2.height / 20, 17);
        }
    }

    public final void drawOverlay()
    {
    }
}
