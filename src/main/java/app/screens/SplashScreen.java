package app.screens;

import app.game.MainMidlet;
import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import app.ui.ScreenManager;

/**
 * The class used to show the splash screen on startup.
 *
 * @see BaseScreen
 *
 */
public final class SplashScreen extends ScreenManager {

	/** The splash image. */
	private SpriteImage splashImage = null;

	/** The amount of time that this screen has currently displayed. */
	private float elapsedSeconds = 0.0f;

	private int frameCount = 0;

	/** Loads the splash image. */
	public SplashScreen () {
		super ();

		// If the image is missing, render fills the screen with a flat color instead.
		this.splashImage = ImageCache.get("/menu/splash.png");

		this.elapsedSeconds = 0.0f;
	}//end SplashScreen

	public final void renderBackground () {
	}//end renderBackground

	public final void renderOverlay () {
	}//end renderOverlay

	//when drawing, continue incrementing the frame counter
	public final void render () {

		if (this.splashImage != null) {
			GraphicsUtil.drawSprite (
					this.splashImage, Clock.screenWidth / 2,
					Clock.screenHeight / 2, 3);
		} else {
			GraphicsUtil.fillColorRect (0x4040FF, 0, 0, Clock.screenWidth, Clock.screenHeight);
		}

		// Texts are centered on half of boundsWidth. The loading line sits 1.5 font heights above
		// the bottom, e.g. 18 pixels for h 12.
		int h = Clock.font.getHeight();

		TextRenderer.draw (
				Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_LOADING"),
				this.boundsWidth >> 1, Clock.screenHeight - (h * 3 / 2), 17, 0);

		if (Clock.trialVersion == true) {
			TextRenderer.draw (
					Clock.texts.getText(
					app.game.OptionsMenu.languageIndex, "ID_FREE_TRIAL"),
					this.boundsWidth >> 1, h * 5, 17, 0);
		}

		//load the resources on the second frame
		this.frameCount++;
		// Resources load during the second render, so the splash has already been drawn once.
		if (this.frameCount == 2) {
			Clock.loadResources();
			achievements.Gameplay.running = false;
		}

	}//end render

	public final void update (float delta) {

		this.elapsedSeconds += delta;
		// Both 4 seconds and frameCount past 2 are required, so resources are loaded before moving
		// on.
		if (this.elapsedSeconds > 4 && this.frameCount > 2) {
			//and switch to the regular game flow
			ScreenManager.setScreen((ScreenManager) null);

			//check that the application is not hidden
			if (MainMidlet.canvas.visible == false) {
				// A hidden canvas stops all sound. Otherwise music plays only with sound enabled,
				// chosen by Clock.isInMenu.
				Clock.sound.stopAll();
			} else if (app.game.OptionsMenu.soundEnabled == true) {
				if (Clock.isInMenu() == true) {
					Clock.sound.playSound("/mainmenu.mid");
				} else {
					Clock.sound.playSound("/galaxy_3.mid");
				}
			}//if sound is turned on

			// The main menu is requested even when the canvas is hidden.
			Clock.showMainMenu();
		}//after 4 seconds of showing

	}//end update


}//end SplashScreen class
