/*
 * Splash screen shown after the logo. It draws the splash image, or a fill if the image failed to
 * load, with a loading caption and a free-trial note when Display2.trial is set. On the second
 * drawn frame it calls Display2.onLoaded and marks the game inactive. update waits for more than 4
 * seconds and more than two frames. It then clears the current canvas, stops all sound or starts
 * the menu or game music depending on canvas activity, the sound option and whether menus are
 * showing, and opens the main menu.
 */
package app.menu;

import core.Display2;
import core.StringUtil;
import app.game2.GameMidlet;
import app.game2.OptionsMenu;
import app.cannon.GameWorld;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;

public final class SplashScreen extends Canvas2
{

    private Sprite splashImage;
    private float elapsedTime;
    private int frameCount;

    public SplashScreen()
    {
        splashImage = null;
        elapsedTime = 0.0F;
        frameCount = 0;
        splashImage = ImageCache.getImage("/menu/splash.png");
        elapsedTime = 0.0F;
    }

    public final void drawBackground()
    {
    }

    public final void drawOverlay()
    {
    }

    public final void drawContent()
    {
        if(splashImage != null)
        {
            Draw.drawImage(splashImage, Display2.width / 2, Display2.height / 2, 3);
        } else
        {
            Draw.fillColorRect(0x4040ff, 0, 0, Display2.width, Display2.height);
        }
        int i = Display2.font.getLineHeight();
        // The caption sits one and a half lines above the bottom: a 16-pixel line height puts it
        // at height - 24.
        StringUtil.drawText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_LOADING"), boundsWidth >> 1, Display2.height - (i * 3) / 2, 17, 0);
        if(Display2.trial)
        {
            StringUtil.drawText(Display2.texts.getText(OptionsMenu.languageIndex, "ID_FREE_TRIAL"), boundsWidth >> 1, i * 5, 17, 0);
        }
        frameCount++;
        // frameCount passes 2 only once, so onLoaded runs a single time.
        if(frameCount == 2)
        {
            Display2.onLoaded();
            GameWorld.active = false;
        }
    }

    public final void update(float f)
    {
        elapsedTime += f;
        // Requiring frameCount above 2 ensures onLoaded has already run before the splash ends.
        if(elapsedTime > 4F && frameCount > 2)
        {
            Canvas2.setCurrent(null);
            if(!GameMidlet.canvas.active)
            {
                Display2.sound.stopAll();
            } else
            if(OptionsMenu.soundOn)
            {
                if(Display2.isInMenus())
                {
                    Display2.sound.playMusic("/mainmenu.mid");
                } else
                {
                    Display2.sound.playMusic("/galaxy_3.mid");
                }
            }
            Display2.showMainMenu();
            return;
        }
    }
}
