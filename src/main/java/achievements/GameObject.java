/*
 * A level object. load reads its position and two names from the stream and copies its size,
 * animation and scroll settings from its registry definition. update then moves, animates and
 * draws it once per frame. Objects with a scroll speed wrap around horizontally. Frames either run
 * freely from a random phase, or, when triggerFrame is zero or more, follow a one-shot timer that
 * holds frame 0 while animTimer is negative.
 */
package achievements;

import graphics.ImageCache;
import graphics.SpriteImage;
import java.io.DataInputStream;
import java.io.IOException;
import core.RandomGenerator;

// Placed level object with frame animation and optional horizontal scrolling
public final class GameObject {
	public static float animationSpeed = 0.0f;
	public int posX;
	public int posY;
	public int height;
	public int width;
	public int mirrorMode;
	public int frameCount;
	public int sheetColumns;
	public int sheetRows;
	private int frameDuration;
	private int frameOffset;
	private int frameBase;
	public SpriteImage[] sprites;
	private String[] spriteNames;
	private int tickCounter;
	public int frame;
	private int loopFlag;
	private float scrollSpeed;
	private int triggerFrame;
	private int animTimer;
	private float[] params;
	private String[] spriteFiles;

	public GameObject() {
		frameCount = 1;
		sheetColumns = 1;
		sheetRows = 1;
		frameDuration = 40;
		frameOffset = 0;
		frameBase = 0;
		tickCounter = 0;
		frame = 0;
		loopFlag = 0;
		scrollSpeed = 0.0f;
		triggerFrame = -1;
		animTimer = -1;
		params = new float[5];
		spriteFiles = new String[2];
	}

	/**
	 * Returns 0 when the id has no definition, but only after reading the position and both
	 * strings, so the stream stays aligned for the next object.
	 */
	public final int load(DataInputStream in, int typeId) throws IOException {
		int len;
		char[] cbuf;
		ObjectDef def = ObjectDefRegistry.getDefinition(typeId);
		if (def == null) {
			System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(typeId).append(")").toString());
		}
		posX = in.readInt();
		posY = in.readInt();
		if ((len = in.readInt()) > 0) {
			cbuf = new char[len];
			for (int i = 0; i < len; ++i) {
				cbuf[i] = (char) in.readUnsignedByte();
			}
			spriteFiles[0] = new String(cbuf);
		} else {
			spriteFiles[0] = new String("");
		}
		if ((len = in.readInt()) > 0) {
			cbuf = new char[len];
			for (int i = 0; i < len; ++i) {
				cbuf[i] = (char) in.readUnsignedByte();
			}
			spriteFiles[1] = new String(cbuf);
		} else {
			spriteFiles[1] = new String("");
		}
		if (def == null) {
			return 0;
		}
		spriteNames = new String[2];
		spriteNames[0] = def.spriteFile;
		spriteNames[1] = def.altSpriteFile;
		width = def.width;
		height = def.height;
		mirrorMode = def.mirrorMode;
		frameCount = def.frameCount;
		sheetColumns = def.columns;
		sheetRows = def.rows;
		frameDuration = def.frameDelay;
		frameOffset = def.startFrame;
		frameBase = 0;
		// A positive loopFlag in the definition starts the animation at a random frame.
		if (def.loopFlag > 0) {
			frameBase = RandomGenerator.nextInt(frameCount);
		}
		scrollSpeed = def.scrollSpeed;
		// triggerFrame takes the definition's soundId and loopFlag takes its hitPoints; update
		// uses both to choose and end the one-shot mode.
		triggerFrame = def.soundId;
		loopFlag = def.hitPoints;
		for (int i = 0; i < 5; ++i) {
			params[i] = def.params[i];
		}
		sprites = new SpriteImage[2];
		sprites[0] = ImageCache.getShared(new StringBuffer().append("/gameplay/").append(spriteNames[0]).toString());
		sprites[1] = ImageCache.getShared(new StringBuffer().append("/gameplay/").append(spriteNames[1]).toString());
		// Swap mirror modes 1 and 2; any other non-zero value becomes 3.
		if (mirrorMode != 0) {
			if (mirrorMode == 1) {
				mirrorMode = 2;
			} else if (mirrorMode == 2) {
				mirrorMode = 1;
			} else {
				mirrorMode = 3;
			}
		} else {
			mirrorMode = 0;
		}
		// Random phase offset, smaller than 1000 in magnitude, so identical objects don't animate
		// in step.
		tickCounter = RandomGenerator.nextInt() % 1000;
		if (sprites[0] != null && frameCount > 1) {
			sprites[0].getWidth();
			sprites[0].getHeight();
		} else if (sprites[1] != null && frameCount > 1) {
			sprites[1].getWidth();
			sprites[1].getHeight();
		}
		return 1;
	}

	public final void update() {
		if (scrollSpeed != 0.0f) {
			// Scroll speed is in units per second; for example speed 50 with a 20 ms frame moves 1
			// unit, truncated by the int cast.
			float nx = scrollSpeed * Gameplay.frameDelta / 1000.0f;
			posX = (int) (posX + nx);
			// Wraps between 580 on the right and -width on the left, with 100 extra units of
			// margin when moving left.
			if (nx > 0.0f && posX > 580) {
				posX = -width;
			} else if (nx < 0.0f && posX < -width - 100) {
				posX = 580;
			}
		}
		if (frameCount > 1) {
			if (triggerFrame >= 0) {
				if (animTimer < 0) {
					frame = 0;
				} else {
					animTimer += Gameplay.frameDelta;
					frame = animTimer / frameDuration;
					if (frame >= frameCount) {
						// With loopFlag 0 the timer goes back to waiting at frame 0; otherwise the
						// last frame holds.
						if (loopFlag == 0) {
							frame = 0;
							animTimer = -1;
						} else {
							frame = frameCount - 1;
						}
					}
				}
			} else {
				tickCounter += Gameplay.frameDelta;
				frame = tickCounter / frameDuration;
				frame += frameBase;
				// frameOffset adds extra steps that stay on the last frame: with 4 frames, offset
				// 2, delay 40 and tickCounter 200, 200 / 40 = 5, 5 % 6 = 5, clamped to 3.
				frame %= frameCount + frameOffset;
				if (frame >= frameCount) {
					frame = frameCount - 1;
				}
			}
		}
		// Drawing happens inside update, so every updated object is also drawn.
		ItemSprites.drawSprite(this);
	}
}
