package core;

/**
 * A touch on the screen handed to the game module: action 1 is down, 0 up.
 */
public class TouchEvent
{
	public int action;
}
