/*
 * Sorts actors into 2000 buckets by x position, 512 units each, so that only a range of buckets
 * needs updating or drawing.
 */
package achievements;

public final class SpatialGrid {
   private SpatialBucket[] buckets = null;

   public final void init(int size) {
      this.buckets = new SpatialBucket[2000];

      for(int i = 0; i < 2000; ++i) {
         this.buckets[i] = new SpatialBucket();
      }

   }

   /**
    * The range is inclusive at both ends and clamped to the array, so out-of-range bounds draw
    * fewer buckets rather than failing.
    */
   public final void drawActors(int from, int to) {
      int start = Math.max(0, from);
      int end = Math.min(this.buckets.length - 1, to);

      for(int i = start; i <= end; ++i) {
         this.buckets[i].drawActors();
      }

   }

   public final void updateActors(int dt, int from, int to) {
      int i = Math.max(0, from);
      to = Math.min(this.buckets.length - 1, to);

      while(i <= to) {
         this.buckets[i].updateActors(dt);
         ++i;
      }

   }

   // buckets are 512 units wide; actors only ever move forward
   public final void relocate(Actor actor) {
      int bucket;
      // For example, posX 1300 gives bucket 2; an actor past the last bucket stays where it is.
      if((bucket = actor.posX / 512) > actor.bucketIndex && bucket < this.buckets.length) {
         this.buckets[actor.bucketIndex].remove(actor);
         this.buckets[bucket].add(actor);
         actor.bucketIndex = bucket;
      }

   }

   public final void insert(Actor actor, int slot) {
      int bucket;
      if((bucket = actor.posX / 512) < this.buckets.length) {
         actor.bucketIndex = bucket;
         this.buckets[bucket].add(actor);
      }

   }
}
