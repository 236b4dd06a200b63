/*
 * Loading screen driven by its own frame counter. drawContent paints a progress bar that grows by
 * a tenth of the screen width per frame and then increments the counter. update starts loading the
 * map at frame 5 and decides at frame 11. In landscape it then finishes loading, closes and sets
 * state 4. In portrait it instead shows a wrapped rotate-device message, and the left soft key
 * finishes the same way. The constructor stops the music and sets state 3.
 */
package app.menu;

import java.util.Random;
import java.util.Vector;
import core.Display2;
import core.StringUtil;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import game.graphics.Draw;

public final class LoadingScreen extends BaseScreen
{

    private Vector messageLines;
    private int backgroundColor;
    private int barHeight;
    private int barColor;
    private int barThickness;
    private int frameCounter;
    private int loadStep;

    static
    {
        new Random();
    }

    public final void layoutButtons()
    {
    }

    public final void drawBackground()
    {
        super.drawBackground();
    }

    public final void drawOverlay()
    {
    }

    public final void drawContent()
    {
        int i = Display2.getFont(0).getLineHeight();
        // The bar strip sits half an ok image height plus its own height above the bottom. A
        // 320-high screen with a 30-high ok image starts it at 320 - 15 - 20 = 285.
        int j = Display2.height - MenuImages.ok.getHeight() / 2 - barHeight;
        Draw.setColor(backgroundColor);
        Draw.fillRect(0, j, Display2.width, barHeight);
        Draw.setColor(barColor);
        // The thinner bar is centred in the strip, (20 - 12) / 2 = 4 pixels below its top. Its
        // width of frameCounter tenths of the screen reaches full width at frame 10.
        int k = j + (barHeight - barThickness) / 2;
        // Progress advances with each drawn frame
        Draw.fillRect(0, k, (frameCounter * Display2.width) / 10, barThickness);
        StringUtil.drawText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_LOADING"), Display2.width / 2, k + barThickness, 33, 0);
        // Message lines are drawn only in portrait, and the list stays empty until update fills it
        // at frame 11.
        if(Display2.width < Display2.height)
        {
            int l = messageLines.size();
            j = l * i;
            // The block of lines is centred vertically. Screens narrower than 176 pixels lift it
            // by one more line.
            k = Display2.height / 2 - j / 2;
            if(Display2.width < 176)
            {
                k -= i;
            }
            for(j = 0; j < l; j++)
            {
                StringUtil.drawText((String)messageLines.elementAt(j), Display2.width / 2, k, 17, 0);
                k += i;
            }

        }
        frameCounter++;
    }

    public final void update(float f)
    {
        // Loading begins only once five frames have been drawn, so the bar is already on screen.
        // update depends on drawContent advancing frameCounter.
        if(frameCounter == 5)
        {
            String s = "/map1.lrs";
            // The same map file is loaded four times between beginLoading and the later
            // finishLoading call.
            Display2.levelLoader().beginLoading();
            Display2.levelLoader().load(s);
            Display2.levelLoader().load(s);
            Display2.levelLoader().load(s);
            Display2.levelLoader().load(s);
        } else
        if(frameCounter == 11)
        {
            if(Display2.width < Display2.height)
            {
                // Portrait: ask the user to rotate the device
                setMenuImages(MenuImages.ok, MenuImages.okSelected, null, null);
                String s2 = Display2.texts.getText(OptionsMenu.languageIndex, Display2.touchDevice ? "TID_ROTATEDEVICEINFO_TS" : "TID_ROTATEDEVICEINFO");
                messageLines = StringUtil.wrapText(s2, "+", Display2.width, 0);
                return;
            } else
            {
                Display2.levelLoader().finishLoading();
                closed = true;
                Display2.currentState = 4;
                return;
            }
        }
    }

    /**
     * Acts only in portrait after frame 11, the case where update left the rotate message waiting.
     * It then ends loading just like the landscape path.
     */
    public final boolean handleLeftKey()
    {
        if(Display2.width >= Display2.height)
        {
            return false;
        }
        if(frameCounter > 11)
        {
            Display2.levelLoader().finishLoading();
            closed = true;
            Display2.currentState = 4;
            return true;
        } else
        {
            return false;
        }
    }

    public LoadingScreen()
    {
        backgroundColor = 0xff000000;
        barHeight = 20;
        barColor = 0xfff99e53;
        barThickness = 12;
        frameCounter = 0;
        loadStep = 0;
        messageLines = new Vector();
        showHeader = false;
        showTitle = false;
        Display2.sound.stopMusic();
        // State 3 holds while loading, and both finishing paths move to state 4.
        Display2.currentState = 3;
    }
}
