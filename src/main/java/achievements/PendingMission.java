/*
 * Holds one queued completion's mission position while it waits in MissionPopup's queue.
 */
package achievements;

final class PendingMission {
   public int missionIndex = -1;

}
