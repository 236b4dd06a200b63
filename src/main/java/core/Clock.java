package core;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import achievements.AchievementPopup;
import achievements.Achievements;
import achievements.CareerData;
import achievements.GameEngine;
import achievements.Gameplay;
import achievements.MissionManager;
import achievements.MissionPopup;
import app.core.TextLoader;
import app.game.MainMidlet;
import app.game.MenuImages;
import app.game.OptionsMenu;
import app.game.SoundManager;
import app.screens.DebugCheats;
import app.screens.LanguageScreen;
import app.screens.MainMenu;
import app.screens.SoundPrompt;
import app.screens.SplashScreen;
import app.ui.ScreenManager;
import framework.EngineModule;
import graphics.GameFont;
import graphics.GraphicsUtil;

/**
 * The engine of the game: screen size and state, texts, font and sound, the
 * frame loop with its timing and key queue, start-up, loading and exit.
 */
public final class Clock
{
	/** The logical screen size (swapped when the device reports it swapped). */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/** The application state: 3 in the menus, 4 in a game. */
	public static int state = 0;

	/** False ends the main loop. */
	public static boolean running = false;

	/** Cleared when the application is started again after a pause. */
	public static boolean active = true;

	public static boolean pointerEvents = false;
	public static boolean touchScreen = false;
	public static boolean trialVersion = false;
	public static boolean multiLanguage = true;
	public static int configValueA = 0;
	public static int configValueB = 0;

	/** The key codes of the soft keys. */
	public static int leftSoftKey = -6;
	public static int rightSoftKey = -7;

	/** The length of the last frame in milliseconds, and the frames of the last second. */
	public static int frameTime = 0;
	public static int fps = 0;

	public static SoundManager sound = null;
	public static TextTable texts = null;
	public static GameFont font = null;

	private static GameFont[] fonts = null;

	/** The game module, created once the splash has loaded the game. */
	private static EngineModule module = null;

	/** Key events queued by the canvas for the next frame. */
	private static Vector keys = new Vector();

	private static long lastTime = 0;
	private static boolean suspended = false;
	private static int frames = 0;
	private static long fpsTime = 0;

	/**
	 * Starts the engine: texts, font, menu images and sound, then the first
	 * screen of the start-up.
	 */
	public static void start()
	{
		// This is copied once at start; a later change to pointerEvents is not followed.
		touchScreen = pointerEvents;
		font = new GameFont(Font.SIZE_SMALL);
		fonts = new GameFont[] { font };
		// The texts are loaded with the language index stored at this point, before the language
		// screen has run.
		texts = TextLoader.load("/gameTexts.EEE", OptionsMenu.languageIndex);
		MenuImages.loadImages();
		sound = new SoundManager();
		running = true;
		// The first frame counts no time.
		reset();

		if (multiLanguage)
			ScreenManager.setScreen(new LanguageScreen());
		else
			showSoundPrompt();
	}

	private static void showSoundPrompt()
	{
		String text = texts.getText(OptionsMenu.languageIndex, "TID_ENABLESOUND");
		ScreenManager.setScreen(new SoundPrompt(text, text, 0, "/menu/sound_ico_", 1, 0));
	}

	/** The device reports its width and height the right way round. */
	public static boolean isSwapped()
	{
		return false;
	}

	/** Queues a key event from the canvas for the next frame. */
	public static void postKey(KeyEvent event)
	{
		keys.addElement(event);
	}

	/**
	 * One frame: timing, the queued keys, the game module and the screens,
	 * then the drawing of the world, the screen, the popups and the debug
	 * overlay.
	 */
	public static void update()
	{
		if (suspended)
			return;

		long now = System.currentTimeMillis();
		// The first frame after reset() counts 0 ms instead of the whole gap since the last frame,
		// so a pause or a long load does not become one huge step.
		frameTime = lastTime == 0 ? 0 : (int)(now - lastTime);
		lastTime = now;
		frames++;
		// fpsTime starts at 0, so the very first frame passes this test and fps reads 1. After
		// that it counts whole seconds: 30 frames in the second up to now gives fps = 30.
		if (now - fpsTime >= 1000)
		{
			fps = frames;
			frames = 0;
			fpsTime = now;
		}

		// the canvas may have a new buffer after a size change
		GraphicsUtil.setGraphics(MainMidlet.canvas.getGraphicsContext());

		// a key goes to the game module only when the screen did not take it:
		// a full (opaque) screen takes every key, a HUD those it uses
		while (keys.size() > 0)
		{
			// The queue is read oldest first, and each event is removed before it is handled. An
			// event posted from inside a handler is therefore also handled in this frame.
			KeyEvent event = (KeyEvent)keys.elementAt(0);
			keys.removeElementAt(0);
			ScreenManager screen = ScreenManager.getCurrent();
			// The screen always sees the key first. An opaque screen swallows the key even when
			// its handler returns false.
			boolean taken = screen != null && (screen.onKeyEvent(event) || screen.opaque);
			if (!taken && state == 4 && module != null)
				module.onKey(event);
		}

		if (state == 4 && module != null)
			module.updateGame(frameTime);
		// The screens get seconds and the game module gets milliseconds: a 40 ms frame is 40 for
		// updateGame and 0.04f here.
		ScreenManager.tick(frameTime / 1000.0f);

		ScreenManager screen = ScreenManager.getCurrent();
		// Under an opaque screen the world is not drawn at all, because the screen's own clearing
		// would cover it.
		if (state == 4 && module != null && (screen == null || !screen.opaque))
			module.drawGame();
		if (screen != null)
			screen.drawScreen();
		// The popups and the debug overlay come after the screen so that they are drawn on top.
		// The flush must stay last.
		AchievementPopup.update();
		MissionPopup.render();
		DebugCheats.paintOverlay();
		GraphicsUtil.flush();
	}

	/** Freezes the frame timer while the application is hidden. */
	public static void pause()
	{
		// update() returns at once while this is set. lastTime keeps its old value, so resume()
		// must clear it.
		suspended = true;
	}

	public static void resume()
	{
		suspended = false;
		// Without this, the first frame after a pause would count the whole hidden time.
		reset();
	}

	/** Stops the frame timer: the next frame counts no time. */
	public static void reset()
	{
		lastTime = 0;
		frameTime = 0;
	}

	/** Starts the frame timer from now. */
	public static void startTimer()
	{
		// Unlike reset(), the next frame counts the real time from this point, not 0.
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Loads the game on the second frame of the splash: settings, career,
	 * achievements and missions, and the game module.
	 */
	public static void loadResources()
	{
		// the answer given at the sound prompt stands over the stored volume
		int volume = SoundManager.volumeLevel;
		// loadConfig can overwrite volumeLevel with the stored value, so it is saved before the
		// call and written back after.
		OptionsMenu.loadConfig();
		SoundManager.volumeLevel = volume;
		CareerData.load();
		Achievements.load();
		MissionManager.loadMissions();
		// module stays null until this point. Until then, update() runs neither the game input nor
		// the game update nor the game drawing, even in state 4.
		module = new GameEngine();
		module.initGame();
		sound.checkMixingSupport();
	}

	/** After the publisher logo: the splash, which loads the game. */
	public static void showSplash()
	{
		ScreenManager.setScreen(new SplashScreen());
	}

	/** After the splash: the main menu. */
	public static void showMainMenu()
	{
		state = 3;
		ScreenManager.setScreen(new MainMenu());
	}

	/** Shows the screen of the current state: the main menu in state 3. */
	public static void applyState()
	{
		if (state == 3)
			ScreenManager.setScreen(new MainMenu());
	}

	/** Ends the running game and its music. */
	public static void resetGame()
	{
		Gameplay.running = false;
		state = 3;
		// The mirrored drawing of a game must not carry over into the menus.
		GraphicsUtil.mirrored = false;
		sound.stopCurrent();
	}

	/** The menu music, when sound is on. */
	public static void playMusic()
	{
		if (OptionsMenu.soundEnabled)
			sound.playSound("/mainmenu.mid");
	}

	/** The game music again, after a pause. */
	public static void resumeMusic()
	{
		sound.playSound("/galaxy_3.mid");
	}

	/** True in the menus (menu music), false in a game (game music). */
	public static boolean isInMenu()
	{
		// Every state but 4 counts as the menu here, including state 0 before the main menu is
		// shown.
		return state != 4;
	}

	/** Called once the game screen is set: the game runs from now. */
	public static void onScreenChanged()
	{
		// The state is set before reset(), so the first game frame counts 0 ms and the loading
		// time is not spent in the game.
		state = 4;
		if (OptionsMenu.soundEnabled)
			sound.playSound("/galaxy_3.mid");
		reset();
	}

	/** A language was picked: on the language screen, the start-up moves on. */
	public static void reloadTexts()
	{
		// A language picked anywhere but the language screen (for example from the options) does
		// not restart the sound prompt.
		if (ScreenManager.getCurrent() instanceof LanguageScreen)
			showSoundPrompt();
	}

	/** The game module, which loads, runs and draws the game. */
	public static EngineModule getModule()
	{
		return module;
	}

	public static long currentTime()
	{
		return System.currentTimeMillis();
	}

	/** A font by index: 0 is the small font. */
	public static GameFont getFont(int index)
	{
		// Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
		return fonts[index];
	}

	/** Leaves the application. */
	public static void quit()
	{
		running = false;
	}

	/** On exit: stops the sound and saves every store. */
	public static void destroy()
	{
		running = false;
		// sound is null when the application exits before start() has run.
		if (sound != null)
			sound.stopAll();
		// The stores are saved one after the other. Each call runs even if the application never
		// got past start-up.
		OptionsMenu.saveConfig();
		CareerData.save();
		Achievements.save();
		MissionManager.saveMissions();
	}
}
