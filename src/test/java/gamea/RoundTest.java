package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import achievements.CareerData;
import achievements.Catapult;
import achievements.Enemy;
import achievements.Gameplay;
import app.game.GameScreen;
import app.game.MainMidlet;
import app.game.OptionsMenu;
import app.screens.InGameMenu;
import app.screens.MainMenu;
import app.screens.MissionSelectScreen;
import app.screens.QuitConfirmMenu;
import app.screens.ScoreScreen;
import app.screens.TutorialMenu;
import core.Clock;

/** At 320x240: a round of five rats with the landscape HUD, the score screen, pause and quit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {

    @BeforeClass
    public static void startUp() throws Exception {
        // One start for the class. Tests run in name order and a leaves the main menu shown for b.
        GameA.toMainMenu(320, 240);
    }

    /**
     * One rat by key 5: the first press locks the aim (low, for a short
     * flight), the second the power and launches, holding it glides.
     * Returns the distance once it landed.
     */
    static int launch(Catapult rat, boolean glide) throws Exception {
        GameA.waitForState(rat, 2);
        // A low aim keeps the flight short, so five launches fit in the limits.
        GameA.keyWhen(GameA.FIVE, () -> Boolean.valueOf(Catapult.aimOffset < 0.1f));
        // one press is one step: the game module does not get the key the HUD took
        assertTrue(Catapult.aiming);
        assertEquals(2, rat.getState());
        // The second press fixes the power and launches.
        GameA.key(GameA.FIVE);
        GameA.waitForState(rat, 5);
        if (glide) {
            // Held until the charge falls below 1, which shows the glide is using it.
            GameA.press(GameA.FIVE);
            assertEquals(Boolean.TRUE, GameA.settle(() -> Boolean.valueOf(rat.chargeLevel < 1.0f), Boolean.TRUE));
            GameA.release(GameA.FIVE);
        }
        // a flight can be long: a ball power-up bounces the rat, a bird carries it
        assertEquals(Boolean.TRUE, GameA.settle(() -> Boolean.valueOf(rat.getState() >= 10), Boolean.TRUE, 4 * GameA.LIMIT));
        // The altitude, cut to an int, is the distance added to the total.
        return (int) rat.getAltitude();
    }

    @Test
    public void a_fiveRatsFlyAndTheScoreShowsTotalAndTop() throws Exception {
        GameA.choose(0);
        GameA.waitFor(TutorialMenu.class);
        // 4 is the Clock state during a game.
        assertEquals(4, Clock.state);

        int total = 0;
        for (int i = 0; i < 5; i++) {
            total += launch(Gameplay.getRat(i), i == 0);
        }
        ScoreScreen score = (ScoreScreen) GameA.waitFor(ScoreScreen.class);
        assertEquals("" + total, GameA.field(score, "yourScoreValue"));
        assertEquals("" + total, GameA.field(score, "topScoreValue"));
        assertEquals(total, CareerData.points);
        assertNotNull(GameA.field(score, "bestScoreImages"));

        GameA.key(GameA.LEFT_SOFT);
        MainMenu menu = (MainMenu) GameA.waitFor(MainMenu.class);
        assertTrue(((String) GameA.field(menu, "topScoreText")).endsWith(" " + total));
        assertEquals(3, Clock.state);
    }

    @Test
    public void b_pauseResumesAndQuitLeadsBackToTheMenu() throws Exception {
        GameA.choose(0);
        GameA.waitFor(TutorialMenu.class);
        Catapult rat = Gameplay.getCurrentRat();
        GameA.waitForState(rat, 2);
        // In a landscape round the right soft key pauses.
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(InGameMenu.class);
        assertTrue(Gameplay.paused);
        // the pause menu takes key 5: the rat waiting at the catapult does not aim
        GameA.key(GameA.FIVE);
        assertFalse(Catapult.aiming);
        GameA.choose(0);
        GameA.waitFor(TutorialMenu.class);
        assertFalse(Gameplay.paused);
        assertFalse(Catapult.aiming);
        assertEquals(2, rat.getState());

        // a ball power-up that the rat takes comes back five seconds later
        Enemy ball = new Enemy();
        // Type 1 is the ball. It is placed on the rat so that one 16 ms update hits it.
        ball.type = 1;
        ball.reset();
        ball.posX = (int) rat.posX;
        ball.posY = (int) rat.posY;
        ball.update(16);
        assertFalse(ball.active);
        assertEquals(1, rat.ballType);
        // 5000 ms in one update is the time after which a taken ball comes back.
        ball.update(5000);
        assertTrue(ball.active);

        // hiding the program (another screen shown) opens the pause menu
        Display.getDisplay(GameA.midlet).setCurrent(new Form("call"));
        assertEquals(Boolean.FALSE, GameA.settle(() -> Boolean.valueOf(((GameScreen) MainMidlet.canvas).visible), Boolean.FALSE));
        Display.getDisplay(GameA.midlet).setCurrent(MainMidlet.canvas);
        GameA.waitFor(InGameMenu.class);

        // in a game the options have no reset
        GameA.choose(2);
        OptionsMenu options = (OptionsMenu) GameA.waitFor(OptionsMenu.class);
        // Two items: the main menu's options have a third, the reset at index 2.
        assertEquals(2, ((Vector) GameA.field(options, "items")).size());
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(InGameMenu.class);
        GameA.choose(1);
        GameA.waitFor(MissionSelectScreen.class);
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(InGameMenu.class);

        GameA.choose(3);
        GameA.waitFor(QuitConfirmMenu.class);
        // Cancel first, then confirm.
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(InGameMenu.class);
        GameA.choose(3);
        GameA.waitFor(QuitConfirmMenu.class);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(MainMenu.class);
        assertEquals(3, Clock.state);
        assertFalse(Gameplay.running);
    }
}
