/*
 * Holds one loaded image in one of three forms chosen by load: a raw ARGB pixel array when
 * loadPixels is positive, a set of scaled frames when animCount is positive, or else the image
 * itself. load returns 1 on success and 0 when the resource cannot be created.
 */
package game.graphics;

import javax.microedition.lcdui.Image;

import unnamed.BundleManager;

public final class Sprite 
{	
	public String name;

	public Image image = null;
	
	private int[] pixels = null;
	
	private int width;
	private int height;
	
	private Image[] frames;
	
	/**
	 * Shared by all sprites; buildFrames creates this many frames.
	 */
	private static int maxFrames = 10;
	private static int maxSlots = 10;
	
	public static void resetLimits(int maxFrames, int maxSlots)
	{
		// The arguments are ignored; both limits are reset to zero
		Sprite.maxSlots = 0;
		Sprite.maxFrames = 0;
	}
	
	public Sprite()
	{
		this.name = new String("");
		this.image = null;
		this.frames = null;
		this.pixels = null;
	}

	public final int load(String name, int loadPixels, int animCount, int[] xLenFrames, int[] yLenFrames)
	{
		Image image;
		
		try
		{
			image = Image.createImage(BundleManager.rewriteResource2(name));
		}
		catch(Exception e)
		{
			System.out.println("EXCEPTION: Image.createImage !!!" + name);
			return(0);
		}
		
		if(image == null)
		{
			System.out.println("EXCEPTION: Image.createImage !!!" + name);
			return(0);
		}

		width = image.getWidth();
		height = image.getHeight();
		
		if(loadPixels > 0)
		{
			if(pixels == null)
			{
				pixels = new int[width * height];
				
				image.getRGB(pixels, 0, width, 0, 0, width, height);
			}
		}
		else
		{
			if(animCount > 0)
			{
				buildFrames(image, xLenFrames, yLenFrames);
			}
			else
			{
				this.image = image;
			}
		}
		
		return(1);
	}
	
	private void buildFrames(Image image, int[] xLenFrames, int[] yLenFrames)
	{
		int i;
		
		// Frames are built only once, and later loads keep the first set.
		if(frames != null)
		{
			return;
		}
		
		frames = new Image[maxFrames];
		
		for(i = 0; i < maxFrames; i++)
		{
			// Both arrays need at least maxFrames entries; sizes below 1 become 1 and are written
			// back into the caller's arrays.
			if(xLenFrames[i] <= 0)
			{
				xLenFrames[i] = 1;
			}
			
			if(yLenFrames[i] <= 0)
			{
				yLenFrames[i] = 1;
			}
			
			frames[i] = Draw.scaleImage(image, xLenFrames[i], yLenFrames[i]);
		}
	}
	
	public final int getWidth()
	{
		// Reads from image, so it throws on a sprite loaded as pixels or frames, where image stays
		// null.
		return(image.getWidth());
	}
	
	public final int getHeight()
	{
		return(image.getHeight());
	}
}
