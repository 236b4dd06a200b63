package core;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import app.cannon.AchievementPopup;
import app.cannon.AchievementStore;
import app.cannon.GameEngine;
import app.cannon.UserCareer;
import app.game2.Layout;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import app.game2.SoundManager;
import app.menu.CheatHandler;
import app.menu.LanguageMenu;
import app.menu.MainMenu;
import app.menu.SoundOptionScreen;
import app.menu.SplashScreen;
import game.graphics.Draw;
import game.graphics.GameFont;
import ui.Canvas2;

/**
 * The engine: start-up, the frame loop (input, game module, screens,
 * drawing), timing, the way through the menus and saving on exit.
 */
public final class Display2
{
	/** Logical screen size. */
	public static int width = 0;
	public static int height = 0;

	/** App state: 3 loading / in menus, 4 in game. */
	public static int currentState = 0;

	/** The frame loop runs while set. */
	public static boolean running = false;

	/** Cleared when the MIDlet starts again after a pause. */
	public static boolean startPending = true;

	/** Touch device: touch texts, no left soft-key images. */
	public static boolean touchDevice = false;

	public static boolean trial = false;
	public static boolean languageSwitchEnabled = true;

	/** Kept in the "Configuration" store. */
	public static int primaryConfigValue = 0;
	public static int secondaryConfigValue = 0;

	/** Key codes of the soft keys. */
	public static int softLeft = -6;
	public static int softRight = -7;

	/** Frames drawn in the last second. */
	public static int fps = 0;

	public static SoundManager sound = null;
	public static TextTable texts = null;
	public static GameFont font = null;

	/** The game module. */
	private static Component component = null;

	/** Input queued by the canvas. */
	private static Vector events = new Vector();

	private static long lastTime = 0;
	private static boolean paused = false;
	private static int frameCount = 0;
	private static long fpsTime = 0;

	public static boolean isSwapped()
	{
		return false;
	}

	/** Starts the engine and shows the first intro screen. */
	public static void init()
	{
		sound = new SoundManager();
		// This font object is the one every getFont index returns.
		font = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// The texts are loaded with language 0 whatever language is stored; getText is given the
		// language index at each lookup.
		texts = TextLoader.loadTexts("/gameTexts.EEE", 0);
		// width and height must be set before init(), because Layout is built from them here.
		Layout.init(width, height);
		MenuImages.loadImages();
		running = true;
		// The first frame measures its time from this point.
		resetTimer();

		if (languageSwitchEnabled)
			Canvas2.setCurrent(new LanguageMenu());
		else
			showSoundPrompt();
	}

	private static void showSoundPrompt()
	{
		String text = texts.getText(OptionsMenu.languageIndex, "TID_ENABLESOUND");
		Canvas2.setCurrent(new SoundOptionScreen(text, text, width, "/menu/sound_ico_", 0, 0));
	}

	/** The language was chosen (or set by the language menu itself). */
	public static void refreshTexts()
	{
		if (Canvas2.current() instanceof LanguageMenu)
			showSoundPrompt();
	}

	/** After the publisher logo: the splash screen. */
	public static void showSplash()
	{
		Canvas2.setCurrent(new SplashScreen());
	}

	/** The splash screen's loading: stores, then the game module. */
	public static void onLoaded()
	{
		// the answer given at the sound prompt stands over the stored volume
		int volume = SoundManager.savedVolume;
		OptionsMenu.loadSettings();
		SoundManager.savedVolume = volume;
		UserCareer.load();
		AchievementStore.load();
		// component stays null until this point. Until then, update() neither passes input to the
		// game nor updates or draws it.
		component = new GameEngine();
		component.initGame();
		sound.checkMixingSupport();
	}

	/** To the main menu (also leaving a game; not the application). */
	public static void showMainMenu()
	{
		currentState = 3;
		Canvas2.setCurrent(new MainMenu());
	}

	/** Leaves the running game: menu state, its music stopped. */
	public static void leaveGame()
	{
		// No screen is set here; the caller chooses what comes next.
		currentState = 3;
		sound.stopMusic();
	}

	/** Starts the menu music when sound is on. */
	public static void playMenuMusic()
	{
		if (OptionsMenu.soundOn)
			sound.playMusic("/mainmenu.mid");
	}

	/** Restarts the game music (resume from pause). */
	public static void restartGameMusic()
	{
		sound.playMusic("/galaxy_3.mid");
	}

	/** Exits the application: the frame loop ends. */
	public static void exitApp()
	{
		running = false;
	}

	/** True in the menus (menu music), false in game (game music). */
	public static boolean isInMenus()
	{
		return currentState != 4;
	}

	/** The game module's HUD is set: play. */
	public static void startPlay()
	{
		currentState = 4;
		// The timer is reset so that the first game frame does not count the loading time.
		resetTimer();
		if (OptionsMenu.soundOn)
			sound.playMusic("/galaxy_3.mid");
	}

	/** The level loader: the game module. */
	public static Component levelLoader()
	{
		return component;
	}

	public static GameFont getFont(int index)
	{
		// The index is ignored; there is only one font.
		return font;
	}

	public static long getTime()
	{
		return System.currentTimeMillis();
	}

	/** Queues a key (PointerEvent) or touch (KeyEvent) event. */
	public static void queueEvent(Object event)
	{
		events.addElement(event);
	}

	/** The next frame starts its time from now. */
	public static void resetTimer()
	{
		lastTime = System.currentTimeMillis();
	}

	public static void pause()
	{
		paused = true;
	}

	public static void resume()
	{
		paused = false;
		resetTimer();
	}

	/** One frame. */
	public static void update()
	{
		// While paused, lastTime keeps moving with the clock, so the first frame after the pause
		// counts only its own time.
		long now = System.currentTimeMillis();
		if (paused)
		{
			lastTime = now;
			return;
		}
		// dt is the time since the previous frame or since resetTimer(); for example, frames at
		// 1000 and 1045 ms give dt = 45.
		long dt = now - lastTime;
		lastTime = now;
		frameCount++;
		// fpsTime starts at 0, so the first frame sets fps to 1. After that fps is the number of
		// frames in each second.
		if (now - fpsTime >= 1000)
		{
			fps = frameCount;
			frameCount = 0;
			fpsTime = now;
		}

		while (events.size() > 0)
		{
			Object event = events.elementAt(0);
			events.removeElementAt(0);
			Canvas2 screen = Canvas2.current();
			// the game module gets an event only when the screen did not take
			// it: a full screen takes all, a HUD (the world beneath) what it uses
			boolean toGame = currentState == 4 && component != null && (screen == null || !screen.opaqueScreen);
			if (event instanceof PointerEvent)
			{
				PointerEvent key = (PointerEvent) event;
				// The cheat handler sees every key press, even one the screen then takes.
				if (key.pressed)
					CheatHandler.onKey(key.key);
				boolean used = screen != null && screen.handleKeyEvent(key);
				if (!used && toGame)
					component.onKey(key);
			}
			else
			{
				KeyEvent touch = (KeyEvent) event;
				boolean used = screen != null && screen.handleTouch(touch);
				if (!used && toGame)
					component.onTouch(touch);
			}
		}

		if (currentState == 4 && component != null)
			component.update(dt);

		// The screens get seconds: dt = 45 gives 0.045f.
		Canvas2.updateScreens(dt / 1000.0f);

		// The world is drawn even under an opaque screen. That screen then clears the whole
		// display to black before it draws.
		if (currentState == 4 && component != null)
			component.draw();
		Canvas2.drawScreens();
		AchievementPopup.update();
		CheatHandler.drawDebugOverlay();
		// The flush comes last, after every layer has been drawn.
		Draw.flush();
	}

	/** Stops the sound and saves every store; may run twice. */
	public static void shutdown()
	{
		// Each call saves every store again.
		running = false;
		if (sound != null)
			sound.stopAll();
		OptionsMenu.saveSettings();
		UserCareer.save();
		AchievementStore.save();
	}
}
