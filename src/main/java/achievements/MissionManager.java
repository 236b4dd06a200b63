/*
 * Runs the mission system: nine mission objects, of which three are active at a time through
 * slotIndices, which holds positions into the nine. Active missions are first taken from a fixed
 * scripted list of thirty entries, and once it runs out they are chosen at random by level limit
 * and repeat count. Progress counts only for active missions; finishing one queues a popup, and
 * once all three are done checkSetComplete counts a clear and refills them. loadMissions must run
 * first.
 */
package achievements;

import app.game.RecordStorage;
import core.RandomGenerator;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class MissionManager {
   private static int completedCount;
   private static int[] slotIndices = new int[3];
   private static Animation[] slots;
   private static int nextEntryIndex;
   private static Vector entries;
   private static boolean loaded;

   
   /**
    * Any index outside 0 to 8, such as the -1 left by resetAll, causes all three positions to be
    * refilled, not just the bad one.
    */
   public static void ensureSlots() {
      if(slotIndices[0] < 0 || slotIndices[1] < 0 || slotIndices[2] < 0 || slotIndices[0] >= 9 || slotIndices[1] >= 9 || slotIndices[2] >= 9) {
         assignSlot(0);
         assignSlot(1);
         assignSlot(2);
      }
   }

   public static void updateSlots() {
      for(int i = 0; i < 3; i++) {
         if(!slots[slotIndices[i]].isDone()) {
            slots[slotIndices[i]].resetIfLooping();
         }
      }

   }

   /**
    * Restarting nextEntryIndex at zero makes the scripted list begin again from its first entry.
    */
   public static void resetAll() {
      slots[0].configure(0, "TID_MISSION_NAME_1", "TID_MISSION_DESC_1", 1.0F, 0.0F, 0, 0, true);
      slots[1].configure(1, "TID_MISSION_NAME_2", "TID_MISSION_DESC_2", 1.0F, 1.0F, 0, 0, true);
      slots[2].configure(2, "TID_MISSION_NAME_3", "TID_MISSION_DESC_3", 1.0F, 1.0F, 0, 0, true);
      slots[3].configure(3, "TID_MISSION_NAME_4", "TID_MISSION_DESC_4", 1.0F, 1.0F, 0, 0, true);
      slots[4].configure(4, "TID_MISSION_NAME_5", "TID_MISSION_DESC_5", 1.0F, 1.0F, 0, 0, true);
      slots[5].configure(5, "TID_MISSION_NAME_6", "TID_MISSION_DESC_6", 1.0F, 1.0F, 0, 0, true);
      slots[6].configure(6, "TID_MISSION_NAME_7", "TID_MISSION_DESC_7", 100.0F, 100.0F, 0, 0, true);
      slots[7].configure(7, "TID_MISSION_NAME_8", "TID_MISSION_DESC_8", 1.0F, 1.0F, 0, 0, true);
      slots[8].configure(8, "TID_MISSION_NAME_9", "TID_MISSION_DESC_9", 1.0F, 1.0F, 0, 0, false);
      completedCount = 0;
      nextEntryIndex = 0;

      for(int i = 0; i < 3; i++) {
         slotIndices[i] = -1;
      }

   }

   /**
    * Acts only when all three active missions are done. Positions are refilled one at a time, so
    * while position 0 is filled, the old missions still in positions 1 and 2 are excluded from the
    * random pick.
    */
   public static void tryAdvance() {
      ensureSlots();

      for(int i = 0; i < 3; ++i) {
         if(!slots[slotIndices[i]].isDone()) {
            return;
         }
      }

      for(int i = 0; i < 3; ++i) {
         slots[slotIndices[i]].renew();
         assignSlot(i);
      }

   }

   private static void assignSlot(int index) {
      boolean assigned = false;

      // scripted missions come first, in list order
      while(!assigned && nextEntryIndex < MissionEntry.entryCount) {
         // Runs at most once per call: the entry's id is used directly as the position in slots,
         // and its amount becomes that mission's goal.
         slots[((MissionEntry)entries.elementAt(nextEntryIndex)).missionId].setGoal(((MissionEntry)entries.elementAt(nextEntryIndex)).amount);
         slotIndices[index] = ((MissionEntry)entries.elementAt(nextEntryIndex)).missionId;
         assigned = true;
         ++nextEntryIndex;
      }

      if(assigned) {
         return;
      }
      int minRepeat = -1;
      // subCounter starts at the clear count, and minRepeat becomes the smallest repeat count
      // among missions whose getSubFrame is at most subCounter. For example, if only two missions
      // qualify at 1, the limit rises to 2 and is checked again.
      int subCounter = CareerData.getPlayCount();
      int counter = 0;
      // With this position cleared, the mission it held before is not excluded from its own
      // refill.
      slotIndices[index] = -1;

      // raise the level limit until at least three missions qualify
      while(counter < 3) {
         counter = 0;
         for(int candidates = 0; candidates < 9; ++candidates) {
            if(slots[candidates].getSubFrame() <= subCounter) {
               if(counter == 0 || minRepeat > slots[candidates].getRepeatCount()) {
                  minRepeat = slots[candidates].getRepeatCount();
               }
               ++counter;
            }
         }
         if(counter < 3) {
            ++subCounter;
         }
      }

      int lastSlot = 0;
      while(!assigned) {
         boolean anyCandidate = false;
         int matchCount;
         matchCount = 0;
         int slot;
         for(slot = 0; slot < 9; ++slot) {
            // A candidate has a repeat count no higher than minRepeat, a level limit met by
            // subCounter, and no active position holding it; with exactly one match, that one is
            // kept directly.
            if(minRepeat >= slots[slot].getRepeatCount() && subCounter >= slots[slot].getSubFrame() && slotIndices[0] != slot && slotIndices[1] != slot && slotIndices[2] != slot) {
               anyCandidate = true;
               ++matchCount;
               slotIndices[index] = slot;
            }
         }

         // several candidates: pick one of them at random
         if(matchCount > 1) {
            slotIndices[index] = -1;
            // The second pass keeps the match whose order among the matches equals limit; for
            // example, limit 1 takes the second match in id order.
            int limit = RandomGenerator.nextInt(matchCount);
            matchCount = 0;
            for(slot = 0; slot < 9; ++slot) {
               if(minRepeat >= slots[slot].getRepeatCount() && subCounter >= slots[slot].getSubFrame() && slotIndices[0] != slot && slotIndices[1] != slot && slotIndices[2] != slot) {
                  if(matchCount != limit) {
                     ++matchCount;
                  } else {
                     anyCandidate = true;
                     slotIndices[index] = slot;
                     break;
                  }
               }
            }
         }

         if(anyCandidate) {
            boolean unique = true;
            for(slot = 0; slot < 3; ++slot) {
               if(slot != index && slotIndices[index] == slotIndices[slot]) {
                  unique = false;
               }
            }

            if(unique) {
               assigned = true;
            }
         } else {
            // With no candidate, both limits rise by one and the search repeats.
            ++minRepeat;
            ++subCounter;
         }

         // loosen both limits every 30 attempts
         ++lastSlot;
         if(lastSlot >= 30) {
            lastSlot = 0;
            ++minRepeat;
            ++subCounter;
         }
      }

   }

   /**
    * Positions 0 to 2 read the active mission, and other values return zero or empty. The
    * positions must already hold valid indices, filled by ensureSlots or loadMissions.
    */
   public static float getSlotProgress(int index) {
      return index >= 0 && index <= 2?slots[slotIndices[index]].getProgress():0.0F;
   }

   public static float getSlotGoal(int index) {
      return index >= 0 && index <= 2?slots[slotIndices[index]].getGoal():0.0F;
   }

   public static int getSlotReward(int index) {
      return index >= 0 && index <= 2?slots[slotIndices[index]].getFrame():0;
   }

   public static String getSlotName(int index) {
      return index >= 0 && index <= 2?slots[slotIndices[index]].getName():"";
   }

   public static boolean isSlotDone(int index) {
      return index >= 0 && index <= 2?slots[slotIndices[index]].isDone():false;
   }

   private static int findSlotById(int id) {
      for(int i = 0; i < 9; ++i) {
         if(slots[i].getType() == id) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Looks up the mission whose type is 6 among all nine, whether it is active or not.
    */
   public static float getMission6Progress(int index) {
      int slot;
      return (slot = findSlotById(6)) >= 0?slots[slot].getProgress():0.0F;
   }

   /**
    * Progress for a mission not in an active position is dropped. When the goal is reached and the
    * mission was not already done, it is marked done and counted, and its position, 0 to 2, goes
    * to MissionPopup.
    */
   public static void addProgress(int id, float amount) {
      int slot = findSlotById(id);
      int position = -1;

      for(int i = 0; i < 3; ++i) {
         if(slotIndices[i] == slot) {
            position = i;
            break;
         }
      }

      if(position >= 0) {
         slots[slotIndices[position]].advance(amount);
         if(slots[slotIndices[position]].isGoalReached()) {
            int active;
            if(position >= 0 && (active = position) < 3 && !slots[slotIndices[active]].isDone()) {
               slots[slotIndices[active]].setDone(true);
               ++completedCount;
               MissionPopup.enqueue(active);
               ensureSlots();
               slots[slotIndices[active]].resetIfLooping();
            }
         }
      }

   }

   /**
    * Raises the clear count before refilling, so assignSlot starts its level limit from the new
    * count.
    */
   public static void checkSetComplete() {
      ensureSlots();
      int doneCount = 0;

      for(int i = 0; i < 3; ++i) {
         if(slots[slotIndices[i]].isDone()) {
            ++doneCount;
         }
      }

      if(doneCount == 3) {
         CareerData.onStageCleared();
         tryAdvance();
      }

   }

   /**
    * Builds the mission objects and the scripted list, then overwrites each mission's goal,
    * progress and done flag, plus the positions and counters, from the "Missions" store. The read
    * order must match saveMissions; all other mission settings come only from resetAll's configure
    * calls. A missing store, an empty record or a read error leaves the reset defaults.
    */
   public static void loadMissions() {
      for(int i = 0; i < slots.length; i++) {
         slots[i] = new Animation();
      }

      resetAll();
      MissionEntry.entryCount = 30;
      int[] ids = new int[30];
      float[] ms = new float[MissionEntry.entryCount];
      // Each pair sets one scripted entry in order; for example, entry 2 activates mission 6 with
      // a goal of 100.
      ids[0] = 4; ms[0] = 1.0F;
      ids[1] = 7; ms[1] = 1.0F;
      ids[2] = 6; ms[2] = 100.0F;
      ids[3] = 1; ms[3] = 1.0F;
      ids[4] = 4; ms[4] = 3.0F;
      ids[5] = 8; ms[5] = 1.0F;
      ids[6] = 1; ms[6] = 2.0F;
      ids[7] = 4; ms[7] = 5.0F;
      ids[8] = 6; ms[8] = 300.0F;
      ids[9] = 2; ms[9] = 1.0F;
      ids[10] = 1; ms[10] = 3.0F;
      ids[11] = 6; ms[11] = 500.0F;
      ids[12] = 8; ms[12] = 3.0F;
      ids[13] = 7; ms[13] = 3.0F;
      ids[14] = 2; ms[14] = 4.0F;
      ids[15] = 0; ms[15] = 1.0F;
      ids[16] = 6; ms[16] = 700.0F;
      ids[17] = 4; ms[17] = 8.0F;
      ids[18] = 0; ms[18] = 3.0F;
      ids[19] = 1; ms[19] = 5.0F;
      ids[20] = 2; ms[20] = 6.0F;
      ids[21] = 5; ms[21] = 1.0F;
      ids[22] = 6; ms[22] = 1000.0F;
      ids[23] = 8; ms[23] = 8.0F;
      ids[24] = 3; ms[24] = 2.0F;
      ids[25] = 0; ms[25] = 5.0F;
      ids[26] = 5; ms[26] = 4.0F;
      ids[27] = 6; ms[27] = 1500.0F;
      ids[28] = 1; ms[28] = 6.0F;
      ids[29] = 2; ms[29] = 8.0F;

      for(int i = 0; i < MissionEntry.entryCount; ++i) {
         MissionEntry entry;
         (entry = new MissionEntry()).missionId = ids[i];
         entry.amount = ms[i];
         entries.addElement(entry);
      }

      RecordStorage store;
      if((store = RecordStorage.openForRead("Missions")) == null) {
         System.out.println("No Missions store!!!!!!!!!!!!!!!!!!!!!!!");
         loaded = true;
         resetAll();
      } else {
         try {
            DataInputStream input;
            if((input = store.getInput()) != null && input.available() > 0) {
               for(int i = 0; i < 9; ++i) {
                  slots[i].setGoal(input.readFloat());
                  slots[i].setProgress(input.readFloat());
                  slots[i].setDone(input.readBoolean());
               }

               for(int i = 0; i < 3; ++i) {
                  slotIndices[i] = input.readInt();
               }

               completedCount = input.readInt();
               nextEntryIndex = input.readInt();
            }

            store.close();
            loaded = true;
         } catch(Exception e) {
            store.close();
            resetAll();
            loaded = true;
         }

      }
   }

   /**
    * Does nothing before loadMissions, so defaults cannot replace a stored record before it has
    * been read.
    */
   public static void saveMissions() {
      if(!loaded) {
         System.out.println("No Missions loaded!!!!!!!!!!!!!!!!!!!!!!!");
      } else {
         RecordStorage store;
         if((store = RecordStorage.openForWrite("Missions")) == null) {
            return;
         }

         try {
            DataOutputStream output = store.getOutput();

            for(int i = 0; i < 9; ++i) {
               output.writeFloat(slots[i].getGoal());
               output.writeFloat(slots[i].getProgress());
               output.writeBoolean(slots[i].isDone());
            }

            for(int i = 0; i < 3; ++i) {
               output.writeInt(slotIndices[i]);
            }

            output.writeInt(completedCount);
            output.writeInt(nextEntryIndex);
            store.close();
         } catch(IOException e) {
            ;
         }

      }
   }

   static {
      // Only the array is created here; its nine elements stay null until loadMissions fills them.
      slots = new Animation[9];
      nextEntryIndex = 0;
      entries = new Vector();
      completedCount = 0;
      loaded = false;
   }
}
