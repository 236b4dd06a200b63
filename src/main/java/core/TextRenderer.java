package core;

import java.util.Vector;

import graphics.GameFont;

/**
 * Draws texts with the engine's fonts and breaks them into lines.
 */
public final class TextRenderer
{
	/** Draws a text with a font (see {@link GameFont#drawText}). */
	public static void draw(String text, int x, int y, int anchor, int font)
	{
		Clock.getFont(font).drawText(text, x, y, anchor);
	}

	/** Draws a text with the small font. */
	public static void draw(String text, int x, int y, int anchor)
	{
		draw(text, x, y, anchor, 0);
	}

	/**
	 * Breaks a text into lines no wider than the width: at the separator, at
	 * '\u00ff' and between words.
	 */
	public static Vector split(String text, String separator, int width, int font)
	{
		GameFont f = Clock.getFont(font);
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf(separator, start);
			int hard = text.indexOf('\u00ff', start);
			int skip = separator.length();
			if (end < 0 || (hard >= 0 && hard < end))
			{
				end = hard;
				skip = 1;
			}
			if (end < 0)
			{
				end = text.length();
				skip = 1;
			}
			wrap(f, text.substring(start, end), width, lines);
			start = end + skip;
		}
		return lines;
	}

	private static void wrap(GameFont font, String paragraph, int width, Vector lines)
	{
		String line = "";
		int start = 0;
		while (start < paragraph.length())
		{
			int end = paragraph.indexOf(' ', start);
			if (end < 0)
				end = paragraph.length();
			String word = paragraph.substring(start, end);
			String longer = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.stringWidth(longer) > width)
			{
				lines.addElement(line);
				line = word;
			}
			else
				line = longer;
			start = end + 1;
		}
		lines.addElement(line);
	}
}
