package app.screens;

import app.game.OptionsMenu;
import core.Clock;
import graphics.GraphicsUtil;
import app.ui.ScreenManager;

/**
 * The main menu of the game.
 *
 * @see BaseMenu
 */
public final class MainMenu extends BaseMenu {

	/** The default background color of the screen. */
	public static int backgroundColor = 11589863;

	/** The elapsed milliseconds since the menu has been created. */
	private int elapsedMillis = 0;

	/**
	 * The ids follow the order of the addItem calls in the constructor, starting at 0.
	 */
	private int ID_PLAY = 0;
	private int ID_ACHIEVEMENTS = 1;
	private int ID_MISSIONS = 2;
	private int ID_HELP = 3;
	private int ID_OPTIONS = 4;
	private int ID_EXIT = 5;

	/** The top score text drawn in the top left corner. */
	private String topScoreText;


	/** Builds the menu items. */
	public MainMenu() {
		super();

		this.showTitle = true;
		// The later assignment wins, so showTitle ends up false.
		this.showTitle = false;

		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_PLAY"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_ACHIEVEMENTS"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_MISSIONS"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_HELP"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_OPTIONS"));
		this.addItem(Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_EXIT"));

		// Built once here, so points earned later appear only in a new MainMenu.
		this.topScoreText =
				Clock.font.encode(" ")
				+ Clock.texts.getText(
				app.game.OptionsMenu.languageIndex, "TID_TOPSCORE")
				+ Clock.font.encode(" " + achievements.CareerData.points);

		//check if there is a set that has been completed
		achievements.MissionManager.checkSetComplete();

		this.elapsedMillis = 0;

		this.setSoftKeys(app.game.MenuImages.ok,
				app.game.MenuImages.okSelected, null, null);
	}//end MainMenu.


	public final void onShow() {
		super.onShow();
		this.selectedIndex = 0;
	}//end onShow


	public final void handleAction(int option) {
		// These are separate ifs, but the ids are distinct, so at most one branch runs.
		if (option == ID_PLAY) {
			ScreenManager.setNextScreen(new LoadingScreen());
			this.finished = true;
		}

		if (option == this.ID_ACHIEVEMENTS) {
			ScreenManager.setNextScreen(new AchievementsMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}

		if (option == this.ID_MISSIONS) {
			ScreenManager.setNextScreen(new MissionSelectScreen());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}

		if (option == this.ID_HELP) {
			ScreenManager.setNextScreen(new HelpMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}

		if (option == ID_OPTIONS) {
			ScreenManager.setNextScreen(new OptionsMenu());
			ScreenManager.getNextScreen().setParent (this);
			this.finished = true;
		}

		if (option == ID_EXIT) {
			// Exit replaces the screen directly with setScreen; it sets no parent and leaves
			// finished untouched.
			ScreenManager.setScreen(new ExitConfirmMenu());
		}

	}//end handleAction


	public final boolean onCommand(int action, boolean down) {
		// Releases of 1000 and above are menu items, e.g. 1005 is exit; lower releases go to
		// super.
		if (down == true) {
			return super.onCommand(action, down);
		} else if (action >= 1000) {
			//menu item commands start at 1000
			this.handleAction(action - 1000);
			return true;
		} else {
			return super.onCommand(action, down);
		}
	}//end onCommand

	public final boolean onLeftSoftKey() {
		//and trigger the action accordingly
		this.handleAction(this.selectedIndex);

		return true;
	}//end onLeftSoftKey

	public final void renderBackground() {

		this.needsRepaint = false;

		//render the menu background
		backgroundColor = 11569732;


		// The static backgroundColor was overwritten just above. BaseMenu, BaseScreen, MenuPanel
		// and PauseMenu read it, so they use this value once the main menu has rendered.
		GraphicsUtil.fillColorRect (backgroundColor, 0, 0, Clock.screenWidth, Clock.screenHeight);

		if (app.game.MenuImages.menuTop != null
				&& app.game.MenuImages.menuBottom != null) {
			GraphicsUtil.drawSprite (app.game.MenuImages.menuTop, 0, 0, 20);

			for (int i = 0; i < Clock.screenWidth;
					i += app.game.MenuImages.menuBottom.getWidth()) {
				GraphicsUtil.drawSprite (app.game.MenuImages.menuBottom, i,
						Clock.screenHeight, 36);
			}
		}

		// Unlike BaseMenu, no logo is drawn; the top score goes in the top left corner.
		Clock.font.drawText(topScoreText, 0, 0, 20);
	}//end renderBackground

	public final void update (float delta) {
		super.update (delta);

		// Adds whole milliseconds per frame, truncated; e.g. delta 0.0166 adds 16.
		this.elapsedMillis += (int) (delta * 1000.0F);
	}//end update
}//end MainMenu class
