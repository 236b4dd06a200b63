/*
 * Holds a list of actors and updates or draws them in the order they were added; SpatialGrid moves
 * actors between these buckets as they advance.
 */
package achievements;

import java.util.Vector;

public final class SpatialBucket {
   private Vector actors = new Vector();

   public final void remove(Actor actor) {
      this.actors.removeElement(actor);
   }

   public final void updateActors(int dt) {
      for(int i = 0; i < this.actors.size(); ++i) {
         ((Actor)this.actors.elementAt(i)).update(dt);
      }

   }

   public final void drawActors() {
      for(int i = 0; i < this.actors.size(); ++i) {
         ((Actor)this.actors.elementAt(i)).draw();
      }

   }

   public final void add(Actor actor) {
      this.actors.addElement(actor);
   }
}
