package achievements;

// Object definition as read from level data (plain data struct)
public final class ObjectDef {
	public String spriteFile;
	public String altSpriteFile;
	public int height;
	public int width;
	public int mirrorMode;
	/**
	 * These defaults apply only until loadDefinitions, which reads every field from the stream.
	 */
	public int frameCount = 1;
	public int columns = 1;
	public int rows = 1;
	public int frameDelay = 40;
	public int startFrame = 0;
	public int loopFlag = 0;
	public int soundId = -1;
	public int flags = 0;
	public int hitPoints = 0;
	public float scrollSpeed = 0.0f;
	public float[] params = new float[5];
}
