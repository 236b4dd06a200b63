package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.cannon.GameWorld;
import app.cannon.UserCareer;
import app.game2.OptionsMenu;
import app.menu.CreditsMenu;
import app.menu.LoadingScreen;
import app.menu.MainMenu;
import app.menu.MirroredGameHud;
import app.menu.PauseMenu2;
import app.menu.ScoreBoardScreen;
import core.Display2;
import game.graphics.Draw;

/** Issue 5 at 240x320: the mirrored HUD, the rotated pause menu and quit confirm, the score board and retry. */
public class PortraitRoundTest {

    @Test
    public void mirroredRoundPausesScoresAndQuits() throws Exception {
        GameB.toMainMenu(240, 320);
        GameB.choose(0);
        // portrait: the loading screen waits for the left soft key
        LoadingScreen loading = (LoadingScreen) GameB.waitFor(LoadingScreen.class, 1000);
        Thread.sleep(1000);
        assertTrue(GameB.screen() == loading);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MirroredGameHud.class, 2000);
        assertTrue(Draw.mirror);

        // the left soft key pauses; sound toggles; resume goes back
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(PauseMenu2.class, 1000);
        assertTrue(GameWorld.paused);
        GameB.key(GameB.DOWN);
        GameB.key(GameB.LEFT_SOFT);
        assertEquals(Boolean.TRUE, GameB.settle(() -> Boolean.valueOf(OptionsMenu.soundOn), Boolean.TRUE, 3000));
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MirroredGameHud.class, 3000);
        assertFalse(GameWorld.paused);
        // resume with sound on restarts the music, it does not exit (4.6)
        assertTrue(GameB.running());

        int total = 0;
        for (int i = 0; i < 5; i++) {
            total += RoundTest.launch(GameWorld.getItem(i), 0);
        }
        ScoreBoardScreen board = (ScoreBoardScreen) GameB.waitFor(ScoreBoardScreen.class, 8000);
        assertEquals("" + total, GameB.field(board, "scoreValue"));
        assertEquals(total, UserCareer.bestStreak);

        // retry starts a new round
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(MirroredGameHud.class, 2000);
        assertTrue(GameWorld.active);
        assertTrue(GameWorld.getCurrentItem() == GameWorld.getItem(0));

        // quit: cancel goes back to the pause menu, OK to the main menu
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(PauseMenu2.class, 1000);
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(CreditsMenu.class, 1000);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu2.class, 1000);
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(CreditsMenu.class, 1000);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MainMenu.class, 1000);
        assertEquals(3, Display2.currentState);
        assertFalse(GameWorld.active);
    }
}
