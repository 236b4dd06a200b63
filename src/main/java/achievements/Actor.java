package achievements;

/**
 * A thing of the world that acts on the player (an enemy or a pickup), kept
 * in the SpatialGrid bucket of its x position.
 */
public abstract class Actor {
	public boolean active = false;
	public int type = 0;
	public float radius = 0.0f;
	public int posX = 0;
	public int posY = 0;
	public int width = 0;
	public int height = 0;
	public float frameSpeed = 0.0f;
	public int bucketIndex = 0;

	/** Sets the actor up for its type. */
	public abstract void reset();

	/** Moves the actor on by dt milliseconds and lets it act on the player. */
	public abstract void update(int dt);

	public abstract void draw();
}
