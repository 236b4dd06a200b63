package app.cannon;

public final class ObjectDef {

	public String name;
	public String description;

	public int width;
	public int height;
	public int flipMode;
	public int frameCount;
	public int frameSpeed;
	public int layer;
	public int hitPoints;
	public int cost;
	public int reward;
	public int linkId;
	public int flags;
	public int group;

	public float scale;
	public float[] params;

	public ObjectDef() {

		frameCount = 1;
		frameSpeed = 1;
		layer = 1;
		hitPoints = 40;
		cost = 0;
		reward = 0;
		linkId = -1;
		flags = 0;
		group = 0;
		scale = 0.0f;
		params = new float[5];
	}
}
