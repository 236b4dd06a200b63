/*
 * Full-screen canvas base that paints the same backdrop as the menu base: a flat fill, a top
 * image, a tiled bottom row and an optional logo. drawOverlay and drawContent are empty hooks for
 * subclasses. The constructor turns the header, title and background clearing on, and subclasses
 * switch them off in their own constructors.
 */
package app.menu;

import game.graphics.Draw;
import app.game2.MenuImages;
import core.Display2;
import ui.Canvas2;

public class BaseScreen extends Canvas2
{

    protected boolean showTitle;
    protected boolean clearBackground;

    public void drawBackground()
    {
        clearBackground = false;
        Draw.fillColorRect(0xb0d8e7, 0, 0, Display2.width, Display2.height);
        if(MenuImages.menuTop != null && MenuImages.menuBottom != null)
        {
            Draw.drawImage(MenuImages.menuTop, 0, 0, 20);
            // The tile loop advances by the bottom image width until it reaches the screen width,
            // so partial coverage at the right edge is drawn by an overhanging tile.
            for(int i = 0; i < Display2.width; i += MenuImages.menuBottom.getWidth())
            {
                Draw.drawImage(MenuImages.menuBottom, i, Display2.height, 36);
            }

        }
        if(showTitle && MenuImages.logo != null)
        {
            Draw.drawImage(MenuImages.logo, Display2.width / 2, Display2.height / 20, 17);
        }
    }

    public void drawOverlay()
    {
    }

    public void drawContent()
    {
    }

    public BaseScreen()
    {
        showHeader = true;
        showTitle = true;
        clearBackground = true;
    }
}
