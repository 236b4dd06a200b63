package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import achievements.AchievementPopup;
import achievements.Achievements;
import achievements.CareerData;
import achievements.Catapult;
import achievements.Gameplay;
import achievements.MissionManager;
import achievements.MissionPopup;
import app.screens.InGameMenu;
import app.screens.MainMenu;
import app.screens.QuitConfirmMenu;
import app.screens.TutorialMenu;
import core.Clock;
import support.MicroEmuTestSupport;

/**
 * A perfect launch unlocks an achievement and completes a mission,
 * each with its popup; the set of three missions done raises the rank.
 */
public class ProgressTest {

    /** Saved missions: the second scripted set (rocket, three pinwheels, a perfect launch), the first two done. */
    private static void saveMissions() throws Exception {
        // Nine missions of target, progress and done: target 100 for mission 6, 3 for mission 4,
        // else 1; done for missions 1 and 4. Five ints follow.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < 9; i++) {
            out.writeFloat(i == 6 ? 100.0f : i == 4 ? 3.0f : 1.0f);
            out.writeFloat(0.0f);
            out.writeBoolean(i == 1 || i == 4);
        }
        out.writeInt(1);
        out.writeInt(4);
        out.writeInt(8);
        out.writeInt(5);
        out.writeInt(6);
        MicroEmuTestSupport.writeStore("A-Missions", bytes.toByteArray());
    }

    /** Saved achievements: 23 of the 25 unlocked, all but the perfect launch (0) and the tenth rank (24); 25 is for all. */
    private static void saveAchievements() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 26 records of 13 bytes: target, progress, unlocked flag and an int. Unlocked are 1 to
        // 23.
        for (int i = 0; i < 26; i++) {
            boolean unlocked = i > 0 && i < 24;
            out.writeFloat(1.0f);
            out.writeFloat(unlocked ? 1.0f : 0.0f);
            out.writeBoolean(unlocked);
            out.writeInt(0);
        }
        MicroEmuTestSupport.writeStore("A-Achievements", bytes.toByteArray());
    }

    private static int rgbAt(Image img, int x, int y) {
        int[] p = new int[1];
        img.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xFFFFFF;
    }

    @Test
    public void perfectLaunchShowsAchievementAndMissionAndRaisesTheRank() throws Exception {
        // The stores are written before the MIDlet starts, since start-up loads them.
        MicroEmuTestSupport.init();
        saveMissions();
        saveAchievements();
        GameA.toMainMenu(320, 240);
        assertEquals(1, CareerData.playCount);
        assertFalse(Achievements.isUnlocked(0));

        GameA.choose(0);
        GameA.waitFor(TutorialMenu.class);
        Catapult rat = Gameplay.getRat(0);
        GameA.waitForState(rat, 2);
        // aim at about 45 degrees (85 * 0.53), then launch at full power
        GameA.keyWhen(GameA.FIVE, () -> Boolean.valueOf(Catapult.aimOffset > 0.5f && Catapult.aimOffset < 0.56f));
        GameA.keyWhen(GameA.FIVE, () -> Boolean.valueOf(Catapult.power > 0.9f));
        // 5 is the state after launch, as in RoundTest.launch.
        GameA.waitForState(rat, 5);

        assertTrue(Achievements.isUnlocked(0));
        assertEquals(GameA.text("TID_ACHI_NAME_15"), GameA.field(AchievementPopup.class, "text"));
        // the one for all others waits for the last of the 25
        assertFalse(Achievements.isUnlocked(25));
        assertTrue(MissionManager.isSlotDone(2));
        assertEquals("3: " + GameA.text("TID_MISSION_COMPLETE"), GameA.field(MissionPopup.class, "text"));
        // the engine draws the popup over the game: its icon at the bottom centre
        int icon = rgbAt(Image.createImage("/menu/popup_mission.png"), 1, 1);
        // Pixel (61, 209) of the 320x240 screen must match pixel (1, 1) of the popup icon. settle
        // waits for the frame that draws it.
        assertEquals(Integer.valueOf(icon), GameA.settle(() -> Integer.valueOf(rgbAt(MicroEmuTestSupport.snapshot(GameA.midlet), 61, 209)),
                Integer.valueOf(icon)));
        // Progress 1.0 meets the saved target 1.0 of achievement 24; that unlocks it and, with it,
        // 25.
        Achievements.addProgress(24, 1.0f);
        assertTrue(Achievements.isUnlocked(25));

        // back in the main menu the full set raises the rank and brings the next missions
        GameA.key(GameA.RIGHT_SOFT);
        GameA.waitFor(InGameMenu.class);
        GameA.choose(3);
        GameA.waitFor(QuitConfirmMenu.class);
        GameA.key(GameA.LEFT_SOFT);
        GameA.waitFor(MainMenu.class);
        assertEquals(2, CareerData.playCount);
        assertEquals(3, Clock.state);
        // None of the three slots of the next set is done.
        assertFalse(MissionManager.isSlotDone(0) || MissionManager.isSlotDone(1) || MissionManager.isSlotDone(2));
    }
}
