/*
 * Checks that saved progress survives a run: the test seeds the configuration and career stores
 * before the game starts, checks on the main menu that the stored best score and settings were
 * loaded, then exits through the confirm menu. After exit it reads the stores back to see that the
 * values were written again and that the achievements store now exists.
 */
package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;


import org.junit.Test;

import app.game2.SoundManager;
import app.menu.ExitConfirmMenu;
import app.menu.MainMenu;
import core.Display2;
import support.MicroEmuTestSupport;

/** The three stores are loaded at start (the best shows on the main menu) and saved on exit. */
public class SavedProgressTest {

    @Test
    public void storesAreLoadedAtStartAndSavedOnExit() throws Exception {
        // Stores are seeded before the game starts so that its loading at start finds them.
        MicroEmuTestSupport.init();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(true);
        out.writeBoolean(true);
        out.writeInt(100);
        out.writeUTF("rat");
        out.writeInt(5);
        out.writeInt(6);
        MicroEmuTestSupport.writeStore("B-Configuration", bytes.toByteArray());

        // Career layout as seeded: one int, 100 ints, games played, best score, 10 ints, then
        // flags and ints.
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        out.writeInt(0);
        for (int i = 0; i < 100; i++) {
            out.writeInt(0);
        }
        out.writeInt(3); // games played
        out.writeInt(321); // best score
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
        out.writeInt(3);
        out.writeInt(3);
        out.writeInt(3);
        MicroEmuTestSupport.writeStore("B-UserCareer", bytes.toByteArray());

        GameB.toMainMenu(320, 240);
        MainMenu menu = (MainMenu) GameB.waitFor(MainMenu.class);
        // The menu's top-score text must end with the seeded best score.
        assertTrue(((String) GameB.field(menu, "topScoreText")).endsWith(" 321"));
        assertEquals(5, Display2.primaryConfigValue);
        // the sound prompt was answered no: its answer stands over the stored volume
        assertEquals(0, SoundManager.savedVolume);

        // Menu entry 3 opens the exit confirmation, and the left soft key confirms it.
        GameB.choose(3);
        GameB.waitFor(ExitConfirmMenu.class);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitForExit();

        DataInputStream career = MicroEmuTestSupport.readStore("B-UserCareer");
        // 102 ints come before the best score: the leading int, the 100 ints and games played.
        career.skipBytes(4 * 102);
        assertEquals(321, career.readInt());
        DataInputStream settings = MicroEmuTestSupport.readStore("B-Configuration");
        // Two booleans take one byte each and the int takes four, so "rat" comes next.
        settings.skipBytes(2 + 4);
        assertEquals("rat", settings.readUTF());
        assertEquals(5, settings.readInt());
        // readStore fails on a store that was never saved, so this shows exit created it.
        MicroEmuTestSupport.readStore("B-Achievements");
    }
}
