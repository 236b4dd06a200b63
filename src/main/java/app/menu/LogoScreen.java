/*
 * Logo screen that shows one logo image centred over a fill colour. It advances on a non-pressed
 * event to handleKeyEvent, a type 1 event to handleTouch, or more than 9 seconds of update time.
 * Each advance resets the timer and steps currentIndex. Once the index passes the last image, the
 * screen closes, removes the logo from the image cache, clears the current canvas and calls
 * Display2.showSplash. With one image, the first advance ends the screen.
 */
package app.menu;

import core.Display2;
import core.KeyEvent;
import core.PointerEvent;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;

public final class LogoScreen extends Canvas2
{

    private int currentIndex;
    private Sprite logoImages[];
    private int clearColors[];

    public LogoScreen()
    {
        logoImages = new Sprite[1];
        // Both fill entries hold -1, and drawContent picks the one matching currentIndex.
        clearColors = new int[2];
        elapsedSeconds = 0.0F;
        clearColors[0] = -1;
        clearColors[1] = -1;
        logoImages[0] = ImageCache.getImage("/menu/logo_baltoro.png");
        elapsedSeconds = 0.0F;
        currentIndex = 0;
    }

    public final void drawBackground()
    {
    }

    public final void drawOverlay()
    {
    }

    public final void drawContent()
    {
        Draw.setColor(clearColors[currentIndex]);
        Draw.fillRect(0, 0, Display2.width, Display2.height);
        if(logoImages[currentIndex] != null)
        {
            Draw.drawImage(logoImages[currentIndex], Display2.width / 2, Display2.height / 2, 3);
        }
    }

    public final boolean handleKeyEvent(PointerEvent pointerevent)
    {
        // Only releases advance; presses return true as well, so they are consumed without effect.
        if(!pointerevent.pressed)
        {
            elapsedSeconds = 0.0F;
            currentIndex++;
            if(currentIndex >= logoImages.length)
            {
                closed = true;
                // The cache entry is removed only when the image actually loaded.
                if(logoImages[0] != null)
                {
                    ImageCache.removeImage(logoImages[0]);
                }
                Canvas2.setCurrent(null);
                Display2.showSplash();
            }
            return true;
        } else
        {
            return true;
        }
    }

    public final boolean handleTouch(KeyEvent keyevent)
    {
        // Only type 1 events advance, and other types are returned as unhandled.
        if(keyevent.type == 1)
        {
            elapsedSeconds = 0.0F;
            currentIndex++;
            if(currentIndex >= logoImages.length)
            {
                closed = true;
                if(logoImages[0] != null)
                {
                    ImageCache.removeImage(logoImages[0]);
                }
                Canvas2.setCurrent(null);
                Display2.showSplash();
            }
            return true;
        } else
        {
            return false;
        }
    }

    public final void update(float f)
    {
        elapsedSeconds += f;
        // The delta f is summed each update, so with f = 0.05 the logo advances after about 180
        // updates.
        if(elapsedSeconds > 9F)
        {
            elapsedSeconds = 0.0F;
            currentIndex++;
            if(currentIndex >= logoImages.length)
            {
                closed = true;
                if(logoImages[0] != null)
                {
                    ImageCache.removeImage(logoImages[0]);
                }
                Canvas2.setCurrent(null);
                Display2.showSplash();
            }
        }
    }
}
