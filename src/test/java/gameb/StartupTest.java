/*
 * Walks the startup path by key presses: language menu, sound prompt, logo, splash, then main
 * menu, and finally exit.
 */
package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game2.OptionsMenu;
import app.game2.SoundManager;
import app.menu.ExitConfirmMenu;
import app.menu.LanguageMenu;
import app.menu.LogoScreen;
import app.menu.MainMenu;
import app.menu.SoundOptionScreen;
import app.menu.SplashScreen;
import core.Display2;

/** Language menu, sound prompt, logo and splash lead to the main menu; Exit with OK ends the program. */
public class StartupTest {

    @Test
    public void startUpReachesTheMainMenuAndExitEndsTheProgram() throws Exception {
        GameB.start(320, 240);
        GameB.waitFor(LanguageMenu.class);
        // DOWN moves to the second language, so languageIndex becomes 1.
        GameB.key(GameB.DOWN);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(SoundOptionScreen.class);
        assertEquals(1, OptionsMenu.languageIndex);

        // Accepting the sound prompt turns sound on at the high volume.
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(LogoScreen.class);
        assertTrue(OptionsMenu.soundOn);
        assertEquals(SoundManager.volumeHigh, SoundManager.savedVolume);

        // Key code 49 is the MIDP code for the 1 key.
        GameB.key(49);
        GameB.waitFor(SplashScreen.class);
        GameB.waitFor(MainMenu.class);
        assertEquals(3, Display2.currentState);

        // Entry 3 leads to the exit confirmation; LEFT_SOFT confirms, and the program then stops
        // running.
        GameB.choose(3);
        GameB.waitFor(ExitConfirmMenu.class);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitForExit();
        assertFalse(GameB.running());
    }
}
