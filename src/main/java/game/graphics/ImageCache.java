/*
 * Keeps loaded sprites in one static Vector keyed by name, found by a linear scan where the first
 * match wins. Every public getter loads through Sprite.load with zero flags, so cached sprites
 * hold a plain image; a failed load returns null and is not cached, so the next request tries
 * again. removeImage drops an entry by identity.
 */
package game.graphics;

import java.util.Vector;

public final class ImageCache
{	
	/**
	 * Starts with room for 3 sprites and grows by 2 at a time.
	 */
	private static Vector cache = new Vector(3, 2);
	
	public ImageCache()
	{
	}

	private static Sprite loadImage(String imageName, int loadPixels, int animCount, int[] xLenFrames, int[] yLenFrames)
	{
		Sprite sprite = findCached(imageName);
		
		if(sprite != null)
		{
			return(sprite);
		}
		
		sprite = new Sprite();
		sprite.name = imageName;
		
		int result = 0;
		
		try
		{
			result = sprite.load(imageName, 0, 0, null, null);
		}
		catch(Exception e)
		{
			result = 0;
		}
		
		// Sprite.load gives 1 on success and 0 on failure, and a thrown exception is handled the
		// same as 0.
		if(result == 0)
		{
			return(null);
		}
		
		cache.addElement(sprite);

		return(sprite);
	}
	
	public static Sprite getImage(String imageName)
	{
		return(loadImage(imageName, 0, 0, null, null));
	}
	
	public static Sprite getImageByName(String imageName)
	{
		return(loadImage(imageName, 0, 0, null, null));
	}
	
	public static Sprite getImageFlagged(String imageName, boolean isDisposable)
	{
		return(loadImageDirect(imageName, 0, 0, null, null));
	}
	
	private static Sprite loadImageDirect(String imageName, int loadPixels, int animCount, int[] xLenFrames, int[] yLenFrames)
	{
		Sprite sprite = findCached(imageName);
		
		if(sprite != null)
		{
			return(sprite);
		}
		
		sprite = new Sprite();
		sprite.name = imageName;
		
		int result = 0;
		
		try
		{
			result = sprite.load(imageName, 0, 0, null, null);
		}
		catch(Exception e)
		{
			result = 0;
		}
		
		if(result == 0)
		{
			return(null);
		}
		
		cache.addElement(sprite);

		return(sprite);
	}
	
	public static Sprite getCachedImage(String imageName)
	{
		return(loadImage(imageName, 0, 0, null, null));
	}
	
	private static Sprite findCached(String name)
	{
		int size = cache.size();
		
		for(int i = 0; i < size; i++)
		{
			if(((Sprite)cache.elementAt(i)).name.equals(name))
			{
				return((Sprite)cache.elementAt(i));
			}
		}
		
		return(null);
	}
	
	public static void removeImage(Sprite sprite)
	{
		int size = cache.size();
		
		for(int i = 0; i < size; i++)
		{
			// Compares by reference, so another sprite with the same name stays cached; only the
			// first match is removed.
			if(((Sprite)cache.elementAt(i)) == sprite)
			{
				cache.removeElementAt(i);
				return;
			}
		}
		
		return;
	}
}
