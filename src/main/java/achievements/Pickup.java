package achievements;

import graphics.GraphicsUtil;
import graphics.SpriteImage;

// Collectible that applies a bonus to the player on contact
public final class Pickup extends Actor {
	private int frameIndex = 0;
	private int triggerTimer;
	private SpriteImage[] sprites = null;

	/** Activate the pickup and reset its trigger timer and animation frame. */
	public final void reset() {
		active = true;
		triggerTimer = 0;
		sprites = ItemSprites.trampolineFrames;
		radius = 70.0f;
		frameIndex = 0;
	}

	/** Advance the trigger timer and apply the bonus when the player touches the pickup. */
	public final void update(int dt) {
		// triggerTimer is 0 when idle. Set to 1 on contact, it counts up in ms and returns to 0
		// after 1000.
		if (triggerTimer > 0) {
			triggerTimer += dt;
			if (triggerTimer > 1000) {
				triggerTimer = 0;
			}
		}
		// Only a player in state 5 can trigger the pickup.
		if (Gameplay.getCurrentRat().state != 5) return;
		float dx = Gameplay.getCurrentRat().posX - posX;
		float dy = Gameplay.getCurrentRat().posY - posY;
		if ((dx * dx + dy * dy) <= (GameConfig.pickupRadius * GameConfig.pickupRadius)) {
			Gameplay.getCurrentRat().setVelocity(GameConfig.pickupBonusPrimary, GameConfig.pickupBonusSecondary);
			triggerTimer = 1;
			active = false;
			Achievements.addProgress(17, 1.0f);
			MissionManager.addProgress(0, 1.0f);
		}
	}

	/** Draw the pickup animation at its current world position. */
	public final void draw() {
		float sx = posX - Gameplay.cameraX;
		float sy = posY - Gameplay.cameraY;
		// One frame per 50 ms, held at frame 3: 120 ms gives frame 2, and from 150 ms on it shows
		// frame 3 until the timer resets.
		frameIndex = triggerTimer / 50;
		if (frameIndex >= 4) {
			frameIndex = 3;
		}
		GraphicsUtil.drawSpriteScaled(sprites[frameIndex], ItemSprites.drawOffsetX + (sx - width / 2) * Gameplay.scale, ItemSprites.drawOffsetY
				+ (sy - height / 2) * Gameplay.scale, 0.0f, 0.0f, ItemSprites.drawOffsetY
				+ (sy + height / 2) * Gameplay.scale, 1.0f, 1.0f);
	}
}
