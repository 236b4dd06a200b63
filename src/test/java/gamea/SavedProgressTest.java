/*
 * Writes three record stores field by field before the program starts, then checks that the main
 * menu, the achievements screen and the mission screen show what was loaded from them. It then
 * exits by the menu and reads the stores back to see that the same values were written again on
 * the way out. Each layout written here has to match the program's own reading order, since one
 * field too many or too few shifts every value after it.
 */
package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;


import org.junit.Test;

import achievements.Achievements;
import app.screens.AchievementsMenu;
import app.screens.MainMenu;
import app.screens.MissionSelectScreen;
import support.MicroEmuTestSupport;

/** The saved career, achievements and missions show after a start; leaving saves them again. */
public class SavedProgressTest {

    @Test
    public void savedProgressShowsAfterAStartAndIsSavedOnExit() throws Exception {
        // The emulator is set up first so the three stores are already in place when the program
        // starts and loads them.
        MicroEmuTestSupport.init();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        for (int i = 0; i < 100; i++) {
            out.writeInt(0);
        }
        out.writeInt(0); // credits
        // One int, then 100 ints, then the credits int come before this, so the top score sits at
        // byte 102 * 4 = 408; the read-back at the end skips exactly that far.
        out.writeInt(321); // top score
        for (int i = 0; i < 10; i++) {
            out.writeInt(0);
        }
        out.writeBoolean(true);
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeInt(0);
        out.writeInt(3); // the tutorial hints were shown three times each
        out.writeInt(3);
        out.writeInt(3);
        out.writeInt(4); // rank
        MicroEmuTestSupport.writeStore("A-UserCareer", bytes.toByteArray());

        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        // Each of the 26 records is two floats, a boolean and an int, 4 + 4 + 1 + 4 = 13 bytes;
        // only record 1 gets 1.0f, 1.0f, true, so it is the one unlock the test expects.
        for (int i = 0; i < 26; i++) {
            out.writeFloat(1.0f);
            out.writeFloat(i == 1 ? 1.0f : 0.0f);
            out.writeBoolean(i == 1);
            out.writeInt(0);
        }
        MicroEmuTestSupport.writeStore("A-Achievements", bytes.toByteArray());

        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        // Each of the 9 records is two floats and a boolean, 9 bytes; record 4 is the only one
        // given 3.0f and 2.0f, and five ints follow the records.
        for (int i = 0; i < 9; i++) {
            out.writeFloat(i == 4 ? 3.0f : 1.0f);
            out.writeFloat(i == 4 ? 2.0f : i == 1 ? 1.0f : 0.0f);
            out.writeBoolean(i == 1);
        }
        out.writeInt(1);
        out.writeInt(4);
        out.writeInt(8);
        out.writeInt(1);
        out.writeInt(6);
        MicroEmuTestSupport.writeStore("A-Missions", bytes.toByteArray());

        // Starting the program here loads the stores written above, so the top score text ends in
        // the 321 written to the career store.
        MainMenu menu = GameA.toMainMenu(320, 240);
        assertTrue(((String) GameA.field(menu, "topScoreText")).endsWith(" 321"));
        assertTrue(Achievements.isUnlocked(1));

        GameA.choose(1);
        AchievementsMenu achievements = (AchievementsMenu) GameA.waitFor(AchievementsMenu.class);
        // RIGHT moves from entry 0 to entry 1, the unlocked one, whose name should then show.
        GameA.key(GameA.RIGHT);
        assertEquals(GameA.text(Achievements.getName(1)), GameA.lines(GameA.field(achievements, "nameText")));
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(MainMenu.class);

        GameA.choose(2);
        MissionSelectScreen missions = (MissionSelectScreen) GameA.waitFor(MissionSelectScreen.class);
        assertEquals("1/1", GameA.lines(GameA.field(missions, "availablePoints")));
        GameA.key(GameA.RIGHT);
        assertEquals("2/3", GameA.lines(GameA.field(missions, "availablePoints")));
        assertEquals("4", GameA.field(missions, "availableXP"));
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(MainMenu.class);

        // waitForExit returns only after the program has exited, so the reads below see the stores
        // as they were saved again on exit.
        GameA.choose(5);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitForExit();

        DataInputStream in = MicroEmuTestSupport.readStore("A-UserCareer");
        in.skipBytes(4 * 102);
        assertEquals(321, in.readInt());
        in = MicroEmuTestSupport.readStore("A-Achievements");
        in.skipBytes(13);
        // A delta of zero is enough because a float written and read as four bytes comes back
        // unchanged.
        assertEquals(1.0f, in.readFloat(), 0.0f);
        assertEquals(1.0f, in.readFloat(), 0.0f);
        assertTrue(in.readBoolean());
        in = MicroEmuTestSupport.readStore("A-Missions");
        // 4 * 9 = 36 bytes is four whole records, so the reads land on record 4 with its 3.0f and
        // 2.0f.
        in.skipBytes(4 * 9);
        assertEquals(3.0f, in.readFloat(), 0.0f);
        assertEquals(2.0f, in.readFloat(), 0.0f);
    }
}
