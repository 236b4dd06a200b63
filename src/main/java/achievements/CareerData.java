/*
 * Keeps the player's career values in static fields, restores them from the "UserCareer" record
 * store, and writes them back in the same field order. load resets everything to defaults first,
 * so a missing, empty or unreadable record leaves the defaults in place. load also sets the flag
 * that save checks, so save does nothing until load has run. onStageCleared raises the clear count
 * that MissionManager reads when it chooses missions.
 */
package achievements;

import app.game.RecordStorage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData {
   static {
      new String("");
   }

   private static int careerValue = 0;
   private static int[] levelValues = new int[100];
   public static int credits = 0;
   public static int playCount = 1;
   public static int points = 0;
   private static int[] extraValues;
   private static boolean loaded = false;
   private static boolean settingFlag = true;
   private static boolean[] unlocked = new boolean[3];
   private static int selection = 0;
   public static int[] hintsShown = new int[3];
   private static int counter = 0;
   private static boolean extraFlag = false;

   /**
    * Restores the defaults: every counter is zero except playCount, which starts at 1, only the
    * first of the three unlock flags is set, and the level and extra value arrays are replaced
    * with fresh ones.
    */
   public static void reset() {
      careerValue = 0;
      levelValues = new int[100];

      for(int i = 0; i < 100; ++i) {
         levelValues[i] = 0;
      }

      credits = 0;
      playCount = 1;
      points = 0;
      extraValues = new int[10];

      for(int i = 0; i < 10; ++i) {
         extraValues[i] = 0;
      }

      unlocked = new boolean[3];
      unlocked[0] = true;
      unlocked[1] = false;
      unlocked[2] = false;
      selection = 0;
      hintsShown = new int[3];
      hintsShown[0] = 0;
      hintsShown[1] = 0;
      hintsShown[2] = 0;
      settingFlag = true;
      counter = 0;
   }


   /**
    * The read order here must match the write order in save, field for field; any difference
    * shifts every later value.
    */
   public static void load() {
      reset();
      loaded = true;
      RecordStorage store;
      if((store = RecordStorage.openForRead("UserCareer")) == null) {
         return;
      }

      try {
         DataInputStream input;
         // A record that exists but is empty skips all reads, so the defaults from reset stay.
         if((input = store.getInput()) != null && input.available() > 0) {
            careerValue = input.readInt();
            levelValues = new int[100];

            for(int i = 0; i < 100; ++i) {
               levelValues[i] = input.readInt();
            }

            credits = input.readInt();
            points = input.readInt();

            for(int i = 0; i < 10; ++i) {
               extraValues[i] = input.readInt();
            }

            settingFlag = input.readBoolean();
            counter = input.readInt();
            extraFlag = input.readBoolean();

            for(int i = 0; i < 3; ++i) {
               unlocked[i] = input.readBoolean();
            }

            selection = input.readInt();
            hintsShown[0] = input.readInt();
            hintsShown[1] = input.readInt();
            hintsShown[2] = input.readInt();
            playCount = input.readInt();
         }

         store.close();
      } catch(Exception e) {
         store.close();
         reset();
      }
   }

   /**
    * Writes nothing until load has run, which keeps the defaults from overwriting a stored career
    * before it has been read.
    */
   public static void save() {
      if(!loaded) {
         return;
      } else if(levelValues == null) {
         return;
      } else {
         RecordStorage store;
         if((store = RecordStorage.openForWrite("UserCareer")) == null) {
            return;
         } else {
            try {
               DataOutputStream output;
               (output = store.getOutput()).writeInt(careerValue);

               for(int i = 0; i < 100; ++i) {
                  output.writeInt(levelValues[i]);
               }

               output.writeInt(credits);
               output.writeInt(points);

               for(int i = 0; i < 10; ++i) {
                  output.writeInt(extraValues[i]);
               }

               output.writeBoolean(settingFlag);
               output.writeInt(counter);
               output.writeBoolean(extraFlag);

               for(int i = 0; i < 3; ++i) {
                  output.writeBoolean(unlocked[i]);
               }

               output.writeInt(selection);
               output.writeInt(hintsShown[0]);
               output.writeInt(hintsShown[1]);
               output.writeInt(hintsShown[2]);
               output.writeInt(playCount);
               store.close();
            } catch(IOException e) {
               ;
            }

         }
      }
   }

   /**
    * Counts one more clear. The checks use equality, so each fires once: when the count goes from
    * 2 to 3 and from 9 to 10, with playCount starting at 1 after reset.
    */
   public static void onStageCleared() {
      ++playCount;
      if(playCount == 3) {
         Achievements.addProgress(2, 1.0F);
      }

      if(playCount == 10) {
         Achievements.addProgress(24, 1.0F);
      }

   }

   public static int getPlayCount() {
      return playCount;
   }

}
