/*
 * Options submenu that lists a sound entry, credits and, outside state 4, a reset entry, and acts
 * on the chosen index. It also persists settings in the record store "Configuration" through
 * RecordStorage. A selection reaches onItemSelected either from the center key, using the current
 * selection, or from a button release, using the key minus 1000. After every action, languageIndex
 * is wrapped into range and the list is rebuilt so its labels match the new state. saveSettings
 * writes boolean, boolean, int volume, UTF profile name and two ints, and loadSettings reads the
 * same order, so the two methods must change together.
 */
package app.game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.cannon.AchievementStore;
import app.cannon.UserCareer;
import app.menu.AboutMenu;
import app.menu.BaseMenu;
import app.menu.ResetConfirmScreen;
import core.Display2;
import core.TextLoader;
import ui.Canvas2;

/**
 * The options sub menu.
 */
public final class OptionsMenu extends BaseMenu  {
    /**
     * Item indices follow the order rebuildItems adds entries: sound at 0, credits at 1, reset at
     * 2. The language action at -1 has no list entry.
     */
    private static int ACTION_SOUND = 0;

    private static int ACTION_LANGUAGE = -1;

    private static int ACTION_CREDITS = 1;

    private static int ACTION_RESET = 2;

    /**
     * Set from the sound state after each toggle in onItemSelected; saveSettings writes it first.
     */
    public static boolean soundOn = false;
    private static boolean tutorialDone = false;

    /**
     * Passed to TextLoader and getText. onItemSelected keeps it within 0..texts.getCount()-1.
     */
    public static int languageIndex = 0;
    private static String profileName = new String();

    static {
	String[] languages = { "TID_ENG", "TID_GER", "TID_SPA",
		"TID_ITA", "TID_FRE" };
    }

    /**
     * Texts are reloaded only when the loaded language differs from languageIndex. Achievements
     * and career are reset on every call.
     */
    public static void reloadTexts() {
	
		if (TextLoader.loadedLanguage != languageIndex)
		    Display2.texts = TextLoader.loadTexts("/gameTexts.EEE",
			    languageIndex);
	
		// clear old achievements and career objects
		AchievementStore.reset();
		UserCareer.reset();
    }

    public static boolean loadSettings() {
	// If the store can't be read, openReader returns null, nothing is read, and the method still
	// returns true.
	RecordStorage rs = RecordStorage.openReadStore("Configuration");
	try {
	    DataInputStream stream = rs.openReader();
	    if (stream != null && stream.available() > 0) {

		// The first boolean is read only to advance the stream. Every read must match the write
		// order in saveSettings.
		stream.readBoolean();
		tutorialDone = stream.readBoolean();

		// music / volume
		SoundManager.savedVolume = stream.readInt();

		// profile
		profileName = stream.readUTF();
		Display2.primaryConfigValue = stream.readInt();
		Display2.secondaryConfigValue = stream.readInt();
	    }

	    rs.close();
	} catch (Exception e) {
	    rs.close();
	    // Any read failure returns false, such as a record that ends before all six fields are
	    // read.
	    return false;
	}
	return true;
    }

    public static void saveSettings() {
	// Writes are buffered in memory and reach the store only when rs.close() runs after the last
	// write.
	RecordStorage rs = RecordStorage.openWriteStore("Configuration");
	try {
	    DataOutputStream stream = rs.openWriter();
	    stream.writeBoolean(soundOn);
	    stream.writeBoolean(tutorialDone);
	    // music / volume
	    stream.writeInt(SoundManager.savedVolume);
	    // profile
	    stream.writeUTF(profileName);
	    stream.writeInt(Display2.primaryConfigValue);
	    stream.writeInt(Display2.secondaryConfigValue);
	    rs.close();
	} catch (IOException e) {
	}
    }

    /**
     * Constructor.
     */
    public OptionsMenu() {
	showTitle = true;
	Display2.texts.getText(languageIndex,
		"TID_MAIN_MENU_OPTIONS");
	rebuildItems();

	setMenuImages(MenuImages.ok, MenuImages.okSelected,
		MenuImages.back, MenuImages.backSelected);
    }

    /**
     * Rebuilds the menu items, reloading the texts if the language changed.
     */
    private void rebuildItems() {
	// The list is rebuilt from empty each time, so item positions follow the ACTION_ indices.
	clearItems();

	// language texts:
	if (languageIndex != TextLoader.loadedLanguage) {
	    (Display2.texts = TextLoader.loadTexts("/gameTexts.EEE",
		    languageIndex)).getText(languageIndex,
		    "TID_MAIN_MENU_OPTIONS");

	    setMenuImages(MenuImages.ok, MenuImages.okSelected,
		    MenuImages.back, MenuImages.backSelected);

	}

	// All three known volume levels give the same sound-on label. If sound is enabled but
	// savedVolume matches none of them, no sound item is added.
	if (Display2.sound.isEnabled()) {
	    if (SoundManager.savedVolume == SoundManager.volumeLow) {
		addItem(Display2.texts.getText(languageIndex,
			"TID_OPTIONS_SOUND_ON"));
	    } else if (SoundManager.savedVolume == SoundManager.volumeHigh) {
		addItem(Display2.texts.getText(languageIndex,
			"TID_OPTIONS_SOUND_ON"));
	    } else if (SoundManager.savedVolume == SoundManager.volumeMax) {
		addItem(Display2.texts.getText(languageIndex,
			"TID_OPTIONS_SOUND_ON"));
	    }
	} else {
	    addItem(Display2.texts.getText(languageIndex,
		    "TID_OPTIONS_SOUND_OFF"));
	}

	addItem(Display2.texts.getText(languageIndex, "TID_CREDITS"));

	// While currentState is 4, reset is left out and the list holds two items.
	if (Display2.currentState != 4) {
	    addItem(Display2.texts.getText(languageIndex, "TID_RESETGAME"));
	}

    }

    /**
     * Handles an item selection.
     */
    public final void onItemSelected(int index) {

	if (index == ACTION_SOUND) {
	    // The prior state is kept so that music starts only on an off-to-on change. toggleVolume's
	    // argument is not read by it.
	    boolean soundState = Display2.sound.isEnabled();
	    Display2.sound.toggleVolume(19);

	    if (Display2.sound.isEnabled()) {
		OptionsMenu.soundOn = true;

		// start the music if sound was turned off before
		if (soundState == false) {
		    // In the menus the main menu track is started; otherwise the in-game track is started.
		    if (Display2.isInMenus())
			Display2.sound.playMusic("/mainmenu.mid");
		    else
			Display2.sound.playMusic("/galaxy_3.mid");
		}
	    } else {
		OptionsMenu.soundOn = false;
	    }

	} else if (index == ACTION_RESET) {
	    // The confirmation screen returns to this menu, and this menu marks itself closed.
	    Canvas2.push(new ResetConfirmScreen());
	    Canvas2.peek().returnTo(this);
	    this.closed = true;
	} else if (index == ACTION_LANGUAGE) {

	    if (Display2.languageSwitchEnabled) {
		// Incremented only when switching is enabled; the wrap below handles running past the last
		// language.
		languageIndex++;
	    }

	} else if (index == ACTION_CREDITS) {

	    Canvas2.push(new AboutMenu(true, 0, false, this));
	    Canvas2.peek().returnTo(this);
	    this.closed = true;

	  
	}

	// Example: with 5 loaded languages, index 5 wraps to 0 and -1 wraps to 4.
	if (languageIndex < 0)
	    languageIndex = Display2.texts.getCount() - 1;
	if (languageIndex >= Display2.texts.getCount())
	    languageIndex = 0;

	
	rebuildItems();
    }

    @Override
    public final boolean tryGoBack() {
	// Closes only when a back button exists; otherwise it returns false and stays open.
	if (backButton != null) {
	    closed = true;
	    return true;
	}
	return false;
    }

    /**
     * Ok button handler.
     */
    public final boolean handleCenterKey() {

	onItemSelected(selected);

	return true;
    }

    /**
     * Key handling.
     */
    public final boolean handleButton(int key, boolean down) {

	// Presses go to the base handler. On release the key is an item index offset by 1000, so 1002
	// selects reset.
	if (down) {
	    return super.handleButton(key, down);
	}

	onItemSelected(key - 1000);

	return true;
    }
}
