package app.screens;

import app.game.MenuImages;
import app.game.OptionsMenu;
import core.Clock;
import app.ui.ScreenManager;

/** The class used to show the in-game menu. */
public final class InGameMenu extends BaseMenu {

	public final void layoutItems() {
		this.panelHeight = 115;
		// The panel is 115 pixels high and ends 20 pixels above the bottom; e.g. a height of 320
		// puts its top at 185.
		int top = Clock.screenHeight - 20 - this.panelHeight;
		this.boundsX = 0;
		this.boundsY = top;
		this.boundsWidth = Clock.screenWidth;
		this.boundsHeight = this.panelHeight;
	}//end layoutItems

	/** Builds the menu items and pauses the game. */
	public InGameMenu() {
		super();
		showTitle = false;
		needsRepaint = false;
		// Pausing happens at construction, before the menu is shown.
		achievements.Gameplay.paused = true;

		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_RESUME"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_MISSIONS"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_OPTIONS"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_QUIT"));

		this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
		Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_HEADER_PAUSE");
	}//end InGameMenu.

	/** When showing the menu back, select the first option again. */
	public final void onShow() {
		super.onShow();

		// Reset after super.onShow, so each return here starts on Resume.
		this.selectedIndex = 0;
	}//end onShow.

	/**
	 * Looks at the id of the pressed option and calls the appropriate events.
	 *
	 * @param option The id of the pressed option.
	 */
	public final void handleAction(int option) {
		//first choice: resume
		if (option == 0) {
			Clock.sound.playSound("/galaxy_3.mid");

			// With no parent, a new TutorialMenu becomes the parent before this menu finishes.
			if (this.getParent() == null) {
				this.setParent(new TutorialMenu());
			}

			ScreenManager.setNextScreen(null);
			this.finished = true;
			achievements.Gameplay.paused = false;
		}//if the user chose to get back to the game

		//second choice: choose another mission
		else if (option == 1) {
			ScreenManager.setNextScreen(new MissionSelectScreen());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}//if the user chose to switch to another mission

		//third choice: options
		else if (option == 2) {
			ScreenManager.setNextScreen(new OptionsMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}//if the user chose to set the options

		//fourth option: quit game
		else if (option == 3) {
			ScreenManager.setNextScreen(new QuitConfirmMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}//if the user wants to quit the game
	}//end handleAction

	public final boolean onCommand(int action, boolean down) {

		// Presses go to super. Every release goes to handleAction with 1000 taken off, e.g. 1002
		// opens the options. A release below 1000 gives a negative option that no branch matches,
		// yet it still returns true.
		if (down == true) {
			return super.onCommand(action, down);
		} else {
			//menu item commands start at 1000
			this.handleAction(action - 1000);
			return true;
		}

	}//end onCommand

	public final boolean onLeftSoftKey() {
		//and trigger the action accordingly
		this.handleAction(this.selectedIndex);

		return true;
	}//end onLeftSoftKey

}//end InGameMenu class
