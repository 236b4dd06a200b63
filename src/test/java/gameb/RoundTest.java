package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.cannon.GameWorld;
import app.cannon.Hero;
import app.cannon.UserCareer;
import app.game2.GameMidlet;
import app.menu.GameHud;
import app.menu.LoadingScreen;
import app.menu.MainMenu;
import app.menu.PauseMenu;
import app.menu.QuitConfirmMenu;
import app.menu.ScoreScreen;
import core.Display2;

/** Issue 5 at 320x240: a round of five heroes with the landscape HUD, the score screen, pause and quit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {

    @BeforeClass
    public static void startUp() throws Exception {
        GameB.toMainMenu(320, 240);
    }

    static void waitForState(Hero hero, int state, long millis) throws Exception {
        assertEquals(Integer.valueOf(state), GameB.settle(() -> Integer.valueOf(hero.getState()), Integer.valueOf(state), millis));
    }

    /** Plays one hero with key 5: aim, launch after a delay in the jump, then waits for the landing. */
    static int launch(Hero hero, long delay) throws Exception {
        waitForState(hero, 2, 3000);
        GameB.key(53);
        waitForState(hero, 3, 1000);
        waitForState(hero, 4, 2000);
        Thread.sleep(delay);
        GameB.key(53);
        waitForState(hero, 5, 1000);
        return landed(hero);
    }

    /** Waits for the hero to land and show its distance. */
    static int landed(Hero hero) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (hero.getState() < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(hero.getState() >= 10);
        return (int) hero.getCharge();
    }

    @Test
    public void a_roundOfFiveHeroesEndsOnTheScoreWithTheBest() throws Exception {
        GameB.choose(0);
        GameB.waitFor(LoadingScreen.class, 1000);
        GameB.waitFor(GameHud.class, 3000);
        assertEquals(4, Display2.currentState);

        Hero first = GameWorld.getItem(0);
        waitForState(first, 2, 3000);
        GameB.key(53);
        waitForState(first, 4, 2000);
        Thread.sleep(350);
        GameB.key(53);
        // one press launches: the game module does not get the same key to glide (4.20)
        Thread.sleep(300);
        assertEquals(5, first.getState());
        assertEquals(1.0f, first.power, 0.0f);
        // holding 5 glides and drains the power
        GameB.hold(53, 400);
        assertTrue(first.power < 1.0f);
        int total = landed(first);
        for (int i = 1; i < 5; i++) {
            total += launch(GameWorld.getItem(i), 0);
        }

        ScoreScreen score = (ScoreScreen) GameB.waitFor(ScoreScreen.class, 8000);
        assertEquals("" + total, GameB.field(score, "scoreValue"));
        assertEquals("" + total, GameB.field(score, "topScoreValue"));
        assertEquals(total, UserCareer.bestStreak);
        assertNotNull(GameB.field(score, "bestScoreImages"));

        GameB.key(GameB.LEFT_SOFT);
        MainMenu menu = (MainMenu) GameB.waitFor(MainMenu.class, 2000);
        assertTrue(((String) GameB.field(menu, "topScoreText")).endsWith(" " + total));
        assertEquals(3, Display2.currentState);
    }

    @Test
    public void b_pauseResumesAndQuitLeadsBackToTheMenu() throws Exception {
        GameB.choose(0);
        GameB.waitFor(GameHud.class, 3000);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu.class, 1000);
        assertTrue(GameWorld.paused);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(GameHud.class, 1000);
        assertFalse(GameWorld.paused);

        // hiding the program (another screen shown) opens the pause menu
        Display.getDisplay(GameB.midlet).setCurrent(new Form("call"));
        Thread.sleep(300);
        Display.getDisplay(GameB.midlet).setCurrent(GameMidlet.state);
        GameB.waitFor(PauseMenu.class, 2000);

        GameB.choose(2);
        GameB.waitFor(QuitConfirmMenu.class, 1000);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu.class, 1000);
        GameB.choose(2);
        GameB.waitFor(QuitConfirmMenu.class, 1000);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MainMenu.class, 1000);
        assertEquals(3, Display2.currentState);
        assertFalse(GameWorld.active);
    }
}
