/*
 * Walks Game A's main menu at 320x240 in one emulator run that the start-up brings to the main
 * menu. The tests share that run, so they are fixed to name order: each starts at the main menu
 * the one before left, and f_ comes last because it ends the program. Each test picks an item with
 * GameA.choose and checks the fields of the screen it opens. It turns the pages with LEFT and
 * RIGHT, then goes back with the right soft key and compares the main menu with the one kept in
 * menu.
 */
package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import achievements.Achievements;
import achievements.CareerData;
import app.game.OptionsMenu;
import app.screens.AboutMenu;
import app.screens.AchievementsMenu;
import app.screens.ExitConfirmMenu;
import app.screens.HelpMenu;
import app.screens.MainMenu;
import app.screens.MissionSelectScreen;
import app.screens.ResetConfirmScreen;
import core.Clock;
import graphics.SpriteImage;
import support.MicroEmuTestSupport;

/** At 320x240: each item of the main menu opens, shows its texts and returns; plus the cheat overlay. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    /**
     * The main menu to compare against: assertSame shows that going back returned to this same
     * screen object, and test c replaces it with the one shown after help.
     */
    static MainMenu menu;

    @BeforeClass
    public static void startUp() throws Exception {
        // Starts the MIDlet and takes it by keys through language, sound prompt and splash; every
        // test depends on this single start.
        menu = GameA.toMainMenu(320, 240);
    }

    @Test
    public void a_achievementsTurnBothWaysAndGoBack() throws Exception {
        GameA.choose(1);
        AchievementsMenu achievements = (AchievementsMenu) GameA.waitFor(AchievementsMenu.class);
        // pageLabel counts from 1 over 26 achievements, so achievement index 0 is on page 1.
        assertEquals("1 / 26", GameA.field(achievements, "pageLabel"));
        assertEquals(GameA.text(Achievements.getName(0)), GameA.lines(GameA.field(achievements, "nameText")));
        GameA.key(GameA.RIGHT);
        assertEquals("2 / 26", GameA.field(achievements, "pageLabel"));
        GameA.key(GameA.LEFT);
        // From page 2 two LEFT presses go to page 1 and then wrap to the last page, 26, whose
        // description belongs to achievement index 25.
        GameA.key(GameA.LEFT);
        assertEquals("26 / 26", GameA.field(achievements, "pageLabel"));
        assertEquals(GameA.text(Achievements.getDescription(25)), GameA.lines(GameA.field(achievements, "descriptionText")));
        GameA.key(GameA.RIGHT_SOFT);
        assertSame(menu, GameA.waitFor(MainMenu.class));
    }

    @Test
    public void b_missionsShowThreeSlotsWithProgress() throws Exception {
        GameA.choose(2);
        MissionSelectScreen missions = (MissionSelectScreen) GameA.waitFor(MissionSelectScreen.class);
        // a first run gets the first three scripted missions: pinwheel, obstacle, 100 m
        String[] names = { "TID_MISSION_NAME_5", "TID_MISSION_NAME_8", "TID_MISSION_NAME_7" };
        String[] targets = { "1", "1", "100" };
        // Three RIGHT presses from slot 1 visit every slot and wrap back to 1/3; each header is
        // the mission name text with %d replaced by its target, and progress starts at 0 of that
        // target.
        for (int slot = 0; slot < 3; slot++) {
            assertEquals((slot + 1) + "/3", GameA.field(missions, "missionTitle"));
            assertEquals(Clock.texts.formatText(OptionsMenu.languageIndex, names[slot], "%d", targets[slot]),
                    GameA.lines(GameA.field(missions, "header")));
            assertEquals("0/" + targets[slot], GameA.lines(GameA.field(missions, "availablePoints")));
            GameA.key(GameA.RIGHT);
        }
        assertEquals("1/3", GameA.field(missions, "missionTitle"));
        // LEFT from 1/3 wraps to the last slot.
        GameA.key(GameA.LEFT);
        assertEquals("3/3", GameA.field(missions, "missionTitle"));
        GameA.key(GameA.RIGHT_SOFT);
        assertSame(menu, GameA.waitFor(MainMenu.class));
    }

    @Test
    public void c_helpTurnsAllPagesBothWays() throws Exception {
        GameA.choose(3);
        HelpMenu help = (HelpMenu) GameA.waitFor(HelpMenu.class);
        String[] images = (String[]) GameA.field(help, "helpImagePaths");
        String[] texts = (String[]) GameA.field(help, "javaTextKeys");
        // Eight pages; each page's image name and wrapped text must match the arrays the help
        // screen itself holds.
        for (int page = 0; page < 8; page++) {
            assertEquals(images[page], ((SpriteImage) GameA.field(help, "helpImage")).name);
            assertEquals(GameA.text(texts[page]), GameA.lines(GameA.field(help, "helpText")));
            GameA.key(GameA.RIGHT);
        }
        // After eight RIGHT presses the index has wrapped to 0, and LEFT from there goes to the
        // last page, recognised by its trampoline image.
        assertEquals(0, GameA.field(help, "pageIndex"));
        GameA.key(GameA.LEFT);
        assertEquals("/menu/powup_trampoline.png", ((SpriteImage) GameA.field(help, "helpImage")).name);
        GameA.key(GameA.RIGHT_SOFT);
        // Keeps the main menu shown after help instead of asserting it is the same object, so the
        // later assertSame checks compare with this one.
        menu = (MainMenu) GameA.waitFor(MainMenu.class);
    }

    @Test
    public void d_optionsToggleSoundShowCreditsAndResetTheGame() throws Exception {
        GameA.choose(4);
        OptionsMenu options = (OptionsMenu) GameA.waitFor(OptionsMenu.class);
        // The options menu's own items vector, read again on each settle poll; entry 0 is the
        // sound label.
        Vector items = (Vector) GameA.field(options, "items");
        assertEquals(GameA.text("TID_OPTIONS_SOUND_OFF"), items.elementAt(0));
        // turning the sound on starts the music first, which takes its time
        GameA.choose(0);
        // settle polls until the label reads the on text and returns the last value after the
        // limit, so a label that never changes fails this assertEquals.
        assertEquals(GameA.text("TID_OPTIONS_SOUND_ON"), GameA.settle(() -> items.elementAt(0), GameA.text("TID_OPTIONS_SOUND_ON")));
        assertTrue(OptionsMenu.soundEnabled);
        GameA.choose(0);
        assertEquals(GameA.text("TID_OPTIONS_SOUND_OFF"), GameA.settle(() -> items.elementAt(0), GameA.text("TID_OPTIONS_SOUND_OFF")));
        assertFalse(Clock.sound.isEnabled());

        GameA.choose(1);
        AboutMenu about = (AboutMenu) GameA.waitFor(AboutMenu.class);
        // GameA.lines joins the about box's items with spaces, so the text opens with title and
        // version joined by one space.
        assertTrue(GameA.lines(about).startsWith(GameA.text("GAME_TITLE") + " " + GameA.text("GAME_VERSION")));
        GameA.key(GameA.RIGHT_SOFT);
        assertSame(options, GameA.waitFor(OptionsMenu.class));

        // A non-zero score shows which key keeps it: the right soft key cancels and 55 stays, the
        // left soft key confirms and points drop to 0.
        CareerData.points = 55;
        GameA.choose(2);
        GameA.waitFor(ResetConfirmScreen.class);
        GameA.key(GameA.RIGHT_SOFT);
        assertSame(options, GameA.waitFor(OptionsMenu.class));
        assertEquals(55, CareerData.points);
        GameA.choose(2);
        GameA.waitFor(ResetConfirmScreen.class);
        GameA.key(GameA.LEFT_SOFT);
        assertSame(options, GameA.waitFor(OptionsMenu.class));
        assertEquals(0, CareerData.points);

        GameA.key(GameA.RIGHT_SOFT);
        assertSame(menu, GameA.waitFor(MainMenu.class));
    }

    private static int rgbAt(Image img, int x, int y) {
        int[] p = new int[1];
        img.getRGB(p, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so the pixel compares with plain RGB constants.
        return p[0] & 0xFFFFFF;
    }

    /** Whether the memory bar of cheat 998 is drawn at the top right, once the frames agree. */
    private static boolean memoryBarShown(boolean expected) throws Exception {
        // Polls snapshots until the pixel in the rightmost column shows one of the two bar
        // colours, or none, as expected; after the limit it returns what was last seen, so the
        // caller's assertion fails on a timeout.
        return ((Boolean) GameA.settle(() -> {
            int rgb = rgbAt(MicroEmuTestSupport.snapshot(GameA.midlet), 319, 3);
            return Boolean.valueOf(rgb == 0x40F040 || rgb == 0xFF4040);
        }, Boolean.valueOf(expected))).booleanValue();
    }

    @Test
    public void e_cheatCodesToggleTheirOverlay() throws Exception {
        assertFalse(memoryBarShown(false));
        int[] code = { 42, 57, 57, 56, 35 };
        for (int i = 0; i < code.length; i++) {
            // Each key returns only after the frame loop has taken it, so the code arrives in
            // order.
            GameA.key(code[i]);
        }
        assertTrue(memoryBarShown(true));
        // Entering the same code a second time turns the overlay off again.
        for (int i = 0; i < code.length; i++) {
            GameA.key(code[i]);
        }
        assertFalse(memoryBarShown(false));
        // the keys of a code are also keys of the menu: '8' and '9' move nothing
        assertSame(menu, GameA.screen());
    }

    @Test
    public void f_exitCancelReturnsAndOkEndsTheProgram() throws Exception {
        GameA.choose(5);
        GameA.waitFor(ExitConfirmMenu.class);
        GameA.key(GameA.RIGHT_SOFT);
        // Cancelling the exit prompt shows a main menu that is a new object, not the one from
        // start-up, and the program keeps running.
        assertNotSame(menu, GameA.waitFor(MainMenu.class));
        assertTrue(Clock.running);
        GameA.choose(5);
        GameA.waitFor(ExitConfirmMenu.class);
        GameA.key(GameA.LEFT_SOFT);
        // The left soft key confirms; waitForExit joins the frame-loop thread, which must end
        // within the limit.
        GameA.waitForExit();
        assertFalse(Clock.running);
        // leaving saves every store
        String[] stores = { "A-Configuration", "A-UserCareer", "A-Achievements", "A-Missions" };
        for (int i = 0; i < stores.length; i++) {
            // The names carry the A- prefix that Game A's record store opening adds; with create
            // false each store must already exist, and each must hold exactly one record.
            RecordStore store = RecordStore.openRecordStore(stores[i], false);
            assertEquals(1, store.getNumRecords());
            store.closeRecordStore();
        }
    }
}
