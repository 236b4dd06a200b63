package graphics;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's font: white text with a black outline, drawn upright or turned
 * a quarter clockwise for the rotated (portrait) game.
 */
public final class GameFont
{
	private static final int KEY_COLOR = 0x010101;

	private Font font;

	/** The images of the texts drawn turned so far. */
	private Hashtable turned = new Hashtable();

	public GameFont(int size)
	{
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size);
	}

	public int getHeight()
	{
		return font.getHeight() + 2;
	}

	public int stringWidth(String text)
	{
		return font.stringWidth(text) + 2;
	}

	/** Texts need no conversion for this font. */
	public String encode(String text)
	{
		return text;
	}

	/**
	 * Draws a text at an anchor point; in the rotated game it is turned, and
	 * the anchor is taken as seen by the player.
	 */
	public void drawText(String text, int x, int y, int anchor)
	{
		if (GraphicsUtil.mirrored)
		{
			drawTextRotated(text, x, y, anchor);
			return;
		}
		int w = stringWidth(text);
		int h = getHeight();
		if ((anchor & Graphics.HCENTER) != 0)
			x -= w / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= w;
		if ((anchor & Graphics.VCENTER) != 0)
			y -= h / 2;
		else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
			y -= h;
		paint(GraphicsUtil.graphics, text, x, y);
	}

	/** Draws a text turned a quarter clockwise, the anchor as seen by the player. */
	public void drawTextRotated(String text, int x, int y, int anchor)
	{
		if (text.length() == 0)
			return;
		Image image = (Image)turned.get(text);
		if (image == null)
		{
			if (turned.size() > 64)
				turned.clear();
			image = turn(text);
			turned.put(text, image);
		}
		// the player's left is the top of the screen, the player's top its right
		int turnedAnchor = 0;
		if ((anchor & Graphics.HCENTER) != 0)
			turnedAnchor |= Graphics.VCENTER;
		else if ((anchor & Graphics.RIGHT) != 0)
			turnedAnchor |= Graphics.BOTTOM;
		else
			turnedAnchor |= Graphics.TOP;
		if ((anchor & Graphics.VCENTER) != 0)
			turnedAnchor |= Graphics.HCENTER;
		else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
			turnedAnchor |= Graphics.LEFT;
		else
			turnedAnchor |= Graphics.RIGHT;
		GraphicsUtil.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT90, x, y, turnedAnchor);
	}

	private Image turn(String text)
	{
		int w = stringWidth(text);
		int h = getHeight();
		Image flat = Image.createImage(w, h);
		Graphics g = flat.getGraphics();
		g.setColor(KEY_COLOR);
		g.fillRect(0, 0, w, h);
		paint(g, text, 0, 0);
		int[] rgb = new int[w * h];
		flat.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = (rgb[i] & 0xFFFFFF) == KEY_COLOR ? 0 : rgb[i] | 0xFF000000;
		return Image.createRGBImage(rgb, w, h, true);
	}

	private void paint(Graphics g, String text, int x, int y)
	{
		g.setFont(font);
		g.setColor(0x000000);
		g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(text, x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(text, x + 1, y + 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
	}
}
