/*
 * Holds one object definition read from a level stream, with defaults of a single 1 by 1 frame, 40
 * ms per frame and no link.
 */
package app.cannon;

public final class ObjectDef {

	public String name;
	public String description;

	public int width;
	public int height;
	public int flipMode;
	public int frameCount;
	public int columnCount;
	public int rowCount;
	public int frameDuration;
	public int extraFrames;
	public int randomStart;
	public int linkId;
	public int flags;
	public int loopType;

	public float scrollSpeed;
	public float[] params;

	public ObjectDef() {

		frameCount = 1;
		columnCount = 1;
		rowCount = 1;
		frameDuration = 40;
		extraFrames = 0;
		randomStart = 0;
		// -1 means not linked; Placeable uses linked animation only for values of 0 or more.
		linkId = -1;
		flags = 0;
		loopType = 0;
		scrollSpeed = 0.0f;
		params = new float[5];
	}
}
