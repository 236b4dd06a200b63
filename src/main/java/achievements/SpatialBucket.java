package achievements;

import java.util.Vector;

public final class SpatialBucket {
   private Vector actors = new Vector();

   public final void remove(Actor actor) {
      this.actors.removeElement(actor);
   }

   public final void dispatchEvent(int event) {
      this.actors.size();

      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor;
         (actor = (Actor)this.actors.elementAt(i)).update(event);
      }

   }

   public final void updateAll() {
      this.actors.size();

      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor;
         (actor = (Actor)this.actors.elementAt(i)).draw();
      }

   }

   public final void add(Actor actor) {
      this.actors.addElement(actor);
   }
}
