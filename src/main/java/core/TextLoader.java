package core;

import java.io.InputStream;

import app.game2.ResourceLoader;

/**
 * Loads the text table of a language.
 */
public final class TextLoader
{
	/** The language of the texts loaded last. */
	public static int loadedLanguage = 0;

	public static TextTable loadTexts(String path, int lang)
	{
		try
		{
			InputStream in = ResourceLoader.getResource(path);
			TextTable table = new TextTable(in);
			loadedLanguage = lang;
			return table;
		}
		catch (Exception e)
		{
			Log.log(16, "Texts " + path + " loading error!!!");
			return null;
		}
	}
}
