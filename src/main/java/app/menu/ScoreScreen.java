/*
 * End-of-run score screen for an upright display. It sums five heroes' distances as the score,
 * stores a new top score with an animated banner in the top-left corner, and pauses and
 * deactivates the game. Labels and values are drawn as centred rows over the shared backdrop. The
 * left soft key and centre key leave the game for the main menu with menu music. The right soft
 * key rebuilds the level and reactivates play.
 */
package app.menu;

import app.cannon.GameWorld;
import app.cannon.UserCareer;
import app.game2.OptionsMenu;
import core.Display2;
import core.StringUtil;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;

public final class ScoreScreen extends BaseScreen
{

    private Sprite bestScoreImages[];
    private int textY;
    private String yourScoreLabel;
    private String scoreValue;
    private String topScoreLabel;
    private String topScoreValue;

    public ScoreScreen()
    {
        bestScoreImages = null;
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");
        initScreen();
        int i = 0;
        // Each distance is cut to int before adding, so 10.7 and 20.6 give a score of 30.
        for(int j = 0; j < 5; j++)
        {
            i += (int)GameWorld.getHero(j).getDistance();
        }

        showTitle = false;
        // Only a strictly higher score becomes the top score and loads the banner frames.
        if(i > UserCareer.topScore)
        {
            UserCareer.topScore = i;
            bestScoreImages = new Sprite[3];
            bestScoreImages[0] = ImageCache.getImage("/menu/best_score_2.png");
            bestScoreImages[1] = ImageCache.getImage("/menu/best_score_3.png");
            bestScoreImages[2] = ImageCache.getImage("/menu/best_score_4.png");
        }
        GameWorld.paused = true;
        GameWorld.active = false;
        Sprite sprite = ImageCache.getImage("/menu/selectlevel.png");
        setMenuImages(sprite, ImageCache.getImage("/menu/selectlevel_s.png"), ImageCache.getImage("/menu/retry.png"), ImageCache.getImage("/menu/retry_s.png"));
        yourScoreLabel = Display2.texts.getText(OptionsMenu.languageIndex, "TID_YOURSCORE");
        scoreValue = Display2.font.wrap((new StringBuffer()).append("").append(i).toString());
        topScoreLabel = Display2.texts.getText(OptionsMenu.languageIndex, "TID_TOPSCORE");
        topScoreValue = Display2.font.wrap((new StringBuffer()).append("").append(UserCareer.topScore).toString());
        int l = Display2.getFont(0).getLineHeight() * 5;
        // Centres the five-row block above the soft key image, clamped at 0: a 320 screen, 40-high
        // image and 20-high lines give (320 - 40 - 100) / 2 = 90.
        if((textY = (Display2.height - sprite.getHeight() - l) / 2) < 0)
        {
            textY = 0;
        }
    }

    public final void update(float f)
    {
        super.update(f);
    }

    public final void drawBackground()
    {
        super.drawBackground();
        int i = Display2.getFont(0).getLineHeight();
        // Rows sit at textY plus 0, 1, 3 and 4 line heights, leaving a blank row between the two
        // pairs.
        StringUtil.drawText(yourScoreLabel, Display2.width / 2, textY, 17, 0);
        StringUtil.drawText(scoreValue, Display2.width / 2, textY + i, 17, 0);
        StringUtil.drawText(topScoreLabel, Display2.width / 2, textY + i * 3, 17, 0);
        StringUtil.drawText(topScoreValue, Display2.width / 2, textY + i * 4, 17, 0);
        if(bestScoreImages != null)
        {
            // New best score banner cycles every 200 ms
            int frame = (int)(elapsedSeconds * 1000F) / 200 % 3;
            // At 0.5 s elapsed, 500 / 200 % 3 picks frame 2.
            Draw.drawImage(bestScoreImages[frame], 0, 0, 20);
        }
    }

    public final boolean handleLeftKey()
    {
        // Leaves the game, unpauses it while keeping it inactive, starts menu music, then shows
        // the main menu and closes this screen.
        Display2.leaveGame();
        GameWorld.paused = false;
        GameWorld.active = false;
        Display2.playMenuMusic();
        Display2.showMainMenu();
        closed = true;
        return true;
    }

    public final boolean handleRightKey()
    {
        // Retry rebuilds the level and finishes loading before marking the game active.
        GameWorld.initLevel();
        Display2.levelLoader().finishLoading();
        GameWorld.active = true;
        closed = true;
        return true;
    }

    public final boolean handleCenterKey()
    {
        return handleLeftKey();
    }
}
