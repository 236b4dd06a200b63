/*
 * Wraps a full-screen GameCanvas so the game can read the screen size, draw into its off-screen
 * buffer, flush it, and poll up/down input. hideNotify and showNotify track visibility with the
 * shared Clock. Hiding pauses the current screen, the clock and the sound, and sets the static
 * paused flag. Showing resumes the clock and clears initialized. Key polling merges latched flags
 * with the canvas key state.
 */
package app.game;

import app.ui.ScreenManager;
import core.Clock;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 *  Canvas interface subclass used for display purposes.
 */
public class GameScreen extends GameCanvas
{
	public boolean initialized = true;
	public boolean visible = true;

	protected boolean upPressed=false, downPressed=false;
	
	public static boolean paused = false;

    public GameScreen()
    {
        // Passing false keeps key events delivered to the key handlers as well as to getKeyStates
        // polling.
        super(false);

    	setFullScreenMode(false);
    	setFullScreenMode(true);

		Clock.pointerEvents = hasPointerEvents();
		// pointer support is always treated as absent
			Clock.pointerEvents = false;
    }

	protected void hideNotify()
    {
		visible = false;

		if(Clock.state != 3 && ScreenManager.getCurrent() != null){
			ScreenManager.getCurrent().pause();
			
		}
		Clock.pause();
		// The latched up/down flags are cleared so that a key held when the canvas was hidden does
		// not read as pressed after it returns.
		downPressed = false;
		upPressed = false;
		if(Clock.sound!= null){
			Clock.sound.stopCurrent();
			
		}
		// The flag is static and is read by MainMidlet.startApp, which returns early once it is
		// set.
		paused = true;
    }

    protected void showNotify()
    {
		visible = true;
		Clock.resume();
        initialized = false;
    }

    public final int getScreenHeight()
	{
		return getHeight();
	}

	public final int getScreenWidth()
	{
		return getWidth();
	}

    public final Graphics getGraphicsContext()
	{
		return getGraphics();
	}

    public final void flushFrame()
    {
		super.flushGraphics();
	}

	public final boolean isUpPressed()
	{
		// True if the latched flag is set or the polled UP_PRESSED bit is set; getKeyStates also
		// reports presses made since its previous call.
		if (upPressed || (getKeyStates() & GameCanvas.UP_PRESSED) != 0)
			return true;
		return false;
	}

	public final boolean isDownPressed()
	{
		if (downPressed || (getKeyStates() & GameCanvas.DOWN_PRESSED) != 0)
			return true;
		return false;
	}
    public int getGameAction(int k)
	{
        return super.getGameAction(k);
	}

    public boolean isShown()
	{
        return super.isShown();
	}

}
