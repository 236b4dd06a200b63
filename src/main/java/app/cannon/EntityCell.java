/*
 * Ordered list of entities; update and draw pass the call to each one in the order the entities
 * were added.
 */
package app.cannon;

import java.util.Vector;

public final class EntityCell {
    private Vector entities = new Vector();

    /**
     * The size is read once before the loop, so an entity added during a pass is not visited until
     * the next call.
     */
    public final void update(int dt) {
        for (int i = 0, count = this.entities.size(); i < count; i++) {
            Entity entity = (Entity)this.entities.elementAt(i);
            entity.update(dt);
        }
    }

    public final void draw() {
        for (int i = 0, count = this.entities.size(); i < count; i++) {
            Entity entity = (Entity)this.entities.elementAt(i);
            entity.draw();
        }
    }

    public final void add(Entity entity) {
        this.entities.addElement(entity);
    }
}
