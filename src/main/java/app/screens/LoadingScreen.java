package app.screens;

import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;
import java.util.Random;
import java.util.Vector;

/**
 * The screen that loads the level data while drawing a loading bar, and on
 * portrait screens asks the user to rotate the device.
 *
 * @see BaseScreen
 *
 */
public final class LoadingScreen extends BaseScreen {

	//the options used to draw the loading screen
	private int barBackColor = (255 << 24) | (0 << 16) | (0 << 8) | 0;
	private int barHeight = 20;
	private int barFillColor = -418221;
	private int barFillHeight = 12;

	//the number of frames drawn so far
	private int progress = 0;

	private int spareCounter = 0;

	//the lines of the rotate-device message
	private Vector loadingTips = new Vector();

	static {
		new Random();
	}

	/** Stops the music and sets up the loading state. */
	public LoadingScreen() {
		super();

		// Key events are ignored while loading.
		this.interactive = false;
		this.showTitle = false;

		Clock.sound.stopCurrent();

		Clock.state = 3;
	}//end LoadingScreen()

	public final void layoutItems() {
	}//end layoutItems()

	public final void renderBackground() {
		super.renderBackground();
	}//end renderBackground


	public final void renderOverlay() {
	}//end renderOverlay

	//when drawing, continue incrementing the progress counter
	public final void render() {

		int h = Clock.getFont(0).getHeight();

		//draw the bar above the soft key
		int barY = Clock.screenHeight
				- app.game.MenuImages.ok.getHeight() / 2
				- this.barHeight;

		//draw the bar background
		GraphicsUtil.setColor (this.barBackColor);
		GraphicsUtil.fillRect (0, barY, Clock.screenWidth, this.barHeight);

		//draw the filled part
		GraphicsUtil.setColor (this.barFillColor);
		// Centers the fill in the bar: (20 - 12) / 2 = 4 pixels down. The fill grows by a tenth of
		// the width per rendered frame and spans the width at progress 10; e.g. 240 wide at
		// progress 5 gives 120.
		barY += (this.barHeight - this.barFillHeight) / 2;

		//here the width is increased accordingly
		GraphicsUtil.fillRect (0, barY, Clock.screenWidth * this.progress / 10, this.barFillHeight);
		TextRenderer.draw (Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_LOADING"),
				Clock.screenWidth / 2, barY + this.barFillHeight, 33, 0);

		//on portrait screens, show the message lines
		if (Clock.screenWidth < Clock.screenHeight) {
			// Centers the lines vertically; e.g. 3 lines, h 12, height 320: 160 - 18 = 142.
			int textY = Clock.screenHeight / 2 - this.loadingTips.size() * h / 2;

			//on small screens, move the text up
			if (Clock.screenWidth < 176) {
				textY -= h;
			}

			for (int t = 0; t < this.loadingTips.size(); t++) {
				TextRenderer.draw ((String) this.loadingTips.elementAt (t),
						Clock.screenWidth / 2, textY, 17, 0);
				textY += h;
			}//for t
		}//if the screen is in portrait

		// progress counts rendered frames, not time, and update keys off it.
		this.progress++;

	}//end render

	public final void update(float delta) {
		// The exact comparisons mean each branch runs only if update sees that value. Five frames
		// of the bar are drawn before the level loads in four steps.
		if (this.progress == 5) {
			String path = "/map1.lrs";
			Clock.getModule().prepareLoading();
			Clock.getModule().loadLevelStep(path);
			Clock.getModule().loadLevelStep(path);
			Clock.getModule().loadLevelStep(path);
			Clock.getModule().loadLevelStep(path);
		}//if it's the fifth tick
		else if (this.progress == 11) {
			//if the screen is horizontal, go on to play
			if (Clock.screenWidth >= Clock.screenHeight) {
				// Landscape enters the game at once. Portrait stays here with an OK key and the
				// rotate message, and waits for onLeftSoftKey.
				Clock.getModule().enterGame();
				this.finished = true;
				Clock.state = 4;
			}
			else {
				//ask the user to rotate the device
				this.setSoftKeys(app.game.MenuImages.ok,
						app.game.MenuImages.okSelected, null, null);
				String message =
						Clock.texts.getText(
						app.game.OptionsMenu.languageIndex,
								Clock.touchScreen
								? "TID_ROTATEDEVICEINFO_TS"
								: "TID_ROTATEDEVICEINFO");

				// The message is split into lines at "+" and to the screen width.
				this.loadingTips = TextRenderer.split(
						message, "+", Clock.screenWidth, 0);
			}//if the screen is vertical, make the user rotate the device
		}
	}//end update

	public final boolean onLeftSoftKey() {
		//allowed only if the screen is vertical
		if (Clock.screenWidth >= Clock.screenHeight) {
			// In landscape update has already entered the game. In portrait the key works only
			// after progress passes 11, once the message is set up.
			return false;
		} else if (this.progress > 11) {
			Clock.getModule().enterGame();
			this.finished = true;
			Clock.state = 4;
			return true;
		} else {
			return false;
		}

	}//end onLeftSoftKey

}//end LoadingScreen class
