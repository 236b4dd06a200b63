package achievements;

import java.util.Vector;

public final class SpatialBucket {
   private Vector actors = new Vector();

   public final void remove(Actor actor) {
      this.actors.removeElement(actor);
   }

   public final void updateActors(int dt) {
      this.actors.size();

      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor;
         (actor = (Actor)this.actors.elementAt(i)).update(dt);
      }

   }

   public final void drawActors() {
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
