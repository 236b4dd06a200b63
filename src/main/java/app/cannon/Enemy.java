/*
 * Runs a map pickup whose behaviour depends on index, once activate has set its frames and hit
 * radius. Kinds 1 and 2 switch the current hero's ball mode and then hide for a cooldown. Kinds 3
 * and 4 push the hero with repeated impulses for a timed burst. update must be called each tick
 * with elapsed milliseconds, and draw renders the current frame relative to the camera only while
 * the pickup is active.
 */
package app.cannon;

import game.graphics.Draw;
import game.graphics.Sprite;

public final class Enemy extends Entity {


	/**
	 * Milliseconds since activation; drives the 8-frame animation cycle.
	 */
	private int elapsed;

	private int frame;

	private int timer;

	/**
	 * Milliseconds left before a ball pickup reappears; only kinds 1 and 2 use it.
	 */
	private int cooldown;

	private Sprite[] animFrames;

	public Enemy() {

		elapsed = 0;
		frame = 0;
		animFrames = null;
	}

	/**
	 * index must be set before this call; any value other than 1 to 4 leaves animFrames and
	 * hitRadius unchanged.
	 */
	public final void activate() {

		active = true;
        timer = 0;

        if (index == 1) {
			animFrames = ItemSprites.ball1Frames;
			hitRadius = GameConstants.ball1HitRadius;
		} else if (index == 2) {
			animFrames = ItemSprites.ball2Frames;
			hitRadius = GameConstants.ball2HitRadius;
		} else if (index == 3) {
			animFrames = ItemSprites.rocketFrames;
			hitRadius = GameConstants.rocketHitRadius;
		} else if (index == 4) {
			animFrames = ItemSprites.pinwheelFrames;
			hitRadius = GameConstants.pinwheelHitRadius;
        }

        elapsed = 0;
        frame = 0;
	}

	public final void update(int dt) {

		// An inactive pickup keeps ticking while its cooldown runs, so it can come back.
		if (active == false && cooldown <= 0) return;

		elapsed += dt;
		// Advances one frame per 100 ms and wraps after 8, e.g. elapsed 950 gives 9 % 8 = frame 1.
		frame = (int) ((elapsed / 100) % 8);

		if ((index == 1) || (index == 2)) {

			if (active == true) {
				float dx = GameWorld.getCurrentHero().posX - x;
				float dy = GameWorld.getCurrentHero().posY - y;

				// Compares squared distances to avoid a square root; with dx 3, dy 4 and radius 5,
				// 25 is not above 25, so touching the edge counts as a hit.
				if (dx * dx + dy * dy > hitRadius * hitRadius) return;

				if (index == 1) {
					// Only a hero not already in this mode picks it up, so the pickup stays in
					// place while the hero already has its mode.
					if (GameWorld.getCurrentHero().ballMode != 1) {
						GameWorld.getCurrentHero().ballMode = 1;
						active = false;
						cooldown = (5000);
					}
				} else if (index == 2) {
					if (GameWorld.getCurrentHero().ballMode != 2) {
						GameWorld.getCurrentHero().ballMode = 2;
						active = false;
						cooldown = (5000);
					}
				}
			} else {
				cooldown -= dt;

				if (cooldown <= 0) {
					cooldown = 0;
					active = true;
				}
			}
		} else if (index == 3) {

			// While the burst runs, each tick pushes the hero and skips the contact test; the
			// rocket stays active, so it can fire again once the timer runs out.
			if (timer > 0) {
				timer -= dt;
				GameWorld.getCurrentHero().addImpulse(GameConstants.rocketImpulseX, GameConstants.rocketImpulseY, GameConstants.rocketGravity, 0.0f);
				return;
			}

			float dx = GameWorld.getCurrentHero().posX - x;
			float dy = GameWorld.getCurrentHero().posY - y;

			if (dx * dx + dy * dy > GameConstants.rocketHitRadius * GameConstants.rocketHitRadius) return;
			timer = GameConstants.rocketTime;
			GameWorld.getCurrentHero().setFlyFastAnim();
		} else if (index == 4) {

			if (timer > 0) {
				timer -= dt;
				GameWorld.getCurrentHero().addImpulse(GameConstants.pinwheelImpulseX, GameConstants.pinwheelImpulseY, GameConstants.pinwheelGravity, GameConstants.gravityHigh);
				return;
			}

			float dx = GameWorld.getCurrentHero().posX - x;
			float dy = GameWorld.getCurrentHero().posY - y;

			if (dx * dx + dy * dy > GameConstants.pinwheelHitRadius * GameConstants.pinwheelHitRadius) return;

			timer = (GameConstants.pinwheelTime);
			GameWorld.getCurrentHero().setFlyUpAnim();
		}
	}

	public final void draw() {

		if (active == false) return;

		float sx = this.x - GameWorld.cameraX;
		float sy = this.y - GameWorld.cameraY;

		Draw.drawRotated(animFrames[frame], ItemSprites.offsetX + (sx - width / 2) * GameWorld.scale, ItemSprites.offsetY + (sy - height / 2) * GameWorld.scale, 0.0f, 0.0f, ItemSprites.offsetY + (sy + height / 2) * GameWorld.scale, 1.0f, 1.0f);
	}
}
