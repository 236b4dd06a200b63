package app.core;

import javax.microedition.lcdui.Canvas;

import app.game.GameScreen;
import app.screens.DebugCheats;
import core.Clock;
import core.KeyEvent;

/**
 * The canvas of the game: queues the keys for the engine, latches UP and
 * DOWN, and hands every typed key to the cheat codes.
 */
public class GameBase extends GameScreen
{
	protected void keyPressed(int keyCode)
	{
		DebugCheats.onKey(keyCode);
		latch(keyCode, true);
		Clock.postKey(new KeyEvent(1, true, keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		latch(keyCode, false);
		Clock.postKey(new KeyEvent(0, false, keyCode));
	}

	private void latch(int keyCode, boolean down)
	{
		int action = 0;
		try
		{
			action = getGameAction(keyCode);
		}
		catch (IllegalArgumentException e)
		{
		}
		if (action == Canvas.UP)
			upPressed = down;
		else if (action == Canvas.DOWN)
			downPressed = down;
	}
}
