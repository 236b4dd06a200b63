/*
 * Represents one placed level object: load reads its position and two texts, then copies
 * animation, scroll and image settings from its definition in ObjectRegistry. update, called once
 * per frame, scrolls the object horizontally, picks its animation frame from GameWorld.frameDelta,
 * and then draws it through ItemSprites.
 */
package app.cannon;

import game.graphics.ImageCache;
import game.graphics.Sprite;
import java.io.DataInputStream;
import java.io.IOException;

public final class Placeable {


	public static float layerOffsetX = 0.0f;

	public int x;
	public int y;
	public int baseY;
	public int baseX;
	public int type;
	public int frameCountTotal;
	public int columnCount;
	public int rowCount;

	private int duration;
	private int startFrame;
	private int offset;
	public Sprite[] images;
	private String[] labels;
	private int timeAcc;
	public int frame;
	private int loopMode;
	private float speed;
	private int linkedId;
	private int lastLink;
	private float[] values;
	private String[] texts;

	public Placeable() {

		frameCountTotal = 1;
		columnCount = 1;
		rowCount = 1;
		duration = 40;
		startFrame = 0;
		offset = 0;
		timeAcc = 0;
		frame = 0;
		loopMode = 0;
		speed = 0.0f;
		linkedId = -1;
		lastLink = -1;

		values = new float[5];
		texts = new String[2];
	}

	/**
	 * bx is the definition id; the position and both texts are read even when the id is bad, so
	 * the stream stays aligned, and 0 is returned in that case.
	 */
	public final int load(DataInputStream stream, int bx) throws IOException {

		ObjectDef def = ObjectRegistry.get(bx);

		if (def == null) System.out.println("ERROR: Bad object ID (" + bx + ")");

		x = (stream.readInt());
		y = (stream.readInt());

		int len = stream.readInt();

		String s1;

		if (len > 0) {
			char[] b = new char[len];

			for (int j = 0; j < len; j++) b[j] = ((char) stream.readUnsignedByte());
			s1 = new String(b);
			texts[0] = s1;
		} else texts[0] = new String("");

		len = stream.readInt();

		if (len > 0) {
			char[] b = new char[len];

			for (int j = 0; j < len; j++) b[j] = ((char) stream.readUnsignedByte());
			s1 = new String(b);
			texts[1] = s1;
		} else texts[1] = new String("");

		if (def == null) return 0;

		labels = new String[2];
		labels[0] = def.name;
		labels[1] = def.description;
		baseX = def.width;
		baseY = def.height;
		type = def.flipMode;
		frameCountTotal = def.frameCount;
		columnCount = def.columnCount;
		rowCount = def.rowCount;
		duration = def.frameDuration;
		startFrame = def.extraFrames;
		offset = 0;

		// A nonzero randomStart shifts the starting frame by a random offset.
		if (def.randomStart > 0) offset = core.RandomGenerator.nextInt(frameCountTotal);
		speed = def.scrollSpeed;

		linkedId = def.linkId;
		loopMode = def.loopType;

		for (int j = 0; j < 5; j++) values[j] = def.params[j];

		images = new Sprite[2];

		// Both image paths are built from the definition's name and description under /gameplay/.
		s1 = "/gameplay/" + labels[0];
		images[0] = ImageCache.getCachedImage(s1);

		s1 = "/gameplay/" + labels[1];
		images[1] = ImageCache.getCachedImage(s1);

		// types 1 and 2 swap, anything above 2 becomes 3
		if (type == 0) type = 0;
		else if (type == 1) type = 2;
		else if (type == 2) type = 1;
		else type = 3;

		// Starts the clock at a random point, so copies of one definition animate out of step.
		timeAcc = core.RandomGenerator.nextInt() % 1000;

		if ((images[0] != null) && (frameCountTotal > 1)) {

			Sprite sprite = images[0];
			sprite.getWidth();
			sprite.getHeight();
		} else if ((images[1] != null) && (frameCountTotal > 1)) {

			Sprite sprite = images[1];
			sprite.getWidth();
			sprite.getHeight();
		}

		return 1;
	}

	public final void update() {

		if (speed != 0.0f) {
			// Speed is scaled by frameDelta / 1000; with speed 120 and a frameDelta of 20, ns is
			// 2.4 and x moves by 2 after truncation.
			float ns = (speed * GameWorld.frameDelta) / (1000.0f);

			x = (int) (x + ns);

			// Wraps at the edges: moving right past 580 restarts at -baseX, and moving left past
			// -baseX - 100 restarts at 580.
			if ((ns > 0) && (x > 580)) x = -baseX;
			else if ((ns < 0) && (x < -baseX - 100)) x = 580;
		}

		if (frameCountTotal > 1) {

			if (linkedId >= 0) {

				// A negative lastLink holds the first frame until the linked animation runs.
				if (lastLink < 0) frame = 0;
				else {

					int lf = lastLink;
					lf += GameWorld.frameDelta;
					lastLink = lf;
					frame = lf / duration;

					if (frame >= frameCountTotal) {

						// Loop type 0 returns to frame 0 and stops; any other type holds the last
						// frame.
						if (loopMode == 0) {
							frame = 0;
							lastLink = -1;
						} else frame = (frameCountTotal - 1);
					}
				}
			} else {

				timeAcc += (GameWorld.frameDelta);
				frame = timeAcc / duration;
				frame += offset;
				// startFrame adds extra steps that the clamp below turns into a pause on the last
				// frame; with 4 frames, startFrame 2, duration 40, offset 0 and timeAcc 200, 5 % 6
				// is 5, which is clamped to 3.
				frame %= frameCountTotal + startFrame;

				if (frame >= frameCountTotal) frame = (frameCountTotal - 1);
			}
		}

		// Drawing happens here, so each update also renders the object.
		ItemSprites.drawSprite(this);
	}
}
