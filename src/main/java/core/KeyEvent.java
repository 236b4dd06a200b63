package core;

/**
 * Input event queued by a program's canvas and handed to the current screen
 * and the game module: a key with its code and whether it went down, or a
 * touch with its type (1 = down, 0 = up).
 */
public class KeyEvent
{
	public int type;
	public boolean pressed;
	public int keyCode;
	public boolean handled;

	public KeyEvent(int type, boolean pressed, int keyCode)
	{
		this.type = type;
		this.pressed = pressed;
		this.keyCode = keyCode;
	}
}
