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
	public int extraFrames;
	public int randomStart;
	public int linkId;
	public int flags;
	public int loopType;

	public float scale;
	public float[] params;

	public ObjectDef() {

		frameCount = 1;
		frameSpeed = 1;
		layer = 1;
		hitPoints = 40;
		extraFrames = 0;
		randomStart = 0;
		linkId = -1;
		flags = 0;
		loopType = 0;
		scale = 0.0f;
		params = new float[5];
	}
}
