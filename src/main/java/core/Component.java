/*
 * Base component whose input, loading, update and draw hooks do nothing; each loading step returns
 * 0, and active and locked are static flags shared by every instance.
 */
package core;

public class Component
{
	public static boolean active = false;
	public static boolean locked = false;
	
	public Component()
	{
	}
	
	public void onTouch(KeyEvent touchEvent)
	{
	}

	public void onKey(PointerEvent keyEvent)
	{
	}

	public int initGame()
	{
		return(0);
	}

	public int beginLoading()
	{
		return(0);
	}
	
	public int load(String name)
	{
		return(0);
	}
	
	public int finishLoading()
	{
		return(0);
	}
	
	public void update(long time)
	{
	}
	
	public void draw()
	{
	}
}
