package app.screens;

import core.Clock;
import achievements.CareerData;
import achievements.Gameplay;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * Wide score screen. Same data as ScoreScreen, landscape layout.
 */
public final class ScoreRotatedScreen extends BaseScreen
{
	private SpriteImage[] bestScoreImages = null;

	private int listTop;

	/** Pre-prepared score display strings. */
	private String yourScoreLabel, yourScoreValue, topScoreLabel, topScoreValue;

	/**
	 * Create a new score screen with rotated (landscape) layout.
	 */
	public ScoreRotatedScreen()
	{
		Clock.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");
		resetTransition();

		// Calculate total score
		int total = 0;
		// Sums rats 0 to 4, truncating each altitude before adding. For example, 10.9 + 20.5 gives
		// 30, not 31.
		for (int i = 0; i < 5; i++) total += (int)Gameplay.getRat(i).getAltitude();

		showTitle = false;
		// The comparison is strict. Equalling the best leaves points unchanged and loads no
		// animation.
		if (total > CareerData.points)
		{
			// The best is raised before topScoreValue is built, so a new record shows as both your
			// score and the top score.
			CareerData.points = total;
			bestScoreImages = new SpriteImage[3];
			bestScoreImages[0] = ImageCache.get("/menu/best_score_2.png");
			bestScoreImages[1] = ImageCache.get("/menu/best_score_3.png");
			bestScoreImages[2] = ImageCache.get("/menu/best_score_4.png");
		}

		// The game stays paused and stopped until one of the soft keys is pressed.
		Gameplay.paused = true;
		Gameplay.running = false;

		SpriteImage replay  = ImageCache.get("/menu/selectlevel.png");
		setSoftKeys(replay, ImageCache.get("/menu/selectlevel_s.png"),
				ImageCache.get("/menu/ok_rot.png"), ImageCache.get("/menu/ok_rot_s.png"));

		yourScoreLabel = Clock.texts.getText(OptionsMenu.languageIndex, "TID_YOURSCORE");
		yourScoreValue = Clock.font.encode(new StringBuffer("").append(total).toString());
		topScoreLabel  = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TOPSCORE");
		topScoreValue  = Clock.font.encode(new StringBuffer("").append(CareerData.points).toString());

		int fontH = Clock.getFont(0).getHeight(); // small font for both labels and numbers
		int COL_ROWS = 5;
		// Clamped at 0 on short screens. renderBackground sets listTop to half the screen height
		// on every draw.
		listTop = (Clock.screenHeight - replay.getHeight() - COL_ROWS * fontH) / 2;
		if (listTop < 0) listTop = 0;
	}

	/**
	 * Update (used for best score animation).
	 */
	public final void update(float delta)
	{
		super.update(delta);
	}

	/**
	 * Render rotated score screen. 4 score items in rotated columns.
	 */
	public final void renderBackground()
	{
		// Background
		GraphicsUtil.fillScreen(MainMenu.backgroundColor);

		// Bottom decoration, rotated and tiled along the screen height
		if (MenuImages.menuBottom != null)
		{
			for (int tx = MenuImages.menuBottom.getWidth() / 2; tx < Clock.screenHeight; tx += MenuImages.menuBottom.getWidth())
			{
				GraphicsUtil.drawSpriteRegion(MenuImages.menuBottom,
					0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(),
					5,
					MenuImages.menuBottom.getHeight() / 2, tx,
					3);
			}
		}

		// Score labels and values: one column each, offset from the center
		listTop = Clock.screenHeight / 2;
		// Multiplying before dividing keeps the 4/3 ratio, because 4 / 3 alone would be 1 in
		// integer maths. For example, a font height of 12 gives 16.
		int colSpacing = 4 * Clock.getFont(0).getHeight() / 3;
		int centerX = Clock.screenWidth / 2;

		// yourScoreLabel + yourScoreValue at right
		Clock.font.drawText(yourScoreLabel, centerX + colSpacing*2, listTop, 17);
		// The columns sit at ±1 and ±2 steps from the centre, with your score on the right and the
		// top score on the left. Centre 160 and step 16 give 192, 176, 144 and 128.
		Clock.font.drawText(yourScoreValue, centerX + colSpacing, listTop, 17);
		// topScoreLabel + topScoreValue at left
		Clock.font.drawText(topScoreLabel, centerX - colSpacing, listTop, 17);
		Clock.font.drawText(topScoreValue, centerX - colSpacing*2, listTop, 17);

		// Animated best score image
		if (bestScoreImages != null)
		{
			// Converts elapsed seconds to milliseconds. The frame advances every 200 ms and cycles
			// through the 3 images, so 0.45 s gives frame 2.
			int ms = (int)(elapsed * 1000);
			int frame = (ms / 200) % 3;
			GraphicsUtil.drawSprite(bestScoreImages[frame], Clock.screenWidth, 0, 24);
		}
	}

	/**
	 * Handle select level: stop music, unpause, return to main menu.
	 */
	public final boolean onLeftSoftKey()
	{
		// The left key resets the game and restores music and state. Gameplay stays not running.
		Clock.resetGame();
		Gameplay.paused = false;
		Gameplay.running = false;
		Clock.playMusic();
		Clock.applyState();
		finished = true;
		return true;
	}

	/**
	 * Handle continue: start the game, play music, set running and finished.
	 */
	public final boolean onRightSoftKey()
	{
		// The right key starts a new game and sets running to true.
		Gameplay.startGame();
		Clock.getModule().enterGame();
		Gameplay.running = true;
		finished = true;
		return true;
	}

	/**
	 * Same as the left soft key.
	 */
	public final boolean onEnter()
	{
		// Enter behaves the same as the left soft key.
		return onLeftSoftKey();
	}
}
