package core;

/**
 * Key event queued by Game B's canvas and handed to the current screen and
 * the game module: the key code and whether the key went down.
 */
public class PointerEvent
{
	public boolean pressed;
	public int key;

	public PointerEvent(boolean pressed, int key)
	{
		this.pressed = pressed;
		this.key = key;
	}
}
