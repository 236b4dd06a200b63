package core;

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

	// The level loader: the steps of loading a level file

	public void beginLoading()
	{
		getCount();
	}

	public void load(String name)
	{
		indexOf(name);
	}

	public void finishLoading()
	{
		getFlags();
	}
}
