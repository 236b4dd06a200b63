package app.core;

import app.game.ResourceLoader;
import core.TextTable;

/**
 * Loads the text table of the game and remembers the language last loaded.
 */
public final class TextLoader
{
	public static int currentLanguage = 0;

	public static TextTable load(String path, int language)
	{
		try
		{
			TextTable table = new TextTable(ResourceLoader.openResource(path));
			currentLanguage = language;
			return table;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
