package game.graphics;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game font: a system font drawn white with a dark outline, so that it
 * reads on every background. Texts are used as they are (no bitmap encoding).
 */
public final class GameFont
{
	private static final int TEXT_COLOR = 0xffffff;
	private static final int OUTLINE_COLOR = 0x000000;

	private Font font;

	public GameFont(Font font)
	{
		this.font = font;
	}

	public final int getLineHeight()
	{
		return font.getHeight();
	}

	public final int getBaseline()
	{
		return font.getBaselinePosition();
	}

	public final int stringWidth(String text)
	{
		return font.stringWidth(text);
	}

	/** Encodes a text for this font: the text itself. */
	public final String wrap(String text)
	{
		return text;
	}

	/** Draws a text; the anchor may hold VCENTER like an image anchor. */
	public final void draw(String text, int x, int y, int anchor)
	{
		drawOn(Draw.getGraphics(), text, x, y, anchor, true);
	}

	/**
	 * Draws a text turned 90 degrees clockwise, as the mirrored (portrait)
	 * mode shows the landscape game. The anchor is given in the text's own
	 * (landscape) frame: the text lines of the rotated (column) layout.
	 */
	public final void drawStringAligned(String text, int x, int y, int anchor)
	{
		int w = font.stringWidth(text);
		int h = font.getHeight();
		if (w <= 0)
		{
			return;
		}
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(OUTLINE_COLOR);
		g.fillRect(0, 0, w, h);
		drawOn(g, text, 0, 0, Graphics.TOP | Graphics.LEFT, false);
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++)
		{
			// the background becomes transparent
			rgb[i] = (rgb[i] & 0xffffff) == OUTLINE_COLOR ? 0 : rgb[i] | 0xff000000;
		}
		image = Image.createRGBImage(rgb, w, h, true);

		// left/right of the text become top/bottom, its top becomes the right
		int turned;
		if ((anchor & Graphics.LEFT) != 0)
			turned = Graphics.TOP;
		else if ((anchor & Graphics.RIGHT) != 0)
			turned = Graphics.BOTTOM;
		else
			turned = Graphics.VCENTER;
		if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
			turned |= Graphics.LEFT;
		else if ((anchor & Graphics.VCENTER) != 0)
			turned |= Graphics.HCENTER;
		else
			turned |= Graphics.RIGHT;
		Draw.getGraphics().drawRegion(image, 0, 0, w, h, 5, x, y, turned);
	}

	private void drawOn(Graphics g, String text, int x, int y, int anchor, boolean outline)
	{
		// text anchors know no VCENTER: centre by hand
		if ((anchor & Graphics.VCENTER) != 0)
		{
			y -= font.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0)
			anchor |= Graphics.TOP;
		if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0)
			anchor |= Graphics.LEFT;

		g.setFont(font);
		if (outline)
		{
			g.setColor(OUTLINE_COLOR);
			g.drawString(text, x - 1, y, anchor);
			g.drawString(text, x + 1, y, anchor);
			g.drawString(text, x, y - 1, anchor);
			g.drawString(text, x, y + 1, anchor);
		}
		g.setColor(TEXT_COLOR);
		g.drawString(text, x, y, anchor);
	}
}
