package core;

import base.KeyEvent;
import base.PointerEvent;

public class Component
{
	public static boolean active = false;
	public static boolean locked = false;
	
	public Component()
	{
	}
	
	public void handleKey(KeyEvent keyEvent)
	{
	}

	public void handlePointer(PointerEvent touchEvent)
	{
	}

	public int getIndex()
	{
		return(0);
	}

	public int getCount()
	{
		return(0);
	}
	
	public int indexOf(String name)
	{
		return(0);
	}
	
	public int getFlags()
	{
		return(0);
	}
	
	public void setTimeout(long timeout)
	{
	}
	
	public void reset()
	{
	}
}
