package app.screens;

import core.Clock;
import core.TextRenderer;
import achievements.CareerData;
import achievements.Gameplay;
import app.game.OptionsMenu;
import graphics.ImageCache;
import graphics.GraphicsUtil;
import graphics.SpriteImage;

/**
 * Portrait score screen. Shows the total score of the rats and the top score.
 */
public final class ScoreScreen extends BaseScreen
{
	/**
	 * Animated image for new high score display.
	 */
	private SpriteImage[] bestScoreImages = null;

	/**
	 * Y position for score listing.
	 */
	private int listTop;

	/**
	 * Pre-prepared score display strings.
	 */
	private String yourScoreLabel, yourScoreValue, topScoreLabel, topScoreValue;

	/**
	 * Create a new score screen.
	 */
	public ScoreScreen()
	{
		Clock.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");

		resetTransition();

		// Calculate total score
		int total = 0;
		// Sums rats 0 to 4, truncating each altitude before adding. For example, 10.9 + 20.5 gives
		// 30.
		for (int i = 0; i < 5; i++) total += (int)Gameplay.getRat(i).getAltitude();

		showTitle = false;
		// The comparison is strict. A tie leaves points unchanged and shows no animation.
		if (total > CareerData.points)
		{
			// Raised before topScoreValue is built, so the top score shows the new total.
			CareerData.points = total;
			bestScoreImages = new SpriteImage[3];
			bestScoreImages[0] = ImageCache.get("/menu/best_score_2.png");
			bestScoreImages[1] = ImageCache.get("/menu/best_score_3.png");
			bestScoreImages[2] = ImageCache.get("/menu/best_score_4.png");
		}

		// The game stays paused and stopped while this screen is up.
		Gameplay.paused = true;
		Gameplay.running = false;

		SpriteImage ok = ImageCache.get("/menu/selectlevel.png");
		SpriteImage replay = ImageCache.get("/menu/selectlevel_s.png");
		setSoftKeys(ok, replay,
				ImageCache.get("/menu/ok.png"), ImageCache.get("/menu/ok_s.png"));

		yourScoreLabel = Clock.texts.getText(OptionsMenu.languageIndex, "TID_YOURSCORE");
		yourScoreValue = Clock.font.encode(new StringBuffer("").append(total).toString());
		topScoreLabel  = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TOPSCORE");
		topScoreValue  = Clock.font.encode(new StringBuffer("").append(CareerData.points).toString());

		int fontH = Clock.getFont(0).getHeight(); // small font for both labels and numbers
		int COL_ROWS = 5;
		// Centres five small-font rows in the space above the soft key image. Height 320, key 40
		// and font 12 give (320 - 40 - 60) / 2 = 110. Clamped at 0.
		listTop = (Clock.screenHeight - ok.getHeight() - COL_ROWS * fontH) / 2;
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
	 * Render score screen. Shows:
	 * - your score label and value
	 * - top score label and value
	 * - Best score animation if new high score
	 */
	public final void renderBackground()
	{
		super.renderBackground();

		int fontH = Clock.getFont(0).getHeight(); // small font

		// Labels and values — small font, all centered
		TextRenderer.draw(yourScoreLabel, Clock.screenWidth / 2, listTop,
				17, 0);
		// Rows 0, 1, 3 and 4 are used. Row 2 is left blank as a gap between the two pairs.
		TextRenderer.draw(yourScoreValue, Clock.screenWidth / 2, listTop + fontH,
				17, 0);
		TextRenderer.draw(topScoreLabel, Clock.screenWidth / 2, listTop + fontH*3,
				17, 0);
		TextRenderer.draw(topScoreValue, Clock.screenWidth / 2, listTop + fontH*4,
				17, 0);

		// Animated best score image (new high score only)
		if (bestScoreImages != null)
		{
			// The frame advances every 200 ms and cycles through 3 images. For example, 450 ms
			// gives frame 2.
			int ms = (int)(elapsed * 1000);
			int frame = (ms / 200) % 3;
			GraphicsUtil.drawSprite(bestScoreImages[frame], 0, 0, 20);
		}
	}

	/**
	 * Handle select level: stop music, unpause, return to main menu, set finished.
	 * Returns true.
	 */
	public final boolean onLeftSoftKey()
	{
		// The left key resets the game, restores music and state, and leaves Gameplay not running.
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
