/*
 * Base object with a position, size, hit radius, index and active flag; its init, update and draw
 * hooks are empty.
 */
package app.cannon;

public class Entity {
    public int index;
    public float hitRadius;
    public boolean active = false;
    public int x;
    public int y;
    public int width;
    public int height;

    public void init() {}

    public void update(int dt) {}

    public void draw() {}

}
