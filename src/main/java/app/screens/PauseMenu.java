package app.screens;

import app.game.MenuImages;
import core.Clock;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import app.ui.ButtonItem;
import app.ui.MenuItem;
import app.ui.ScreenManager;

/**
 * The class used to show the pause menu.
 *
 * @see BaseScreen
 */
public final class PauseMenu extends BaseScreen {

	/**
	 * Button ids 9 to 12. handleAction gets the id minus ID_RESUME: 9 resume, 10 missions, 11
	 * sound, 12 credits. selected uses the same 0 to 3 order.
	 */
	private static int ID_RESUME = 9;
	private static int ID_MISSIONS = 10;
	private static int ID_OPTIONS = 11;
	private static int ID_QUIT = 12;

	private int selected;


	public final void layoutItems() {
		this.panelHeight = Clock.screenHeight;
		this.boundsX = 0;
		this.boundsY = 0;
		this.boundsWidth = Clock.screenWidth;
		this.boundsHeight = this.panelHeight;
	}//end layoutItems

	//the button images to use
	private SpriteImage[] buttonImages;

	/** Builds the buttons, pauses the game and stops the music. */
	public PauseMenu() {
		super();
		interactive = false;
		needsRepaint = false;
		showTitle = false;

		// The game stays paused and the music stopped until the resume action undoes both.
		achievements.Gameplay.paused = true;

		//load the button images
		buttonImages = new SpriteImage[2];
		buttonImages[0] = ImageCache.get("/menu/button2_rot.png");
		buttonImages[1] = ImageCache.get("/menu/button2_rot_s.png");

		this.selected = 0;

		//and the buttons too
		int baseY = Clock.screenHeight / 2 - buttonImages[0].getHeight() / 2;
		// Buttons go left to right as QUIT, OPTIONS, MISSIONS, RESUME with 7-pixel gaps, and baseX
		// puts the second one at the center. E.g. width 320 and 60-pixel buttons give x = 63, 130,
		// 197, 264.
		int baseX = Clock.screenWidth / 2 - buttonImages[0].getWidth() / 2 - 7 - buttonImages[0].getWidth();

		MenuItem button;

		button = new ButtonItem(baseX, baseY,
				buttonImages[0], buttonImages[1], buttonImages[0], ID_QUIT);
		button.setLabel(Clock.texts.getText(app.game.OptionsMenu.languageIndex, "TID_QUIT"));
		button.setLabelMode(1);
		this.addButton(button);

		button = new ButtonItem(baseX + 1 * (7 + buttonImages[0].getWidth()), baseY,
				buttonImages[0], buttonImages[1], buttonImages[0], ID_OPTIONS);
		button.setLabel(Clock.texts.getText(app.game.OptionsMenu.languageIndex, "TID_QUIT"));
		button.setLabelMode(1);
		this.addButton(button);

		button = new ButtonItem(baseX + 2 * (7 + buttonImages[0].getWidth()), baseY,
				buttonImages[0], buttonImages[1], buttonImages[0], ID_MISSIONS);
		button.setLabel(Clock.texts.getText(app.game.OptionsMenu.languageIndex, "TID_MISSIONS"));
		button.setLabelMode(1);
		this.addButton(button);

		button = new ButtonItem(baseX + 3 * (7 + buttonImages[0].getWidth()), baseY,
				buttonImages[0], buttonImages[1], buttonImages[0], ID_RESUME);
		button.setLabel(Clock.texts.getText(app.game.OptionsMenu.languageIndex, "TID_RESUME"));
		button.setLabelMode(1);
		this.addButton(button);

		// Must come after all four addButton calls, since it looks up each button by id.
		this.refreshButtons();

		this.setSoftKeys(ImageCache.get("/menu/ok_rot.png"),
				ImageCache.get("/menu/ok_rot_s.png"), null, null);
		Clock.texts.getText(app.game.OptionsMenu.languageIndex, "TID_HEADER_PAUSE");

		if (Clock.sound != null) {
			Clock.sound.stopCurrent();
		}
	}//end PauseMenu.

	public final void renderBackground() {
		//first off, the background
		GraphicsUtil.fillScreen(MainMenu.backgroundColor);
		// Tiles the strip down the screen, starting half a tile width from the top and stepping by
		// its width.
		if (MenuImages.menuBottom != null) {
			for (int j = MenuImages.menuBottom.getWidth() / 2;
					j < Clock.screenHeight; j += MenuImages.menuBottom.getWidth()) {
				GraphicsUtil.drawSpriteRegion(MenuImages.menuBottom, 0, 0,
						MenuImages.menuBottom.getWidth(),
						MenuImages.menuBottom.getHeight(), 5,
						MenuImages.menuBottom.getHeight() / 2,
						j, 3);
			}
		}
	}//end renderBackground

	/**
	 * Exactly one button is selected when selected is 0 to 3; any other value leaves the flags as
	 * they were. The options button label is rewritten on each call to match the sound state.
	 */
	private void refreshButtons() {

		//mark only the selected button
		if (this.selected == 0) {
			this.getItem(ID_RESUME).setSelected(true);
			this.getItem(ID_MISSIONS).setSelected(false);
			this.getItem(ID_OPTIONS).setSelected(false);
			this.getItem(ID_QUIT).setSelected(false);
		} else if (this.selected == 1) {
			this.getItem(ID_RESUME).setSelected(false);
			this.getItem(ID_MISSIONS).setSelected(true);
			this.getItem(ID_OPTIONS).setSelected(false);
			this.getItem(ID_QUIT).setSelected(false);
		} else if (this.selected == 2) {
			this.getItem(ID_RESUME).setSelected(false);
			this.getItem(ID_MISSIONS).setSelected(false);
			this.getItem(ID_OPTIONS).setSelected(true);
			this.getItem(ID_QUIT).setSelected(false);
		} else if (this.selected == 3) {
			this.getItem(ID_RESUME).setSelected(false);
			this.getItem(ID_MISSIONS).setSelected(false);
			this.getItem(ID_OPTIONS).setSelected(false);
			this.getItem(ID_QUIT).setSelected(true);
		}

		//finally, update the sound option label
		if (Clock.sound.isEnabled()) {
			ButtonItem b = (ButtonItem) this.getItem(ID_OPTIONS);
			b.setLabel(Clock.texts.getText(
					app.game.OptionsMenu.languageIndex, "TID_OPTIONS_SOUND_ON"));
		} else {
			ButtonItem b = (ButtonItem) this.getItem(ID_OPTIONS);
			b.setLabel(Clock.texts.getText(
					app.game.OptionsMenu.languageIndex, "TID_OPTIONS_SOUND_OFF"));
		}//if sound is turned off
	}//end refreshButtons

	/** When showing the menu back, select the first option again. */
	public final void onShow() {
		super.onShow();
		// Showing the menu again always returns the selection to Resume.
		this.selected = 0;

		this.refreshButtons();
	}//end onShow.

	private void handleAction(int option) {

		//first choice: resume
		if (option == 0) {
			//and resume the game!
			if (this.getParent() == null) {
				this.setParent(new TutorialMenu());
			}

			achievements.Gameplay.running = true;
			this.finished = true;
			achievements.Gameplay.paused = false;
			// Music resumes only if sound is enabled, because the constructor stopped it.
			if (app.game.OptionsMenu.soundEnabled == true) {
				Clock.resumeMusic();
			}//if sound is turned on
		}//if the user chose to get back to the game

		//second choice: choose another mission
		else if (option == 1) {
			ScreenManager.setNextScreen(new MissionSelectWideScreen());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}//if the user chose to switch to another mission

		//third choice: sound
		else if (option == 2) {

			//toggle the sound
			Clock.sound.toggleSound(19);
			// soundEnabled follows whatever state toggleSound left, so the two flags stay equal.
			if (Clock.sound.isEnabled() == true) {
				app.game.OptionsMenu.soundEnabled = true;
			} else {
				app.game.OptionsMenu.soundEnabled = false;
			}

			//and refresh the text accordingly
			this.refreshButtons();
		}//if the user chose to toggle the sound

		//fourth option: quit game
		else if (option == 3) {
			// Quit leads to the credits screen, with this menu as parent.
			ScreenManager.setNextScreen(new CreditsMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}//if the user chose to quit
	}//end handleAction

	public final boolean onCommand(int action, boolean down) {

		// A press marks and announces the button; the action runs only on release, e.g. releasing
		// 11 toggles sound. Every release returns true.
		if (down == true) {
			this.onRelease();
			if (action == ID_OPTIONS) {
				this.notifySelection();
				this.selected = 2;
			} else if (action == ID_RESUME) {
				this.notifySelection();
				this.selected = 0;
			} else if (action == ID_MISSIONS) {
				this.notifySelection();
				this.selected = 1;
			} else if (action == ID_QUIT) {
				this.notifySelection();
				this.selected = 3;
			}//mark the pressed button as selected

			return super.onCommand(action, down);
		} else {
			//and now run the action of the released button
			this.handleAction(action - ID_RESUME);
			return true;
		}

	}//end onCommand

	public final boolean onLeftSoftKey() {
		//and trigger the action accordingly
		this.handleAction(this.selected);

		return true;
	}//end onLeftSoftKey

	public final boolean selectNext() {
		this.selected++;
		// Wraps from 3 to 0; selectPrevious wraps from 0 to 3.
		if (this.selected > 3) {
			this.selected = 0;
		}
		this.refreshButtons();
		return true;
	}//end selectNext

	public final boolean selectPrevious() {
		this.selected--;
		if (this.selected < 0) {
			this.selected = 3;
		}
		this.refreshButtons();
		return true;
	}//end selectPrevious

	public final boolean onDownReleased() {
		return this.selectNext();
	}//end onDownReleased

	public final boolean onUpReleased() {
		return this.selectPrevious();
	}//end onUpReleased

	/**
	 * Left and right are refused; navigation is vertical only, through the up and down releases.
	 */
	public final boolean canMoveLeft() {
		return false;
	}//end canMoveLeft

	public final boolean canMoveRight() {
		return false;
	}//end canMoveRight

	/**
	 * Enter acts like the left soft key on the selected button.
	 */
	public final boolean onEnter() {
		return this.onLeftSoftKey();
	}//end onEnter

}//end PauseMenu class
