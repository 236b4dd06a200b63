package app.game2;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import core.Display2;
import core.GameSettings;
import game.graphics.Draw;
import ui.Canvas2;
import unnamed.BundleManager;

/**
 * Main application class. It model is a singleton.
 */
public class GameMidlet extends MIDlet implements Runnable {
	/**
	 * Set by the constructor and cleared when the update loop ends; getInstance returns null
	 * before and after that.
	 */
	private static GameMidlet instance = null;
	public static GameSettings canvas = new GameSettings();

	/**
	 * Constructor.
	 */
	public GameMidlet() {
		
		instance = this;

		canvas = new GameSettings();

		getPropertyOrDefault("MIDlet-Version", "1.0.0");
	}

	/**
	 * Returns the GameMIDlet instance.
	 * 
	 * @return App MIDlet.
	 */
	public static GameMidlet getInstance() {
		return instance;
	}

	/**
	 * Starts a MIDlet.
	 */
	public void startApp() {
		// On a resume after a pause, return before re-initialising the engine or starting another
		// update thread.
		if (GameCanvasView.paused) {
			Display2.startPending = false;
			return;
		}
		try {
			Display2.width = canvas.getScreenWidth();
			Display2.height = canvas.getScreenHeight();

			// When swapped, width and height are exchanged: a 240x320 canvas gives a width of 320
			// and a height of 240.
			if (Display2.isSwapped()) {
				Display2.height = canvas.getScreenWidth();
				Display2.width = canvas.getScreenHeight();
			}

			// GameCanvas.getGraphics draws to an off-screen buffer, which flushFrame copies to the
			// screen.
			Draw.setGraphics(canvas.getCanvasGraphics());
			Display.getDisplay(this).setCurrent(canvas);
			Display2.init();

			Thread thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Pauses a MIDlet.
	 */
	public void pauseApp() {
		System.out.println("Application.pauseApp() ");
		GameCanvasView.paused = true;
		try {
			System.out.println("               !!!!!!11pauseApp() ");
			Display2.pause();
		} catch (Exception e) {
		}
		// From here on, these are the same steps as GameCanvasView.hideNotify.
		canvas.active = false;
		// hide the current screen, if any, unless the state is 3
		if (Display2.currentState != 3
				&& Canvas2.current() != null)
			Canvas2.current().hide();
		canvas.upLatched = canvas.downLatched = false;
		if (Display2.sound != null)
			Display2.sound.stopMusic();
		GameCanvasView.paused = true;
	}

	/**
	 * Destroys a MIDlet.
	 * 
	 * @param unconditional
	 *            Indacate if it's an unconditional destroy
	 */
	public void destroyApp(boolean unconditional) {
		try {
			Display2.shutdown();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Gets a boolean property of the MIDlet.
	 * 
	 * @param key
	 *            The key for the property 
	 * @param defValue
	 *            The default value of the property
	 * @return The found property or the default property if not
	 *         set.
	 */
	public final boolean getBooleanProperty(String key, boolean defValue) {
		// Get property
		String value;
		if ((value = readAppProperty(key)) == null) {
			return defValue;
		}
		// Only the exact string "true" gives true; "TRUE" or "yes" give false. A missing key gives
		// defValue.
		return value.compareTo("true") == 0;
	}

	/**
	 * Gets a string property of the MIDlet.
	 * 
	 * @param key
	 *            The key for the property
	 * @param defValue
	 *            The default value of the property
	 * @return The found property or the default property if not
	 *         set.
	 */
	public final String getPropertyOrDefault(String key, String defValue) {
		// Get property
		String value;
		if ((value = readAppProperty(key)) == null) {
			return defValue;
		}
		return value;
	}
	
	 /**
	  * The key is rewritten by BundleManager before the lookup, and any exception is treated as a
	  * missing property.
	  */
	 private String readAppProperty(String key) {
	        try {
	            return getAppProperty(BundleManager.rewriteJadParam2(key));
	        } catch (Exception e) {
	            return null;
	        }
	    }

	/**
	 * Update loop. Runs while the engine is running, then shuts down and
	 * destroys the MIDlet.
	 */
	public void run() {
		// running game engine
		try {
			while (Display2.running) {
				Display2.update();
				// The 20 ms sleep caps the loop at about 50 updates per second, fewer when an
				// update itself takes time.
				Thread.sleep(20);
			}
			Display2.shutdown();
			// notifyDestroyed does not call destroyApp, so shutdown has to run here first.
			notifyDestroyed();
			
			instance = null;
		} catch (Exception e) {
			// An exception leaves the loop without calling notifyDestroyed.
			System.out.println("run: Exception on update thread! "
					+ e.getMessage());
		}
	}

}
