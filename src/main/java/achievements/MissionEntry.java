package achievements;

/**
 * Pairs a scripted mission id with the goal amount it receives.
 */
final class MissionEntry {
   public static int entryCount = 0;
   public int missionId = 0;
   public float amount = 0.0F;

   MissionEntry() {
   }

}
