package framework;

import core.KeyEvent;

/**
 * A module the engine runs: it loads, starts, updates and draws the game,
 * and takes the keys the screens leave.
 */
public class EngineModule
{
	public int initGame()
	{
		return 0;
	}

	public int resetState()
	{
		return 0;
	}

	public int loadStep(String path)
	{
		return 0;
	}

	public int enterScreen()
	{
		return 0;
	}

	public void updateTime(long time)
	{
	}

	public void releaseGame()
	{
	}

	public void onKey(KeyEvent key)
	{
	}
}
