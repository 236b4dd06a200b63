/*
 * Wraps one image loaded from a resource path, kept as a pixel array, as resized frames, or as the
 * plain image that drawing and getWidth or getHeight use.
 */
package graphics;

import javax.microedition.lcdui.Image;

import unnamed.BundleManager;

public final class SpriteImage {
	
	public String name;
	public Image image;
	
	private Image[] frames;
	private int[]	pixels;
	private int		width;
	private int		height;
	
	/**
	 * Shared by all instances; createFrames builds frameCount frames, and reset sets it to 0.
	 */
	private static int slotCount  = 10;
	private static int frameCount = 10;
	
	public static void reset(int w, int h) {
		slotCount  = frameCount = 0;
	}
	
	public SpriteImage() {
		name = new String("");
		image  = null;
		frames = null;
		pixels = null;
	}
	
	/**
	 * Returns 1 on success and 0 on failure. Here frames is the int argument, not the field. Only
	 * the last branch sets image, so getWidth and getHeight need that branch.
	 */
	public final int load(String name, int type, int frames, int[] widths, int[] heights) {
		
		Image image;
		
		try {
			image = Image.createImage(BundleManager.rewriteResource1(name));
		} catch (Exception e) {
			System.out.println("EXCEPTION: Image.createImage !!!" + name);
			return 0;
		}
		
		if (image == null) {
			System.out.println("EXCEPTION: Image.createImage !!!" + name);
			return 0;
		}
		
		width  = image.getWidth();
		height = image.getHeight();
		
		if (type > 0) {
			
			if (pixels == null) {
				pixels = new int[width * height];
				image.getRGB(pixels, 0, width, 0, 0, width, height);
			}
		} else if (frames > 0) {
			createFrames(image, widths, heights);
		} else {
			this.image = image;
		}
		
		return 1;
	}
	
	private void createFrames(Image src, int[] widths, int[] heights) {
		
		if (frames != null) {
			return;
		}
		
		// Uses the static frameCount, not the requested count, so widths and heights need at least
		// frameCount entries; sizes of 0 or less are written back as 1 into the caller's arrays.
		frames = new Image[frameCount];
		
		for (int i = 0; i < frameCount; i++) {
			
			if (widths[i] <= 0) {
				widths[i] = 1;
			}
			if (heights[i] <= 0) {
				heights[i] = 1;
			}
			
			frames[i] = GraphicsUtil.scaleImage(src, widths[i], heights[i]);
		}
	}
	
	public final int getWidth() {
		return image.getWidth();
	}
	
	public final int getHeight() {
		return image.getHeight();
	}
}
