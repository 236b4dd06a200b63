/*
 * End-of-run score screen for a rotated display. It sums five heroes' distances as the score,
 * stores a new top score with an animated banner, pauses and deactivates the game, and draws
 * labels and values as columns. The left soft key and centre key leave the game for the main menu
 * with menu music. The right soft key rebuilds the level and reactivates play. All texts are
 * formatted once in the constructor.
 */
package app.menu;

import app.cannon.GameWorld;
import app.cannon.UserCareer;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;

public final class ScoreBoardScreen extends BaseScreen
{

    private Sprite bestScoreImages[];
    private int textY;
    private String yourScoreLabel;
    private String scoreValue;
    private String topScoreLabel;
    private String topScoreValue;

    public ScoreBoardScreen()
    {
        bestScoreImages = null;
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");
        initScreen();
        int i = 0;
        // Each distance is cut to int before adding, so distances of 10.7 and 20.6 score 30.
        for(int j = 0; j < 5; j++)
        {
            i += (int)GameWorld.getHero(j).getDistance();
        }

        showTitle = false;
        // Only a strictly higher score replaces the top score and loads the banner frames; a tie
        // shows no banner.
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
        // textY centres five lines above the soft key image, clamped at 0: a 320 screen, 40-high
        // image and 20-high lines give (320 - 40 - 100) / 2 = 90. drawBackground later overwrites
        // it with half the screen height.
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
        Draw.clearScreen(0x8888ff);
        if(MenuImages.menuBottom != null)
        {
            for(int i = MenuImages.menuBottom.getWidth() / 2; i < Display2.height; i += MenuImages.menuBottom.getWidth())
            {
                Draw.drawRegion(MenuImages.menuBottom, 0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(), 5, MenuImages.menuBottom.getHeight() / 2, i, 3);
            }

        }
        // Rotated layout: text lines are laid out as columns
        textY = Display2.height / 2;
        // Columns are spaced four thirds of a line height apart, with two spacings between the
        // score pair and the top score pair. A line height of 15 gives 20, so the x offsets are
        // +40, +20, -20 and -40.
        int j = 4 * Display2.getFont(0).getLineHeight() / 3;
        Display2.font.drawStringAligned(yourScoreLabel, Display2.width / 2 + j * 2, textY, 17);
        Display2.font.drawStringAligned(scoreValue, Display2.width / 2 + j * 1, textY, 17);
        Display2.font.drawStringAligned(topScoreLabel, Display2.width / 2 - j * 1, textY, 17);
        Display2.font.drawStringAligned(topScoreValue, Display2.width / 2 - j * 2, textY, 17);
        if(bestScoreImages != null)
        {
            // The frame changes every 200 ms and cycles 0, 1, 2: at 0.5 s elapsed, 500 / 200 % 3 =
            // 2.
            int frame = (int)(elapsedSeconds * 1000F) / 200 % 3;
            Draw.drawImage(bestScoreImages[frame], Display2.width, 0, 24);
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
