/*
 * Options screen built on BaseMenu. It lists a sound toggle, credits, and, unless Clock.state is
 * 4, a reset entry, with labels taken from Clock.texts in the language at languageIndex. Selection
 * by the fire key, or by command codes offset by 1000, goes through onItemSelected. That method
 * acts on the item, wraps languageIndex into the count of text sets, and rebuilds the list. Static
 * loadConfig and saveConfig persist settings in the "Configuration" record through RecordStorage,
 * using one fixed field order that both must keep in step.
 */
package app.game;

import app.ui.ScreenManager;
import core.Clock;
import app.core.TextLoader;
import achievements.Achievements;
import achievements.CareerData;
import app.screens.AboutMenu;
import app.screens.BaseMenu;
import app.screens.ResetConfirmScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *	Options menu. Lets the user set volume, game language, etc.
 */
public final class OptionsMenu extends BaseMenu
{
	/**
	 * Action values are item positions in the order refreshItems adds them: sound 0, credits 1,
	 * reset 2. The value -1 is not a position refreshItems adds.
	 */
	private static int ACTION_SOUND = 0;
	private static int ACTION_LANGUAGE = -1;
	private static int ACTION_RESET = 2;
	private static int ACTION_CREDITS = 1;
	
	public static boolean soundEnabled = false;
	private static boolean tutorialShown = false;

	public static int languageIndex = 0;
	private static String profileName = new String();


	public OptionsMenu()
	{
		showTitle = true;
		Clock.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");

		refreshItems();

		setSoftKeys(MenuImages.ok, MenuImages.okSelected,
		MenuImages.back, MenuImages.backSelected);
	}

	private final static String[] languages = { "TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE" };

	public static void reloadTexts()
	{
		// Texts are reloaded only when the loaded language differs from languageIndex.
		// Achievements are redefined and career data reset on every call.
		int language = TextLoader.currentLanguage;
		if (language != languageIndex)
			Clock.texts = TextLoader.load("/gameTexts.EEE", languageIndex);

		Achievements.defineAll();
		CareerData.reset();
	}

	public static boolean loadConfig()
	{
		RecordStorage store = RecordStorage.openForRead("Configuration");
		try
		{
			DataInputStream input = store.getInput();
			// Fields are read only when the record has data. A missing or empty record leaves the
			// statics unchanged and still returns true.
			if (input != null && input.available() > 0)
			{
				// The first boolean is read and discarded to stay aligned with saveConfig, which
				// writes soundEnabled first.
				input.readBoolean();
				tutorialShown = input.readBoolean();
				SoundManager.volumeLevel = input.readInt();
				profileName = input.readUTF();
				Clock.configValueA = input.readInt();
				Clock.configValueB = input.readInt();
			}
			store.close();
			return true;
		}
		catch (Exception e)
		{
			// On a read failure, any fields read before the exception keep their new values.
			store.close();
			return false;
		}
	}
	
	public static void saveConfig()
	{
		RecordStorage store = RecordStorage.openForWrite("Configuration");
		try
		{
			DataOutputStream output = store.getOutput();
			// The write order must match the read order in loadConfig exactly: boolean, boolean,
			// int, UTF, int, int.
			output.writeBoolean(soundEnabled);
			output.writeBoolean(tutorialShown);
			output.writeInt(SoundManager.volumeLevel);
			output.writeUTF(profileName);
			output.writeInt(Clock.configValueA);
			output.writeInt(Clock.configValueB);
			// Closing is what writes the buffered bytes into record 1, so nothing is stored if an
			// exception skips this call.
			store.close();
		}
		catch (IOException e) {}
	}

	private void refreshItems()
	{

		clearItems();
		// On a language change, the texts are reloaded and the soft keys reset before any item is
		// added, so every label comes from the new language.
		if (languageIndex != TextLoader.currentLanguage)
		{
			Clock.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
			Clock.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");
			
			setSoftKeys(MenuImages.ok, MenuImages.okSelected,
			MenuImages.back, MenuImages.backSelected);
		}

		// Every listed volume level produces the same ON label. Disabled sound produces the OFF
		// label.
		if (Clock.sound.isEnabled())
		{
			if (SoundManager.volumeLevel==SoundManager.volumeLow)
				addItem(Clock.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
			else if (SoundManager.volumeLevel==SoundManager.volumeFull)
				addItem(Clock.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
			else if (SoundManager.volumeLevel==SoundManager.volumeDefault)
				addItem(Clock.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
		}
		else
			addItem(Clock.texts.getText(languageIndex, "TID_OPTIONS_SOUND_OFF"));
		
		addItem(Clock.texts.getText(languageIndex, "TID_CREDITS"));
		
		// In state 4 the reset entry is omitted, leaving two items.
		if (Clock.state != 4)
		addItem(Clock.texts.getText(languageIndex, "TID_RESETGAME"));

	}
	public final void onItemSelected(int index)
	{
		if (index == ACTION_SOUND)
		{
			// The prior state is captured so that music starts only on an off-to-on change, using
			// the menu track when in a menu and the game track otherwise.
			boolean on = Clock.sound.isEnabled();
			Clock.sound.toggleSound(19);
			if (Clock.sound.isEnabled())
			{
				soundEnabled = true;
				if (!on)
				{
				    if(Clock.isInMenu())
		     	     Clock.sound.playSound("/mainmenu.mid");
				    else
			          Clock.sound.playSound("/galaxy_3.mid");

				}
			}
			else
				soundEnabled = false;
		}
		else if (index==ACTION_RESET)
		{
		       // Reset and credits both hand over by queuing the next screen with this menu as its
		       // parent, then marking this one finished.
		       ScreenManager.setNextScreen(new ResetConfirmScreen());
		       ScreenManager resetScreen = ScreenManager.getNextScreen();
		       resetScreen.setParent(this);
		       finished = true;

		}
		else if (index == ACTION_LANGUAGE)
		{

				if(Clock.multiLanguage)
					languageIndex++;

		}
		else if (index == ACTION_CREDITS)
		{
			AboutMenu creditsMenu = new AboutMenu(true,0,false,this);
			ScreenManager.setNextScreen(creditsMenu);
			ScreenManager menu = ScreenManager.getNextScreen();
			menu.setParent(this);
			finished = true;
		}
		// Wrap example: with 5 text sets, languageIndex 5 becomes 0 and -1 becomes 4.
		if (languageIndex < 0)
			languageIndex = Clock.texts.getCount() - 1;
		if (languageIndex >= Clock.texts.getCount())
			languageIndex = 0;

		refreshItems();
	}

	public final boolean onRightSoftKey()
	{
		// Closes the menu only if a right soft key was set.
		if (softKeyRight != null)
		{
			finished = true;
			return true;
		}
		return false;
	}
	
	public final boolean onFire()
	{
		onItemSelected(selectedIndex);
		return true;
	}
	
	public final boolean onCommand(int cmd, boolean down)
	{
		if (down)
			return super.onCommand(cmd,down);
		// Presses go to BaseMenu. On release, cmd minus 1000 is the item index, so command 1001
		// opens credits.
		onItemSelected(cmd - 1000);
		return true;
	}
}
