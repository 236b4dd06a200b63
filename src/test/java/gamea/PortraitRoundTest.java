/*
 * Plays one round of Game A on a 240x320 portrait display, where the game runs mirrored, then
 * checks the rotated score screen and the pause menu. Start-up reaches the main menu once. The
 * single test then drives everything by keys and waits for each screen in turn.
 */
package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import achievements.Gameplay;
import app.game.OptionsMenu;
import app.screens.CreditsMenu;
import app.screens.GameHud;
import app.screens.LoadingScreen;
import app.screens.MainMenu;
import app.screens.MissionSelectWideScreen;
import app.screens.PauseMenu;
import app.screens.ScoreRotatedScreen;
import app.ui.ButtonItem;
import core.Clock;
import graphics.GraphicsUtil;

/** At 240x320: the rotated game with the portrait HUD, its pause menu, the rotated score and quit. */
public class PortraitRoundTest {

    @BeforeClass
    public static void startUp() throws Exception {
        GameA.toMainMenu(240, 320);
    }

    @Test
    public void rotatedRoundPausesScoresAndQuits() throws Exception {
        GameA.choose(0);
        LoadingScreen loading = (LoadingScreen) GameA.waitFor(LoadingScreen.class);
        // on a portrait screen the player is asked to turn the phone, then goes on with OK
        assertEquals(Boolean.TRUE, GameA.settle(() -> Boolean.valueOf(GameA.field(loading, "softKeyLeft") != null), Boolean.TRUE));
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(GameHud.class);
        assertTrue(GraphicsUtil.mirrored);

        int total = 0;
        for (int i = 0; i < 5; i++) {
            // Sums what the shared launch helper returns for each of the five rats, the first call
            // flagged; the total must show as both the round score and the top score.
            total += RoundTest.launch(Gameplay.getRat(i), i == 0);
        }
        ScoreRotatedScreen score = (ScoreRotatedScreen) GameA.waitFor(ScoreRotatedScreen.class);
        assertEquals("" + total, GameA.field(score, "yourScoreValue"));
        assertEquals("" + total, GameA.field(score, "topScoreValue"));

        // the right soft key plays again
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(GameHud.class);
        assertTrue(Gameplay.running);

        GameA.key(GameA.LEFT_SOFT);
        PauseMenu pause = (PauseMenu) GameA.waitFor(PauseMenu.class);
        assertTrue(Gameplay.paused);
        // Item 11 of the pause menu is the sound button, two DOWN presses from the selection the
        // menu opens with.
        ButtonItem sound = (ButtonItem) pause.getItem(11);
        assertEquals(GameA.text("TID_OPTIONS_SOUND_OFF"), GameA.field(sound, "label"));
        GameA.key(GameA.DOWN);
        GameA.key(GameA.DOWN);
        GameA.key(GameA.LEFT_SOFT);
        assertEquals(GameA.text("TID_OPTIONS_SOUND_ON"), GameA.settle(() -> GameA.field(sound, "label"), GameA.text("TID_OPTIONS_SOUND_ON")));
        assertTrue(OptionsMenu.soundEnabled);

        GameA.key(GameA.UP);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(MissionSelectWideScreen.class);
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(PauseMenu.class);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(GameHud.class);
        assertFalse(Gameplay.paused);

        // After each return to pause one UP selects the credits item; from credits the right soft
        // key returns to pause and the left soft key leaves for the main menu with mirroring off.
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(PauseMenu.class);
        GameA.key(GameA.UP);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(CreditsMenu.class);
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(PauseMenu.class);
        GameA.key(GameA.UP);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(CreditsMenu.class);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(MainMenu.class);
        assertEquals(3, Clock.state);
        assertFalse(GraphicsUtil.mirrored);
    }
}
