package app.screens;

import core.Clock;
import core.Interp;
import core.KeyEvent;
import app.ui.ScreenManager;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * This class encapsulates the beginning part of the game (Splash-Screen).
 */
public final class SplashScreen2 extends ScreenManager
{
    /**
     * Array of splash screen images.
     */
    private SpriteImage[] frames;

    /**
     * The background color of each splash-screen.
     */
    private int[] backgroundColors;

    /**
     * Current Splash-Screen being displayed.
     */
    private int current;

    /**
     * The time the current Splash-Screen has been displayed.
     */
    private float elapsedTime;

    /**
     * Creates a new Splash Screen.
     */
    public SplashScreen2()
    {
        // There is only one frame, so the first advance (key, tap or timeout) ends the splash.
        frames = new SpriteImage[1];
        frames[0] = ImageCache.get("/menu/logo_baltoro.png");
    	// Must have the same length as frames, because render indexes both arrays with current.
    	backgroundColors = new int[]{ 0x000000 };
    	
        elapsedTime = 0.0f;
        current = 0;
    }

    /**
     * No separate background.
     *
     * @see ScreenManager#renderBackground()
     */
    public final void renderBackground()
    {
    }

    /**
     * Called just after the screen is hidden.
     *
     * @see ScreenManager#onHide()
     */
    public final void onHide()
    {
    }

    /**
     * Renders the background with color and the logo of the splash screens.
     *
     * @see ScreenManager#render()
     */
    public final void render()
    {
        // Background
        GraphicsUtil.setColor(backgroundColors[current]);
        // Clears the whole screen before each draw, because renderBackground draws nothing.
        GraphicsUtil.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);

        // Logo
        if (frames[current] != null)
        {
            // A null frame leaves just the colour fill.
            GraphicsUtil.drawSprite(frames[current], Clock.screenWidth / 2, Clock.screenHeight / 2, 3);
        }
    }

    /**
     * Pressing any key forwards to next splash-screen.
     *
     * @see ScreenManager#onKeyEvent(KeyEvent e)
     */
    public final boolean onKeyEvent(KeyEvent e)
    {
        // If key pressed then move on
        if (e.type == 1)
        {
            // Forward to next splash-screen
            elapsedTime = 0.0f;
            // Increment first, then check. Only events of type 1 advance; every other type returns
            // false.
            current++;

            // If no more splash screens, proceed to game
            if (current >= frames.length)
            {
                // Exit order: mark finished, release frames[0] from the cache, clear the current
                // screen, then call Clock.showSplash().
                finished = true;
                if (frames[0] != null) ImageCache.remove(frames[0]);
                ScreenManager.setScreen(null);
                Clock.showSplash();
            }
            return true;
        }
        return false;
    }

    /**
     * Tapping/clicking on the screen forwards to next splash-screen.
     *
     * @see ScreenManager#onPointerEvent(Interp evt)
     */
    public final boolean onPointerEvent(KeyEvent evt)
    {
        // If interaction used by someone else, bail
        if (evt.handled) return true;

        // Forward to next splash-screen
        elapsedTime = 0.0f;
        // Events already marked handled are consumed without advancing. Every other pointer event
        // advances.
        current++;

        // If no more splash screens, proceed to game
        if (current >= frames.length)
        {
            finished = true;
            if (frames[0] != null) ImageCache.remove(frames[0]);
            ScreenManager.setScreen(null);
            Clock.showSplash();
        }

        // Consume event
        return true;
    }

    /**
     * Automatic forward to the next splash-screen.
     *
     * @see ScreenManager#update(float delta)
     */
    public final void update(float delta)
    {
        // Update
        elapsedTime += delta;

        // Automatically proceed to next Splash Screen if not already tapped or key-pressed
        if (elapsedTime > preferredDelay)
        {
            // Forward to next splash-screen
            elapsedTime = 0.0f;

            // The timer is reset on every advance, so each frame gets the full preferredDelay of 3
            // seconds.
            current++;

            // If no more splash-screens, proceed to game
            if (current >= frames.length)
            {
                // The same exit sequence as the key and pointer handlers.
                this.finished = true;
                if (frames[0] != null) ImageCache.remove(frames[0]);
                ScreenManager.setScreen(null);
                Clock.showSplash();
            }
        }
    }

    /**
     * The delay (in seconds) before a Splash-Screen transitions without user-input.
     */
    private static final float preferredDelay = 3.0f;
}
