/*
 * Static drawing helpers over one MIDP Graphics object that setGraphics installs; every draw call
 * goes to that object, so setGraphics must run before any of them. The sprite helpers draw a
 * SpriteImage's image, repositioned when mirrored is set. resampleImage makes bilinearly filtered
 * resized copies.
 */
package graphics;

import core.Clock;
import app.game.MainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
	
	public static boolean mirrored = false;
	
	static Graphics graphics = null;
	
	public static boolean filtering = true;
	
	public static void setGraphics(Graphics g) {
		graphics = g;
	}
	
	public static void flush() {
		MainMidlet.canvas.flushFrame();
	}
	
	public static void fillScreen(int color) {
		graphics.setColor(color);
		graphics.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
	}
	
	public static void setColor(int color) {
		graphics.setColor(color);
	}
	
	public static void fillRect(int x, int y, int w, int h) {
		graphics.fillRect(x, y, w, h);
	}
	
	public static void fillColorRect(int color, int x, int y, int w, int h) {
		graphics.setColor(color);
		graphics.fillRect(x, y, w, h);
	}
	
	public static void drawRedLine(int color, int x1, int y1, int x2, int y2) {
		graphics.setColor(0xff0000);
		graphics.drawLine(x1, y1, x2, y2);
	}
	
	public static void setClip(int x, int y, int w, int h) {
		graphics.setClip(x, y, w, h);
	}
	
	public static void drawSprite(SpriteImage img, int x, int y, int anchor) {
		graphics.drawImage(img.image, x, y, anchor);
	}
	
	public static void drawSpriteRegion(SpriteImage img, int x_src, int y_src, int w, int h, int trans, int x_dest, int y_dest, int anchor) {
		graphics.drawRegion(img.image, x_src, y_src, w, h, trans, x_dest, y_dest, anchor);
	}
	
	public static void drawSpriteRotated(SpriteImage img, float x, float y, float u0, float v0, float extent, float u1, float v1, float angle) {
		
		if (img == null) {
			return;
		}
		
		// The y terms cancel, so x becomes screenWidth minus extent and y becomes the old x; e.g.
		// width 240, extent 40, x 10, y 50 gives x 200, y 10.
		if (mirrored) {
			float oldX = x;
			x = (float)(Clock.screenWidth - y - (extent - y));
			y = oldX;
		}
		
		// The multipliers of 0 make the source the whole image: origin 0,0 with full width and
		// height.
		float x_src = img.getWidth() * 0.0f;
		float x_dst = img.getWidth() - x_src;
		float y_src = img.getHeight() * 0.0f;
		float y_dst = img.getHeight() - y_src;
		
		// Angles map to Sprite transforms (0 none, 5 ROT90, 3 ROT180, 6 ROT270); any other angle
		// draws nothing. Anchor 0 means top-left.
		if (angle == 0.0f) {
			graphics.drawRegion(img.image, (int)x_src, (int)y_src, (int)x_dst, (int)y_dst, 0, (int)x, (int)y, 0);
		} else if (angle == 90.0f) {
			graphics.drawRegion(img.image, (int)x_src, (int)y_src, (int)x_dst, (int)y_dst, 5, (int)x, (int)y, 0);
		} else if (angle == 180.0f) {
			graphics.drawRegion(img.image, (int)x_src, (int)y_src, (int)x_dst, (int)y_dst, 3, (int)x, (int)y, 0);
		} else if (angle == 270.0f) {
			graphics.drawRegion(img.image, (int)x_src, (int)y_src, (int)x_dst, (int)y_dst, 6, (int)x, (int)y, 0);
		}
	}
	
	public static void drawSpriteScaled(SpriteImage img, float x, float y, float u0, float v0, float extent, float u1, float v1) {
		
		if (img == null) {
			return;
		}
		
		if (mirrored) {
			float oldX = x;
			x = (float)(Clock.screenWidth - y - (extent - y));
			y = oldX;
		}
		
		// u0,v0 to u1,v1 select a sub-rectangle as fractions of the image, drawn at its own size;
		// e.g. a 64-pixel-wide image with u0 0.25 and u1 0.75 gives x_src 16 and width 32.
		float x_src = img.getWidth() * u0;
		float x_dst = img.getWidth() * u1 - x_src;
		float y_src = img.getHeight() * v0;
		float y_dst = img.getHeight() * v1 - y_src;
		
		graphics.drawRegion(img.image, (int)x_src, (int)y_src, (int)x_dst, (int)y_dst, 0, (int)x, (int)y, 0);
	}
	
	public static Image scaleImage(Image src, int w, int h) {
		return resampleImage(src, w, h, true);
	}
	
	private static Image resampleImage(Image image, int width, int height, boolean useInterpolation) {
		
		int[] pixels = new int[width * height];
		int[] data = new int[image.getWidth() * image.getHeight()];
		
		// A same-size request returns the source image itself, not a copy; a failed getRGB returns
		// null.
		if (image.getWidth() == width && image.getHeight() == height) {
			return image;
		}
		
		try {
			image.getRGB(data, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		} catch (Exception e) {
			return null;
		}
		
		int src_w = image.getWidth();
		int src_h = image.getHeight();
		int dst_h = height;
		int dst_w = width;
		int h = src_h;
		int w = src_w;
		int[] out = pixels;
		int[] in = data;
		
		// source step per destination pixel, in 4096-based fixed point
		long xScale = (long)(w * 4096 / dst_w);
		long yScale = (long)(h * 4096 / dst_h);
		
		for (int x = 0; x < dst_w; ++x) {
			
			for (int y = 0; y < dst_h; ++y) {
				
				long xf = x * xScale;
				long yf = y * yScale;
				
				// xi and yi are the integer source column and row, kept in 4096 units; xLerp and
				// yLerp are the fraction toward the next one. Upscaling 50 to 100 pixels gives
				// xScale 2048, so destination x 3 yields xf 6144, xi 4096 (column 1) and xLerp
				// 2048, a half-way blend.
				long xi = (xf / 4096L) << 12;
				long yi = (yf / 4096L) << 12;
				
				long xLerp = xf - xi;
				long yLerp = yf - yi;
				
				long xlLerp = 4096L - xLerp;
				long ylLerp = 4096L - yLerp;
				
				long x_next;
				// On the last column or row the neighbour is clamped to the same pixel so the read
				// stays inside the source.
				if (xi + 4096L >= w * 4096) {
					x_next = xi;
				} else {
					x_next = xi + 4096L;
				}
				
				long y_next;
				if (yi + 4096L >= h * 4096) {
					y_next = yi;
				} else {
					y_next = yi + 4096L;
				}
				
				// Because xi and yi are multiples of 4096, dividing the sum by 4096 gives column
				// plus row times width, the plain array index.
				long b00 = in[(int)((xi + yi * w) / 4096L)] & 0xff;
				long g00 = in[(int)((xi + yi * w) / 4096L)] >> 8 & 0xff;
				long r00 = in[(int)((xi + yi * w) / 4096L)] >> 16 & 0xff;
				long a00 = in[(int)((xi + yi * w) / 4096L)] >> 24;
				
				long b10 = (in[(int)(x_next + yi * w) / 4096] & 0xff);
				long g10 = (in[(int)(x_next + yi * w) / 4096] >> 8 & 0xff);
				long r10 = (in[(int)(x_next + yi * w) / 4096] >> 16 & 0xff);
				
				long b11 = (in[(int)(x_next + y_next * w) / 4096] & 0xff);
				long g11 = (in[(int)(x_next + y_next * w) / 4096] >> 8 & 0xff);
				long r11 = (in[(int)(x_next + y_next * w) / 4096] >> 16 & 0xff);
				
				long b01 = (in[(int)(xi + y_next * w) / 4096] & 0xff);
				long g01 = (in[(int)(xi + y_next * w) / 4096] >> 8 & 0xff);
				long r01 = (in[(int)(xi + y_next * w) / 4096] >> 16 & 0xff);
				
				// Each channel blends the top pair across x, the bottom pair across x, then those
				// two results across y, scaling back by 4096 after each step.
				long bi = (b00 * xlLerp + b10 * xLerp) / 4096L * ylLerp + (b01 * xlLerp + b11 * xLerp) / 4096L * yLerp;
				long gi = (g00 * xlLerp + g10 * xLerp) / 4096L * ylLerp + (g01 * xlLerp + g11 * xLerp) / 4096L * yLerp;
				long ri = (r00 * xlLerp + r10 * xLerp) / 4096L * ylLerp + (r01 * xlLerp + r11 * xLerp) / 4096L * yLerp;
				
				int r = (int)(ri / 4096L) << 16;
				int g = (int)(gi / 4096L) << 8;
				int b = (int)(bi / 4096L);
				// Alpha comes from the top-left pixel only; the arithmetic shift gave a00 a sign,
				// and shifting back by 24 restores the original byte.
				int a = (int)a00 << 24;
				
				out[x + y * dst_w] = a + r + g + b;
			}
		}
		
		return Image.createRGBImage(pixels, width, height, true);
	}
}
