/*
 * Keeps the player's career totals and settings in static fields and stores them in the
 * "UserCareer" record store as one binary record. load first restores defaults, then overwrites
 * them from the store when it holds data. save writes nothing until load has run, so defaults
 * never replace a saved record before it has been read. The read order in load and the write order
 * in save must match field for field.
 */
package app.cannon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import app.game2.RecordStorage;

public final class UserCareer {

    private static int totalScore = 0;
    private static int[] levelStats = new int[100];
    public static int gamesPlayed = 0;
    public static int topScore;
    private static int[] itemCounts;
    private static boolean loaded = false;
    private static boolean soundEnabled = true;
    private static boolean[] unlockedModes = new boolean[3];
    private static int selectedMode = 0;
    public static int[] tutorialCounts = new int[3];
    private static int lastLevel;
    private static boolean tutorialDone;

    /**
     * reset allocates new arrays, so code that kept a reference to the public tutorialCounts array
     * still sees the old one after reset or load.
     */
    public static void reset() {
        totalScore = 0;
        levelStats = new int[100];
        for (int i = 0; i < 100; i++) {
            levelStats[i] = 0;
        }
        gamesPlayed = 0;
        topScore = 0;
        itemCounts = new int[10];
        for (int i = 0; i < 10; i++) {
            itemCounts[i] = 0;
        }
        unlockedModes = new boolean[3];
        // Only the first mode starts unlocked.
        unlockedModes[0] = true;
        unlockedModes[1] = false;
        unlockedModes[2] = false;


        selectedMode = 0;

        tutorialCounts = new int[3];
        tutorialCounts[0] = 0;
        tutorialCounts[1] = 0;
        tutorialCounts[2] = 0;

        soundEnabled = true;
        lastLevel = 0;
    }

    public static void load() {
        // Resetting first makes sure itemCounts exists before the read loop fills it. It also
        // means a missing or empty store leaves the defaults in place.
        reset();

        // Set before the store is opened, so save still works when no store existed yet.
        loaded = true;

        // open up the store... 
        RecordStorage rs = RecordStorage.openReadStore("UserCareer");
        // its not there or something, just return
        if (rs == null) {
            // With no store, the career stays at the values reset just set.
            return;
        }

        try {
            DataInputStream inp = rs.openReader();
            // An empty record keeps the defaults. A full record is 477 bytes: 4 + 400 + 8 + 40 + 1
            // + 4 + 1 + 3 + 4 + 12, counting 4 bytes per int and 1 per boolean.
            if (inp != null && inp.available() > 0) {
                totalScore = inp.readInt();

                levelStats = new int[100];
                for (int i = 0; i < 100; i++) {
                    levelStats[i] = inp.readInt();
                }

                gamesPlayed = inp.readInt();
                topScore = inp.readInt();

                for (int i = 0; i < 10; i++) {
                    itemCounts[i] = inp.readInt();
                }

                soundEnabled = inp.readBoolean();

                lastLevel = inp.readInt();

                tutorialDone = inp.readBoolean();

                for (int i = 0; i < 3; i++) {
                    unlockedModes[i] = inp.readBoolean();
                }

                selectedMode = inp.readInt();

                tutorialCounts[0] = inp.readInt();
                tutorialCounts[1] = inp.readInt();
                tutorialCounts[2] = inp.readInt();
            }
            rs.close();
        } catch (Exception e) {
            rs.close();
            reset();
        }
    }

    public static void save() {

        // only save after the store has been loaded
        if (!loaded) {
            return;
        }

        // nothing to save
        if (levelStats == null) {
            // Returns before a write when levelStats is null.
            return;
        }

        RecordStorage rs = RecordStorage.openWriteStore("UserCareer");

        // its not there or something, just return
        if (rs == null) {
            return;
        }

        // Writes the same fields in the same order that load reads them. A field added, removed or
        // moved in one method must be changed in the other, or later fields would be read from the
        // wrong bytes.
        try {
            DataOutputStream dos = rs.openWriter();
            dos.writeInt(totalScore);
            for (int i = 0; i < 100; i++) {
                dos.writeInt(levelStats[i]);
            }
            dos.writeInt(gamesPlayed);
            dos.writeInt(topScore);
            for (int i = 0; i < 10; i++) {
                dos.writeInt(itemCounts[i]);
            }

            dos.writeBoolean(soundEnabled);

            dos.writeInt(lastLevel);

            dos.writeBoolean(tutorialDone);

            for (int i = 0; i < 3; i++) {
                dos.writeBoolean(unlockedModes[i]);
            }

            dos.writeInt(selectedMode);
            dos.writeInt(tutorialCounts[0]);
            dos.writeInt(tutorialCounts[1]);
            dos.writeInt(tutorialCounts[2]);
            rs.close();

        } catch (IOException e) {
        }
    }
}
