package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.cannon.GameWorld;
import app.cannon.Hero;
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

/** At 240x320: the mirrored HUD, the rotated pause menu and quit confirm, the score board and retry. */
public class PortraitRoundTest {

    @Test
    public void mirroredRoundPausesScoresAndQuits() throws Exception {
        // Portrait size, which brings the turn-device step and the mirrored HUD.
        GameB.toMainMenu(240, 320);
        GameB.choose(0);
        // portrait: once loaded, the loading screen asks to turn the device and waits for the left soft key
        LoadingScreen loading = (LoadingScreen) GameB.waitFor(LoadingScreen.class);
        // Still the loading screen after more than eleven frames: it waits for the key instead of
        // moving on.
        assertEquals(Boolean.TRUE, GameB.settle(() -> Boolean.valueOf(((Integer) GameB.field(loading, "frameCounter")).intValue() > 11), Boolean.TRUE));
        assertTrue(GameB.screen() == loading);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MirroredGameHud.class);
        assertTrue(Draw.mirror);

        // the left soft key pauses; key 5 does not reach the hero; sound toggles; resume goes back
        Hero first = GameWorld.getHero(0);
        // Reached before the pause, so the same state after resume shows key 5 did not reach the
        // hero.
        RoundTest.waitForState(first, 2);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(PauseMenu2.class);
        assertTrue(GameWorld.paused);
        GameB.key(53);
        // The item below the first toggles sound; UP back to the first resumes.
        GameB.key(GameB.DOWN);
        GameB.key(GameB.LEFT_SOFT);
        // Sound was off from the start-up prompt, so one toggle turns it on.
        assertEquals(Boolean.TRUE, GameB.settle(() -> Boolean.valueOf(OptionsMenu.soundOn), Boolean.TRUE));
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MirroredGameHud.class);
        assertFalse(GameWorld.paused);
        assertEquals(2, first.getState());
        // resume with sound on restarts the music, it does not exit
        assertTrue(GameB.running());

        // Distances of the five heroes, played in order; the board must show their sum.
        int total = 0;
        for (int i = 0; i < 5; i++) {
            total += RoundTest.play(GameWorld.getHero(i));
        }
        ScoreBoardScreen board = (ScoreBoardScreen) GameB.waitFor(ScoreBoardScreen.class);
        assertEquals("" + total, GameB.field(board, "scoreValue"));
        assertEquals(total, UserCareer.topScore);

        // retry starts a new round; holding 5 in flight glides
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(MirroredGameHud.class);
        Hero again = GameWorld.getHero(0);
        // A new round makes new hero objects.
        assertTrue(again != first);
        RoundTest.fire(again);
        assertTrue(GameB.holdUntil(53, () -> Boolean.valueOf(again.power < 1.0f)));

        // quit: cancel goes back to the pause menu, OK to the main menu
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(PauseMenu2.class);
        // Each time this pause menu opens, one UP reaches quit, whose confirm screen is
        // CreditsMenu.
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(CreditsMenu.class);
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(PauseMenu2.class);
        GameB.key(GameB.UP);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(CreditsMenu.class);
        // OK on the confirm ends the round, leaving the world inactive.
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(MainMenu.class);
        assertEquals(3, Display2.currentState);
        assertFalse(GameWorld.active);
    }
}
