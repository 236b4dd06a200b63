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

import app.cannon.Enemy;
import app.cannon.GameWorld;
import app.cannon.Hero;
import app.cannon.UserCareer;
import app.game2.GameMidlet;
import app.menu.GameHud;
import app.menu.MainMenu;
import app.menu.PauseMenu;
import app.menu.QuitConfirmMenu;
import app.menu.ScoreScreen;
import core.Display2;

/** At 320x240: a round of five heroes with the landscape HUD, the score screen, pause and quit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {

    @BeforeClass
    public static void startUp() throws Exception {
        GameB.toMainMenu(320, 240);
    }

    static void waitForState(Hero hero, int state) throws Exception {
        assertEquals(Integer.valueOf(state), GameB.settle(() -> Integer.valueOf(hero.getState()), Integer.valueOf(state)));
    }

    /** Key 5 at the cannon prepares the hero, key 5 in its jump fires the cannon. */
    static void fire(Hero hero) throws Exception {
        // Each key waits for the state the previous one leads to, since keys are taken a frame
        // later.
        waitForState(hero, 2);
        GameB.key(53);
        waitForState(hero, 4);
        // fired early in the jump, the shot stays low and lands short of every pick-up
        GameB.key(53);
        waitForState(hero, 5);
    }

    /** Plays one hero and waits for it to land and show its distance. */
    static int play(Hero hero) throws Exception {
        fire(hero);
        // A state of 10 or more is taken as landed with its distance shown.
        assertEquals(Boolean.TRUE, GameB.settle(() -> Boolean.valueOf(hero.getState() >= 10), Boolean.TRUE));
        // Truncated to int; the screen must show the sum of these truncated values.
        return (int) hero.getDistance();
    }

    @Test
    public void a_roundOfFiveHeroesEndsOnTheScoreWithTheBest() throws Exception {
        GameB.choose(0);
        GameB.waitFor(GameHud.class);
        int total = 0;
        for (int i = 0; i < 5; i++) {
            total += play(GameWorld.getHero(i));
        }

        ScoreScreen score = (ScoreScreen) GameB.waitFor(ScoreScreen.class);
        assertEquals("" + total, GameB.field(score, "scoreValue"));
        assertEquals("" + total, GameB.field(score, "topScoreValue"));
        assertEquals(total, UserCareer.topScore);
        assertNotNull(GameB.field(score, "bestScoreImages"));

        // Left soft on the score screen goes to the main menu.
        GameB.key(GameB.LEFT_SOFT);
        MainMenu menu = (MainMenu) GameB.waitFor(MainMenu.class);
        // The menu shows the new top score at the end of its text.
        assertTrue(((String) GameB.field(menu, "topScoreText")).endsWith(" " + total));
        assertEquals(3, Display2.currentState);
    }

    @Test
    public void b_pauseResumesAndQuitLeadsBackToTheMenu() throws Exception {
        GameB.choose(0);
        GameB.waitFor(GameHud.class);
        Hero first = GameWorld.getHero(0);
        waitForState(first, 2);
        // In landscape the right soft key pauses; in portrait it is the left one.
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu.class);
        assertTrue(GameWorld.paused);
        // key 5 on the pause menu does not reach the hero; the left soft key resumes
        GameB.key(53);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(GameHud.class);
        assertFalse(GameWorld.paused);
        assertEquals(2, first.getState());

        // holding 5 in flight glides and drains the power
        fire(first);
        assertTrue(GameB.holdUntil(53, () -> Boolean.valueOf(first.power < 1.0f)));

        // hiding the program (another screen shown) opens the pause menu
        Display.getDisplay(GameB.midlet).setCurrent(new Form("call"));
        assertEquals(Boolean.FALSE, GameB.settle(() -> Boolean.valueOf(GameMidlet.canvas.active), Boolean.FALSE));
        Display.getDisplay(GameB.midlet).setCurrent(GameMidlet.canvas);
        GameB.waitFor(PauseMenu.class);

        // Item 2 is quit: cancel returns to pause, OK goes to the main menu.
        GameB.choose(2);
        GameB.waitFor(QuitConfirmMenu.class);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu.class);
        GameB.choose(2);
        GameB.waitFor(QuitConfirmMenu.class);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MainMenu.class);
        assertEquals(3, Display2.currentState);
        assertFalse(GameWorld.active);
    }

    @Test
    public void c_aBallPickUpTakenComesBackAfterItsCooldown() throws Exception {
        GameB.choose(0);
        GameB.waitFor(GameHud.class);
        Hero hero = GameWorld.getHero(0);
        waitForState(hero, 2);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu.class);
        // a ball where the paused hero stands: the hero takes it, it is gone for its 5 s cooldown, then back
        Enemy ball = new Enemy();
        ball.index = 1;
        ball.x = (int) hero.posX;
        ball.y = (int) hero.posY;
        ball.activate();
        ball.update(20);
        assertEquals(1, hero.ballMode);
        assertFalse(ball.active);
        // 4000 ms after the take is short of the 5 s; 1000 more reaches it.
        ball.update(4000);
        assertFalse(ball.active);
        ball.update(1000);
        assertTrue(ball.active);

        GameB.choose(2);
        GameB.waitFor(QuitConfirmMenu.class);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MainMenu.class);
    }
}
