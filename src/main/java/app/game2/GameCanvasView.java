package app.game2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import core.Display2;
import ui.Canvas2;

/**
 * Main game canvas. Wrapper class for the canvas classes. Controls activation
 * of the canvas and handling of the flushing of game drawing.
 */
public class GameCanvasView extends GameCanvas {

    public boolean shown = true;
    // Canvas is actively running when active flag is set.
    public boolean active = true;
    // Latched key states, cleared when the canvas is hidden.
    protected boolean upLatched = false;
    protected boolean downLatched = false;
    public static boolean paused = false;

    /**
     * Constructor.
     */
    public GameCanvasView() {
	// Passing false to GameCanvas keeps key events delivered to the key handlers; getKeyStates is
	// polled separately in isUpHeld and isDownHeld.
	super(false);
	setFullScreenMode(false);
	setFullScreenMode(true);
	Display2.touchDevice = hasPointerEvents();
	Display2.touchDevice = false;
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Displayable#hideNotify()
     */
    protected void hideNotify() {
	// These steps match GameMidlet.pauseApp; a change to one belongs in the other as well.
	active = false;
	// Hide the current screen, if any, unless the state is 3.
	if (Display2.currentState != 3
		&& Canvas2.current() != null) {
	    Canvas2.current().hide();
	}
	Display2.pause();
	// Cleared so that isUpHeld and isDownHeld report no key held once the canvas comes back.
	upLatched = downLatched = false;
	if (Display2.sound != null)
	    Display2.sound.stopMusic();
	// While paused is set, GameMidlet.startApp returns early, so init and a second update thread
	// are not started again.
	paused = true;
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Displayable#showNotify()
     */
    protected void showNotify() {
	// The paused flag is not cleared here, so a later startApp still returns early.
	active = true;
	Display2.resume();
	shown = false;
    }

    /**
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Displayable#getHeight()
     */
    public final int getScreenHeight() { return getHeight(); }

    /**
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Displayable#getWidth()
     */
    public final int getScreenWidth() { return getWidth(); }

    /**
     * (non-Javadoc)
     * @see javax.microedition.lcdui.game.GameCanvas#getGraphics()
     */
    public final Graphics getCanvasGraphics() { return getGraphics(); }

    /**
     * Flush graphics.
     */
    public final void flushFrame() { super.flushGraphics(); }

    /**
     * Gets current key status of the key up button.
     * 
     * @return True if up key is pressed and false otherwise.
     */
    public final boolean isUpHeld() {
	// A latched flag reports the key as held even when the hardware state bit is clear.
	return upLatched || (getKeyStates() & GameCanvas.UP_PRESSED) != 0;
    }

    /**
     * Gets current key status of the key down button.
     * 
     * @return True if down key is pressed and false otherwise.
     */
    public final boolean isDownHeld() {
	return downLatched || (getKeyStates() & GameCanvas.DOWN_PRESSED) != 0;
    }

    /**
     * Gets the game action for a pressed key code.
     * 
     * @param keycode
     *            The key code of a pressed key
     */
    public int getGameAction(int keycode) {
	return super.getGameAction(keycode);
    }

    /**
     * Returns the current shown state The canvas is shown or not.
     * 
     * @return Indicator if the canvas is visible of not.
     */
    public boolean isShown() {
	return super.isShown();
    }
}
