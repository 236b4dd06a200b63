/*
 * Keeps a table of 26 achievements, tracks progress toward each goal and stores the table in a
 * record store. load must run first: it creates the 26 entries, configures them with defineAll and
 * then overlays the saved values; until then every other method would hit null entries.
 * addProgress unlocks an entry when its goal is reached and reports it to AchievementPopup. It can
 * also unlock entry 25 once all the others are done. save writes the same record layout that load
 * reads.
 */
package achievements;

import app.game.RecordStorage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievements {
	
	/**
	 * Entries are looked up by their configured type, not by array position; defineAll gives each
	 * entry a type equal to its position.
	 */
	private static Animation 	achievements[] = new Animation[26];
	/**
	 * Set only by load, so save never overwrites the store before it has been read.
	 */
	private static boolean 		loaded = false;
	
	public static void resetAll() {
		for (int i = 0; i < achievements.length; i++) {
			achievements[i].resetIfLooping();
		}
	}
	
	public static void defineAll() {
		
		achievements[0].configure(0,  "TID_ACHI_NAME_15", "TID_ACHI_DESC_15", 1.0f, 0.0f, 0, 0, false);
        achievements[1].configure(1,  "TID_ACHI_NAME_2",  "TID_ACHI_DESC_2",  1.0f, 0.0f, 0, 0, false);
        achievements[2].configure(2,  "TID_ACHI_NAME_18", "TID_ACHI_DESC_18", 1.0f, 0.0f, 0, 0, false);
        achievements[3].configure(3,  "TID_ACHI_NAME_3",  "TID_ACHI_DESC_3",  10.0f, 0.0f, 0, 0, false);
        achievements[4].configure(4,  "TID_ACHI_NAME_4",  "TID_ACHI_DESC_4",  20.0f, 0.0f, 0, 0, false);
        achievements[5].configure(5,  "TID_ACHI_NAME_5",  "TID_ACHI_DESC_5",  60.0f, 0.0f, 0, 0, false);
        achievements[6].configure(6,  "TID_ACHI_NAME_23", "TID_ACHI_DESC_23", 10.0f, 0.0f, 0, 0, false);
        achievements[7].configure(7,  "TID_ACHI_NAME_24", "TID_ACHI_DESC_24", 60.0f, 0.0f, 0, 0, false);
        achievements[8].configure(8,  "TID_ACHI_NAME_25", "TID_ACHI_DESC_25", 180.0f, 0.0f, 0, 0, false);
        achievements[9].configure(9,  "TID_ACHI_NAME_20", "TID_ACHI_DESC_20", 50.0f, 0.0f, 0, 0, false);
        achievements[10].configure(10, "TID_ACHI_NAME_21", "TID_ACHI_DESC_21", 200.0f, 0.0f, 0, 0, false);
        achievements[11].configure(11, "TID_ACHI_NAME_22", "TID_ACHI_DESC_22", 500.0f, 0.0f, 0, 0, false);
        achievements[12].configure(12, "TID_ACHI_NAME_10", "TID_ACHI_DESC_10", 100.0f, 0.0f, 0, 0, false);
        achievements[13].configure(13, "TID_ACHI_NAME_14", "TID_ACHI_DESC_14", 100.0f, 0.0f, 0, 0, false);
        achievements[14].configure(14, "TID_ACHI_NAME_7",  "TID_ACHI_DESC_7",  100.0f, 0.0f, 0, 0, false);
        achievements[15].configure(15, "TID_ACHI_NAME_8",  "TID_ACHI_DESC_8",  100.0f, 0.0f, 0, 0, false);
        achievements[16].configure(16, "TID_ACHI_NAME_9",  "TID_ACHI_DESC_9",  100.0f, 0.0f, 0, 0, false);
        achievements[17].configure(17, "TID_ACHI_NAME_1",  "TID_ACHI_DESC_1",  30.0f, 0.0f, 0, 0, false);
        achievements[18].configure(18, "TID_ACHI_NAME_11", "TID_ACHI_DESC_11", 100.0f, 0.0f, 0, 0, false);
        achievements[19].configure(19, "TID_ACHI_NAME_16", "TID_ACHI_DESC_16", 50.0f, 0.0f, 0, 0, false);
        achievements[20].configure(20, "TID_ACHI_NAME_17", "TID_ACHI_DESC_17", 100.0f, 0.0f, 0, 0, false);
        achievements[21].configure(21, "TID_ACHI_NAME_6",  "TID_ACHI_DESC_6",  10.0f, 0.0f, 0, 0, false);
        achievements[22].configure(22, "TID_ACHI_NAME_12", "TID_ACHI_DESC_12", 1.0f, 0.0f, 0, 0, false);
        achievements[23].configure(23, "TID_ACHI_NAME_13", "TID_ACHI_DESC_13", 1.0f, 0.0f, 0, 0, false);
        achievements[24].configure(24, "TID_ACHI_NAME_19", "TID_ACHI_DESC_19", 1.0f, 0.0f, 0, 0, false);
        achievements[25].configure(25, "TID_ACHI_NAME_26", "TID_ACHI_DESC_26", 1.0f, 0.0f, 0, 0, false);
	}
	
	/**
	 * Linear search by type; -1 means no entry has that type, which the public methods turn into
	 * "", false or no action.
	 */
	private static int indexOf(int achievement) {
		
		for (int i = 0; i < 26; i++) {
			if (achievements[i].getType() == achievement) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static String getName(int achievement) {
		
		int index = indexOf(achievement);
		
		if (index >= 0) {
			return achievements[index].getName();
		} else {
			return "";
		}
	}
	
	public static String getDescription(int achievement) {
		
		int index = indexOf(achievement);
		
		if (index >= 0) {
			return achievements[index].getLabel();
		} else {
			return "";
		}
	}
	
	public static void addProgress(int achievement, float amount) {
		
		int index = indexOf(achievement);
		
		if (index >= 0) {
			
			achievements[index].advance(amount);
			
			if (achievements[index].isGoalReached()) {
				
				// idx repeats the earlier lookup; the isDone check makes each entry unlock only
				// once, however much progress is added afterwards.
				int type = achievement;
				int idx = indexOf(type);
				
				if (idx >= 0 && !achievements[idx].isDone()) {
					
					achievements[idx].setDone(true);
					
					int count;
					
					// index is reused as the loop counter here; the code below relies on idx
					// instead.
					for (count = 0, index = 0; index < 26; ++index) {
						if (achievements[index].isDone()) {
							++count;
						}
					}
					
					// A count of 25 means every entry but one is unlocked, including the one just
					// set. Feeding 1.0 into type 25, whose goal in defineAll is 1.0, can unlock it
					// too. If that nested call unlocks it, the count there is 26, so recursion
					// stops, and its popup is pushed before the outer one.
					if (count == 25) {
						addProgress(25, 1.0f);
					}
					
					AchievementPopup.push(idx);
					resetAll();
				}
			}
		}
	}
	
	public static boolean isUnlocked(int achievement) {
		
		int index = indexOf(achievement);
		
		if (index >= 0) {
			return achievements[index].isDone();
		} else {
			return false;
		}
	}
	
	public static void load() {
		
		for (int i = 0; i < achievements.length; i++) {
			achievements[i] = new Animation();
		}
		
		defineAll();
		
		RecordStorage store;
		if ((store = RecordStorage.openForRead("Achievements")) == null) {
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			loaded = true;
		} else {
			try {
				
				DataInputStream input;
				if ((input = store.getInput()) != null && input.available() > 0) {
					
					// Each record is float goal, float progress, boolean done and int repeat
					// count, 13 bytes, so the full table is 338 bytes; this order must match save.
					// An empty stream leaves the defineAll values in place.
					for (int i = 0; i < 26; i++) {
						
						achievements[i].setGoal(input.readFloat());
						achievements[i].setProgress(input.readFloat());
						achievements[i].setDone(input.readBoolean());
						achievements[i].setRepeatCount(input.readInt());
					}
				}
				
				store.close();
				loaded = true;
			} catch (Exception e) {
				// A short or broken record runs defineAll again over whatever was partly read;
				// loaded is still set, so a later save writes the table back.
				store.close();
				defineAll();
				loaded = true;
			}
		}
	}
	
	public static void save() {
		
		if (!loaded) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
		} else {
			
			RecordStorage store;
			if ((store = RecordStorage.openForWrite("Achievements")) == null) {
				return;
			}
			
			try {
				
				DataOutputStream output = store.getOutput();
				
				// Writes in array order, matching the read order in load.
				for (int i = 0; i < 26; i++) {
					
					output.writeFloat(achievements[i].getGoal());
					output.writeFloat(achievements[i].getProgress());
					output.writeBoolean(achievements[i].isDone());
					output.writeInt(achievements[i].getRepeatCount());
				}
				
				store.close();
			} catch (IOException e) { }
		}
	}
}
