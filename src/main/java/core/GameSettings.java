package core;

import app.game2.GameCanvasView;
import app.game2.GameMidlet;
import game.graphics.Draw;

/**
 * The game canvas: it queues key and pointer events for the engine and
 * latches the up / down keys.
 */
public class GameSettings extends GameCanvasView
{
	public GameSettings()
	{
		super();
	}

	protected void keyPressed(int keyCode)
	{
		// The up and down latches follow the key's game action, and the event is queued for every
		// key, latched or not.
		int action = getGameAction(keyCode);
		if (action == UP)
			upLatched = true;
		else if (action == DOWN)
			downLatched = true;
		// Key presses go out as PointerEvent, with the pressed flag first and the key code second.
		Display2.queueEvent(new PointerEvent(true, keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		int action = getGameAction(keyCode);
		if (action == UP)
			upLatched = false;
		else if (action == DOWN)
			downLatched = false;
		Display2.queueEvent(new PointerEvent(false, keyCode));
	}

	protected void pointerPressed(int x, int y)
	{
		// The pointer coordinates are not passed on; every press and every release queues the same
		// fixed event.
		Display2.queueEvent(new KeyEvent(1, true, 0));
	}

	protected void pointerReleased(int x, int y)
	{
		Display2.queueEvent(new KeyEvent(0, false, 0));
	}

	protected void sizeChanged(int w, int h)
	{
		// a new size brings a new buffer to draw on
		Draw.setGraphics(getCanvasGraphics());
	}

	/**
	 * This reads through GameMidlet.canvas, so static code can call it without holding this
	 * canvas.
	 */
	public static boolean isUpKeyDown()
	{
		return GameMidlet.canvas.isUpHeld();
	}

	public static boolean isDownKeyDown()
	{
		return GameMidlet.canvas.isDownHeld();
	}
}
