package framework;

import core.KeyEvent;

/**
 * A module the engine runs: it loads, starts, updates and draws the game,
 * and takes the keys the screens leave.
 */
public class EngineModule
{
	/**
	 * Every step does nothing here and returns 0. A game module overrides the steps it uses.
	 */
	public int initGame()
	{
		return 0;
	}

	public int prepareLoading()
	{
		return 0;
	}

	public int loadLevelStep(String path)
	{
		return 0;
	}

	public int enterGame()
	{
		return 0;
	}

	/**
	 * time is the length of the frame in milliseconds.
	 */
	public void updateGame(long time)
	{
	}

	public void drawGame()
	{
	}

	public void onKey(KeyEvent key)
	{
	}
}
