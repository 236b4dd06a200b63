/*
 * Opens Help, Options, credits, reset and Exit from the main menu of one running program and
 * checks the texts and state each one shows. The program is started once for the whole class and
 * the tests run in no fixed order, so each test must walk back to the main menu; the check after
 * every test makes sure of that. Static state such as the top score and the sound setting carries
 * over from one test to the next.
 */
package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.cannon.UserCareer;
import app.game2.OptionsMenu;
import app.menu.AboutMenu;
import app.menu.ExitConfirmMenu;
import app.menu.HelpMenu;
import app.menu.MainMenu;
import app.menu.ResetConfirmScreen;
import core.Display2;
import game.graphics.Sprite;

/** Help, Options and Exit open from the main menu, show their texts and lead back. */
public class MenusTest {

    @BeforeClass
    public static void startUp() throws Exception {
        // Sound ends up off here because the sound prompt is answered with the right soft key,
        // which the options test counts on.
        GameB.toMainMenu(320, 240);
    }

    @After
    public void backAtTheMainMenu() throws Exception {
        GameB.waitFor(MainMenu.class);
        // the main menu shown again starts on its first item
        assertEquals(Integer.valueOf(0), GameB.settle(() -> GameB.field(GameB.screen(), "selected"), Integer.valueOf(0)));
        // No back or cancel key used in a test may end the program.
        assertTrue(GameB.running());
    }

    /**
     * The lines are joined with one space each, so lines "a", "b" give "a b" and no lines give "";
     * the expected texts have '+' turned into spaces so they compare against this.
     */
    private static String shown(Object textBox) throws Exception {
        Vector lines = (Vector) GameB.field(textBox, "lines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            text.append(i > 0 ? " " : "").append(lines.elementAt(i));
        }
        return text.toString();
    }

    /**
     * It reads the items of whatever screen is current at each call, which lets settle poll it
     * while the screen changes.
     */
    private static Object item(int index) throws Exception {
        return ((Vector) GameB.field(GameB.screen(), "items")).elementAt(index);
    }

    @Test
    public void helpTurnsPagesBothWaysAndGoesBack() throws Exception {
        GameB.choose(1);
        HelpMenu help = (HelpMenu) GameB.waitFor(HelpMenu.class);
        assertEquals(GameB.text("TID_HELP_GENERAL_1_JAVA").replace('+', ' '), shown(GameB.field(help, "helpText")));

        GameB.key(GameB.RIGHT);
        String second = GameB.text("TID_HELP_GENERAL_2_JAVA").replace('+', ' ');
        // The page turn is taken a frame after the key, so the text is polled instead of read at
        // once.
        assertEquals(second, GameB.settle(() -> shown(GameB.field(help, "helpText")), second));
        assertEquals("/menu/general_2.png", ((Sprite) GameB.field(help, "pageImage")).name);
        // The first LEFT goes back to page one, and the second wraps round.
        GameB.key(GameB.LEFT);
        GameB.key(GameB.LEFT);
        // from the first page back to the last
        String last = GameB.text("TID_HELP_POWERUP_5").replace('+', ' ');
        assertEquals(last, GameB.settle(() -> shown(GameB.field(help, "helpText")), last));
        assertEquals("/menu/powup_trampoline.png", ((Sprite) GameB.field(help, "pageImage")).name);

        GameB.key(GameB.RIGHT_SOFT);
    }

    @Test
    public void optionsTurnSoundOnAndOff() throws Exception {
        GameB.choose(2);
        GameB.waitFor(OptionsMenu.class);
        assertEquals(GameB.text("TID_OPTIONS_SOUND_OFF"), item(0));

        // Choosing the first option item flips the sound, and its label follows one frame later.
        GameB.choose(0);
        assertEquals(GameB.text("TID_OPTIONS_SOUND_ON"), GameB.settle(() -> item(0), GameB.text("TID_OPTIONS_SOUND_ON")));
        // The sound player and the option flag have to change together.
        assertTrue(Display2.sound.isEnabled() && OptionsMenu.soundOn);
        GameB.choose(0);
        assertEquals(GameB.text("TID_OPTIONS_SOUND_OFF"), GameB.settle(() -> item(0), GameB.text("TID_OPTIONS_SOUND_OFF")));
        assertTrue(!Display2.sound.isEnabled() && !OptionsMenu.soundOn);

        GameB.key(GameB.RIGHT_SOFT);
    }

    @Test
    public void creditsScrollAndGoBackToOptions() throws Exception {
        GameB.choose(2);
        GameB.waitFor(OptionsMenu.class);
        GameB.choose(1);
        AboutMenu about = (AboutMenu) GameB.waitFor(AboutMenu.class);
        assertEquals(GameB.text("GAME_TITLE"), ((Vector) GameB.field(about, "items")).elementAt(0));
        assertEquals(0.0f, ((Float) GameB.field(about, "scrollOffset")).floatValue(), 0.0f);

        // holding DOWN scrolls the text
        assertTrue(GameB.holdUntil(GameB.DOWN, () -> Boolean.valueOf(((Float) GameB.field(about, "scrollOffset")).floatValue() < 0.0f)));

        // The first right soft key leads back to Options and the second to the main menu.
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(OptionsMenu.class);
        GameB.key(GameB.RIGHT_SOFT);
    }

    @Test
    public void resetAsksAndCancelKeepsWhileOkClearsTheCareer() throws Exception {
        // A nonzero top score set directly gives the reset something to clear.
        UserCareer.topScore = 77;
        GameB.choose(2);
        GameB.waitFor(OptionsMenu.class);
        GameB.choose(2);
        ResetConfirmScreen reset = (ResetConfirmScreen) GameB.waitFor(ResetConfirmScreen.class);
        assertEquals(GameB.text("TID_SURE_RESETGAME"), ((Vector) GameB.field(reset, "items")).elementAt(0));

        // Cancel must leave the career untouched, so the 77 is still there.
        GameB.key(GameB.RIGHT_SOFT);
        GameB.waitFor(OptionsMenu.class);
        assertEquals(77, UserCareer.topScore);

        GameB.choose(2);
        GameB.waitFor(ResetConfirmScreen.class);
        // Confirming clears the career, so the top score drops to 0.
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitFor(OptionsMenu.class);
        assertEquals(0, UserCareer.topScore);

        GameB.key(GameB.RIGHT_SOFT);
    }

    @Test
    public void exitCancelGoesBackToTheMainMenu() throws Exception {
        GameB.choose(3);
        GameB.waitFor(ExitConfirmMenu.class);
        // Cancel keeps the program running, and the check after the test waits for the main menu.
        GameB.key(GameB.RIGHT_SOFT);
    }
}
