package core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The localized texts of both programs, read from /gameTexts.EEE: UTF-8 text,
 * one line per key, the key and then one text per language, separated by tabs.
 */
public final class TextTable
{
	private final Hashtable texts = new Hashtable();
	private int count = 0;

	public TextTable(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			bytes.write(buffer, 0, n);
		in.close();
		String data = new String(bytes.toByteArray(), "UTF-8");

		int start = 0;
		while (start < data.length())
		{
			int end = data.indexOf('\n', start);
			if (end < 0)
				end = data.length();
			String line = data.substring(start, end);
			start = end + 1;
			if (line.endsWith("\r"))
				line = line.substring(0, line.length() - 1);
			if (line.length() == 0)
				continue;
			String[] columns = split(line);
			String[] values = new String[columns.length - 1];
			System.arraycopy(columns, 1, values, 0, values.length);
			texts.put(columns[0], values);
			if (values.length > count)
				count = values.length;
		}
	}

	private static String[] split(String line)
	{
		int parts = 1;
		for (int i = 0; i < line.length(); i++)
			if (line.charAt(i) == '\t')
				parts++;
		String[] result = new String[parts];
		int start = 0;
		for (int i = 0; i < parts; i++)
		{
			int end = line.indexOf('\t', start);
			if (end < 0)
				end = line.length();
			result[i] = line.substring(start, end);
			start = end + 1;
		}
		return result;
	}

	/** The text of a key in a language; the first language where it has none, the key where it is missing. */
	public String getText(int language, String key)
	{
		String[] values = (String[]) texts.get(key);
		if (values == null || values.length == 0)
			return key;
		if (language < 0 || language >= values.length || values[language].length() == 0)
			return values[0];
		return values[language];
	}

	/** The text of a key with every token in it replaced by a value. */
	public String formatText(int language, String key, String token, String value)
	{
		String text = getText(language, key);
		int at;
		while ((at = text.indexOf(token)) >= 0)
			text = text.substring(0, at) + value + text.substring(at + token.length());
		return text;
	}

	/** The number of languages. */
	public int getCount()
	{
		return count;
	}
}
