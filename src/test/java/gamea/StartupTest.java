package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import achievements.GameLevel;
import achievements.ObjectList;
import app.game.OptionsMenu;
import app.screens.LanguageScreen;
import app.screens.MainMenu;
import app.screens.SoundPrompt;
import app.screens.SplashScreen;
import app.screens.SplashScreen2;
import core.Clock;
import support.MicroEmuTestSupport;

/** By keys through the language choice, the sound prompt, the logo and the splash to the main menu. */
public class StartupTest {

    @Test
    public void startUpLeadsToTheMainMenuInTheChosenLanguage() throws Exception {
        // One MIDlet per test class: the program's screens and settings are static, so this test
        // starts it itself.
        GameA.start(320, 240);
        GameA.waitFor(LanguageScreen.class);
        // DOWN moves to the second language before the left soft key chooses it, hence index 1
        // below.
        GameA.key(GameA.DOWN);
        GameA.key(GameA.LEFT_SOFT);
        assertEquals(1, OptionsMenu.languageIndex);

        GameA.waitFor(SoundPrompt.class);
        // FIRE on this prompt answers no, so the option and the sound object are both checked off.
        GameA.key(GameA.FIRE);
        assertFalse(OptionsMenu.soundEnabled);
        assertFalse(Clock.sound.isEnabled());

        GameA.waitFor(SplashScreen2.class);
        // FIRE skips this screen; the next splash is not skipped but waited out.
        GameA.key(GameA.FIRE);
        GameA.waitFor(SplashScreen.class);
        // The splash is left only after its module is loaded; settle polls because loading runs on
        // the program's own frames.
        assertEquals(Boolean.TRUE, GameA.settle(() -> Boolean.valueOf(Clock.getModule() != null), Boolean.TRUE));

        MainMenu menu = (MainMenu) GameA.waitFor(MainMenu.class);
        assertEquals(3, Clock.state);
        assertTrue(Clock.running);
        String play = Clock.texts.getText(1, "TID_PLAY");
        // The play text must differ between languages 0 and 1, or the next check could not tell
        // that the menu follows the chosen language.
        assertFalse(play.equals(Clock.texts.getText(0, "TID_PLAY")));
        // The first menu item is the play text in the chosen language.
        assertEquals(play, ((Vector) GameA.field(menu, "items")).elementAt(0));
    }

    /** The level the splash loads: an object of a type the level does not define is passed over, the rest loads. */
    @Test
    public void levelObjectOfAnUnknownTypeIsPassedOver() throws Exception {
        MicroEmuTestSupport.init();
        byte[] map = StartupTest.class.getResourceAsStream("/map1.lrs").readAllBytes();
        // the type of the first object of the first layer, after the two definitions and the layer's two counts
        assertEquals(0, map[210]);
        // Any type the level does not define would do; the check above makes a changed map file
        // fail before the bytes are altered.
        map[210] = 9;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(map));
        GameLevel level = new GameLevel();
        assertEquals(1, level.load(in));
        // Nothing is left unread, so the passed-over object's bytes were consumed and the objects
        // after it were read in step.
        assertEquals(0, in.available());
        Object[] layers = (Object[]) GameA.field(level, "layers");
        assertEquals(9, ((ObjectList) GameA.field(layers[0], "objects")).size());
    }
}
