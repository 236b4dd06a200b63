/*
 * Runs a trampoline: when the current hero in state 5 comes within the hit radius, update sets a
 * fixed velocity and starts a timer that draw turns into a short bounce animation.
 */
package app.cannon;

import game.graphics.Draw;
import game.graphics.Sprite;

public final class Spinner extends Entity {

	private Sprite[] animFrames;

	public Spinner() {

		timer = 0;
		animFrames = null;
	}

	public final void activate() {

		active = true;
        timer = 0;
		animFrames = ItemSprites.trampolineFrames;
		hitRadius = GameConstants.trampolineHitRadius;
        frame = 0;

	}

	public final void update(int dt) {

		// Once started, the timer counts up and resets after 1000 ms, ending the bounce.
		if (timer > 0) {
			timer += dt;
			if (timer > 1000) timer = 0;

		}

		if (GameWorld.getCurrentHero().state != 5) return;

		float dx = GameWorld.getCurrentHero().posX - x;
		float dy = GameWorld.getCurrentHero().posY - y;

		if (dx * dx + dy * dy > GameConstants.trampolineHitRadius * GameConstants.trampolineHitRadius) return;

		GameWorld.getCurrentHero().setVelocity(GameConstants.trampolineSpeedX, GameConstants.trampolineSpeedY);

		timer = 1;
		active = false;
	}

	public final void draw() {

		float sx = this.x - GameWorld.cameraX;
		float sy = this.y - GameWorld.cameraY;

		// One frame per 50 ms, held on frame 3 from 150 ms on; a timer of 0 shows frame 0.
		int f = (timer) / 50;

		if (f >= 4) f = 3;
		frame = f;

		Draw.drawRotated(animFrames[f], ItemSprites.offsetX + (sx - width / 2) * GameWorld.scale, ItemSprites.offsetY + (sy - height / 2) * GameWorld.scale, 0.0f, 0.0f, ItemSprites.offsetY + (sy + height / 2) * GameWorld.scale, 1.0f, 1.0f);
	}

	private int timer;
	private int frame;
}
