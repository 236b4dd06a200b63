/*
 * Static drawing helpers that route every call through one shared MIDP Graphics, so setGraphics
 * must run before any draw or fill call. Sprites are drawn from their image field, and the mirror
 * flag makes both rotated-draw helpers swap axes first. scaleImage returns resized copies made by
 * a fixed-point bilinear resampler, which Sprite uses to build frames.
 */
package game.graphics;

import app.game2.GameMidlet;
import core.Display2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw
{
	/**
	 * Shared by all callers; when true, both rotated-draw helpers swap the target axes before
	 * drawing.
	 */
	public static boolean mirror = false;
	
	private static Graphics graphics = null;
	
	public Draw()
	{
	}
	
	public static void setGraphics(Graphics g)
	{
		graphics = g;
	}
	
	public static Graphics getGraphics()
	{
		return graphics;
	}
	
	public static void flush()
	{
		GameMidlet.canvas.flushFrame();
	}
	
	/**
	 * Leaves the current color set to the given one, so later fills reuse it.
	 */
	public static void clearScreen(int color)
	{
		graphics.setColor(color);
		graphics.fillRect(0, 0, Display2.width, Display2.height);		
	}

	public static void setColor(int color)
	{
		graphics.setColor(color);		
	}
	
	public static void fillRect(int x, int y, int w, int h)
	{
		graphics.fillRect(x, y, w, h);
	}
	
	public static void fillColorRect(int color, int x, int y, int w, int h)
	{
		graphics.setColor(color);
		graphics.fillRect(x, y, w, h);
	}

	public static void setClip(int x, int y, int w, int h)
	{
		graphics.setClip(x, y, w, h);
	}
	
	/**
	 * Needs a sprite whose image was stored by Sprite.load; a sprite holding only pixels or frames
	 * has a null image.
	 */
	public static void drawImage(Sprite img, int x, int y, int anchor)
	{
		graphics.drawImage(img.image, x, y, anchor);
	}
	
	public static void drawRegion(Sprite img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor)
	{		
		graphics.drawRegion(img.image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
	}
	
	// Transform codes: 0 none, 5 rotate 90, 3 rotate 180, 6 rotate 270
	public static void drawRotatedRegion(Sprite img, float x_src, float y_src, float shiftX, float shiftY, float bottomY, float width, float height, float angle)
	{
		if(img == null) {
		    return;
        }
		
		if(mirror)
		{
			float tmp;
			
			tmp = x_src;
			// Reduces to Display2.width - bottomY; with width 240 and bottomY 200 the new x is 40,
			// and the old x becomes the new y.
			x_src = Display2.width - y_src - (bottomY - y_src);
			y_src = tmp;
		}

		float imgWidth = img.getWidth();
		float imgHeight = img.getHeight();

		// The whole image is used as the source region
		float regionX = imgWidth * 0.0f;
		float regionWidth = (imgWidth - regionX);

		float regionY = imgHeight * 0.0f;
		float regionHeight = imgHeight - regionY;

		// Angles are matched by exact float equality against 0, 90, 180 and 270, and any other
		// value draws nothing; MIDP reads anchor 0 as top-left.
		if(angle == 0.0f) 
		{
			graphics.drawRegion(img.image, (int) regionX, (int) regionY, (int) regionWidth,
					(int) regionHeight, 0, (int) x_src, (int) y_src,
					0);		
		} 
		else if(angle == 90.0f)
		{
			graphics.drawRegion(img.image, (int) regionX, (int) regionY, (int) regionWidth,
					(int) regionHeight, 5, (int) x_src, (int) y_src,
					0);
		} 
		else if(angle == 180.0f)
		{
			graphics.drawRegion(img.image, (int) regionX, (int) regionY, (int) regionWidth,
					(int) regionHeight, 3, (int) x_src, (int) y_src,
					0);
		} 
		else if(angle == 270.0f)
		{
			graphics.drawRegion(img.image, (int) regionX, (int) regionY, (int) regionWidth,
					(int) regionHeight, 6, (int) x_src, (int) y_src,
					0);
		}
	}
	
	public static void drawRotated(Sprite img, float x_src, float y_src, 
			float shiftX, float shiftY, float bottomY, float width, float height) 
	{
	    if(img == null) {
	        return;
	    }
	    
		if (mirror) {
			float tmp;
			
			tmp = x_src;
			x_src = Display2.width - y_src - (bottomY - y_src);
			y_src = tmp;
		}
		
	    float imgWidth = img.getWidth();
	    float imgHeight = img.getHeight();
	    
	    // These four values are fractions of the image size, and width and height mark where the
	    // region ends rather than its span: a 64-pixel-wide image with shiftX 0.25 and width 0.75
	    // gives source x 16 and region width 48 - 16 = 32.
	    shiftX *= imgWidth;
	    float regionWidth = (width * imgWidth) - shiftX;
	    
	    shiftY *=  imgHeight;
	    float regionHeight = (height * imgHeight) -  shiftY;
	    
	    graphics.drawRegion(img.image, (int)shiftX, (int)shiftY, (int)regionWidth, 
	            (int)regionHeight, 0, (int)x_src, (int)y_src, 
	                0);
	} 
	
	public static Image scaleImage(Image image, int width, int height)
	{
		return(resampleImage(image, width, height, true));
	}	
	
	/**
	 * Needs positive w and h, since a zero reaches the integer division for the step. Returns the
	 * same image when the size already matches, and null when its pixels cannot be read.
	 */
	private static Image resampleImage(Image img, int w, int h, boolean smooth) 
	{
		int pixelInt[] = new int[w * h];
		int rgbPixels[] = new int[img.getWidth() * img.getHeight()];
		
		if(img.getWidth() == w && img.getHeight() == h)
		{
			return(img);
		}
			
		try
		{
			img.getRGB(rgbPixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		}
		catch(Exception e)
		{
			return(null);
		} 
		
		Image tmpImage = null;
		
		int width = img.getWidth();
		int height = img.getHeight();
		int x, y;
		long stepX, stepY, imgX, imgY, imgXR, imgYR, fracX, fracY, invX, invY, nextX, nextY;
		long blue0, green0, red0, alpha0, blue1, green1, red1, blue2, green2, red2, blue3, green3, red3;
		
		// Source step per destination pixel in 20.12 fixed point
		stepX = width * 4096 / w;
		stepY = height * 4096 / h;
		
		for (x = 0; x < w; x++)
		{
			for (y = 0; y < h; y++)
			{
				// imgXR is the whole source pixel kept in 12-bit fixed point and fracX the
				// fraction toward the next one. Upscaling 4 to 8 pixels gives stepX 2048, so x 1
				// yields imgXR 0, fracX 2048 and an even blend of the two neighbours.
				imgX = x * stepX;
				imgY = y * stepY;
				imgXR = imgX / 4096L << 12;
				imgYR = imgY / 4096L << 12;
				fracX = imgX - imgXR;
				fracY = imgY - imgYR;
				invX = 4096L - fracX;
				invY = 4096L - fracY;
		
				// At the last column or row the neighbour is clamped to the same pixel, so reads
				// stay inside rgbPixels.
				if (imgXR + 4096L >= width * 4096)
					nextX = imgXR;
				else
					nextX = imgXR + 4096L;
		
				if (imgYR + 4096L >= height * 4096)
					nextY = imgYR;
				else
					nextY = imgYR + 4096L;
		
				// Because imgXR and imgYR are multiples of 4096, dividing by 4096 gives the plain
				// index srcX + srcY * width.
				blue0 = rgbPixels[(int)((imgXR + imgYR * width) / 4096L)] & 0xFF;
				green0 = rgbPixels[(int)((imgXR + imgYR * width) / 4096L)] >> 8 & 0xFF;
				red0 = rgbPixels[(int)((imgXR + imgYR * width) / 4096L)] >> 16 & 0xFF;
				// Alpha comes from the top-left sample only and is not interpolated.
				alpha0 = rgbPixels[(int)((imgXR + imgYR * width) / 4096L)] >> 24;

				blue1 = rgbPixels[(int)(nextX + imgYR * width) / 4096] & 0xFF;
				green1 = rgbPixels[(int)(nextX + imgYR * width) / 4096] >> 8 & 0xFF;
				red1 = rgbPixels[(int)(nextX + imgYR * width) / 4096] >> 16 & 0xFF;

				blue2 = rgbPixels[(int)(nextX + nextY * width) / 4096] & 0xFF;
				green2 = rgbPixels[(int)(nextX + nextY * width) / 4096] >> 8 & 0xFF;
				red2 = rgbPixels[(int)(nextX + nextY * width) / 4096] >> 16 & 0xFF;

				blue3 = rgbPixels[(int)(imgXR + nextY * width) / 4096] & 0xFF;
				green3 = rgbPixels[(int)(imgXR + nextY * width) / 4096] >> 8 & 0xFF;
				red3 = rgbPixels[(int)(imgXR + nextY * width) / 4096] >> 16 & 0xFF;
		
				// Each channel is blended across x on the upper and lower rows with invX and
				// fracX, then across y with invY and fracY, each stage divided by 4096, and
				// repacked as ARGB.
				pixelInt[x + y * w] = (int)(((blue0 * invX + blue1 * fracX) / 4096L * invY + (blue3 * invX + blue2 * fracX) / 4096L * fracY)
						/ 4096L) + ((int)(((green0 * invX + green1 * fracX) / 4096L * invY + (green3 * invX + green2 * fracX) / 4096L * fracY)
						/ 4096L) << 8) + ((int)(((red0 * invX + red1 * fracX) / 4096L * invY
						+ (red3 * invX + red2 * fracX) / 4096L * fracY) / 4096L) << 16) + ((int)alpha0 << 24);
			}
		}
		
		tmpImage = Image.createRGBImage(pixelInt, w, h, true); 
		 
		return(tmpImage);		
	}
	
}
