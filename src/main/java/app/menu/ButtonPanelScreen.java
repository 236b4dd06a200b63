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

    public ButtonPanelScreen(int i, int j, int k, int l, boolean flag, int i1, boolean flag1, Canvas2 canvas2)
    {
        super(i, j, k, l, flag, i1, flag1, canvas2);
        showTitle = true;
        clearBackground = true;
    }

    public ButtonPanelScreen(int i, int j, int k, int l, boolean flag)
    {
        super(i, j, k, l, false);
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
        if(showTitle && MenuImages.logo != null)
        {
            Draw.drawImage(MenuImages.logo, Display2.width / 2, Display2.height / 20, 17);
        }
    }

    public final void drawOverlay()
    {
    }
}
