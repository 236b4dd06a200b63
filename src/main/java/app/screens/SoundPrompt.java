package app.screens;

import app.game.SoundManager;
import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import app.ui.ScreenManager;

/**
 * A <code>TextListScreen</code> that asks the user whether the game should
 * play sounds.
 *
 * @see TextListScreen
 */
public final class SoundPrompt extends TextListScreen {
	/** The image to show for this screen. */
	private SpriteImage promptImage = null;

	/**
	 * soundEnabled starts false here, so sound stays off unless onLeftSoftKey turns it on.
	 */
	public SoundPrompt (
			String promptTitle,
			String promptText, int framePause,
			String iconPath, int iconCount,
			long millis) {
		super (promptTitle,
				promptText, framePause,
				iconPath, iconCount);
		//if no action is taken, the default is to disable sound
		app.game.OptionsMenu.soundEnabled = false;
		//and load the image
		this.promptImage = ImageCache.get("/menu/sound_ico_1.png");

	}//end SoundPrompt

	/** Enables the sound and moves on. */
	public final boolean onLeftSoftKey () {
		Clock.sound.enable ();

		// A zero volume is raised to full so that enabling sound is audible.
		if (SoundManager.volumeLevel == 0
				) {
			SoundManager.volumeLevel = SoundManager.volumeFull;
		}//if the volume is off

		app.game.OptionsMenu.soundEnabled = true;

		this.goToNextScreen();
		return true;
	}//end onLeftSoftKey

	/** Disables the sound and moves on. */
	public final boolean onRightSoftKey () {
		Clock.sound.disable ();

		// Declining also zeroes the volume, keeping it consistent with the disabled sound.
		if (SoundManager.volumeLevel != 0
				) {
			SoundManager.volumeLevel =
					0;
		}//if the volume is on

		//now proceed to disable sound
		app.game.OptionsMenu.soundEnabled = false;

		this.goToNextScreen();
		return true;
	}//end onRightSoftKey

	public final boolean onAltAction() {
		// Forwards to the down handler, not to onRightSoftKey.
		return this.onRightSoftKeyDown();
	}//end onAltAction

	/** FIRE declines the sound. */
	public final boolean onEnter () {
		return this.onRightSoftKey();
	}//end onEnter

	/** The next screen shown right after this one. */
	private static void goToNextScreen() {
		// setScreen replaces this screen with SplashScreen2, whichever answer is given.
		ScreenManager.setScreen(new SplashScreen2());
	}//end goToNextScreen

	public final void render () {
		//clear the screen to black
		GraphicsUtil.setColor (0x00);
		// A black fill, then the icon at the center if it loaded, then the prompt at four fifths
		// of the height (256 on a 320-pixel screen).
		GraphicsUtil.fillRect (0, 0, Clock.screenWidth, Clock.screenHeight);

		if (this.promptImage != null) {
			GraphicsUtil.drawSprite (this.promptImage, Clock.screenWidth / 2, Clock.screenHeight / 2,
					3);
		}//if there's the music icon

		//and then draw the text at the bottom
		TextRenderer.draw (
				Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_ENABLESOUND"),
				Clock.screenWidth / 2, 4 * Clock.screenHeight / 5, 3, 0);
	}//end render

}//end SoundPrompt class
