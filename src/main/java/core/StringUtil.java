package core;

import java.util.Vector;

/**
 * Text layout and drawing helpers.
 */
public final class StringUtil
{
	/**
	 * Splits a text into lines that fit a width: at each separator, at the
	 * character 255 and between words where a line gets too wide.
	 */
	public static Vector wrapText(String text, String separator, int width, int font)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf(separator, start);
			int skip = separator.length();
			int hard = text.indexOf((char) 255, start);
			if (end < 0 || (hard >= 0 && hard < end))
			{
				end = hard;
				skip = 1;
			}
			if (end < 0)
			{
				end = text.length();
			}
			wrapLine(text.substring(start, end), width, Display2.getFont(font), lines);
			start = end + skip;
		}
		return lines;
	}

	/** Same as wrapText(...) with the default font. */
	public static Vector wrapText(String text, String separator, int width)
	{
		return wrapText(text, separator, width, 0);
	}

	private static void wrapLine(String text, int width, game.graphics.GameFont font, Vector lines)
	{
		String line = "";
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf(' ', start);
			if (end < 0)
			{
				end = text.length();
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.stringWidth(joined) > width)
			{
				lines.addElement(line);
				line = word;
			}
			else
			{
				line = joined;
			}
			start = end + 1;
		}
		lines.addElement(line);
	}

	public static void drawText(String text, int x, int y, int anchor, int font)
	{
		Display2.getFont(font).draw(text, x, y, anchor);
	}
}
