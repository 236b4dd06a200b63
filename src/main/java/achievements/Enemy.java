/*
 * Each frame, update advances an eight-frame sprite cycle and, depending on the type set before
 * reset, checks the player's distance against a radius and reacts. Types 1 and 2 change the
 * player's ball type and then hide for 5000 ms. Types 3 and 4 start a cooldown during which the
 * player keeps getting a push. Type 6 drifts right and can grab and carry the player once, and
 * type 7 strips power-ups once. Each effect also credits achievement and mission counters, and
 * reset must run before update or draw because it picks the sprite array and radius.
 */
package achievements;

import graphics.GraphicsUtil;
import graphics.SpriteImage;
import core.Interp;
import core.Vector2;

// Hazard actor whose reaction to the player depends on its type.
public final class Enemy extends Actor {
	/**
	 * Carry velocity for type 6, copied from the player on capture and reduced while carrying.
	 */
	private Vector2 velocity = new Vector2();
	private float speed = 100.0f;
	/**
	 * Milliseconds accumulated by update; it only drives the sprite frame.
	 */
	private int elapsedTime = 0;
	private int frameIndex = 0;
	/**
	 * cooldown counts down the push time for types 3 and 4 and the hold time for type 6;
	 * pauseTimer counts down the hidden time for types 1 and 2.
	 */
	private int cooldown;	private int pauseTimer;
	/**
	 * Cleared after the single trigger of types 6 and 7, so each of them fires once per reset.
	 */
	private boolean armed = true;
	private SpriteImage[] sprites = null;

	/** Initialize the enemy's sprites and radius for its assigned type and reset its timers. */
	public final void reset() {
		active = true;
		cooldown = 0;
		// The radius set here is the one types 1 and 2 test in update; the other types test the
		// matching GameConfig radius directly.
		if (type == 1) {
			sprites = ItemSprites.ball1Frames;
			radius = GameConfig.enemy1Radius;
		} else if (type == 2) {
			sprites = ItemSprites.ball2Frames;
			radius = GameConfig.enemy2Radius;
		} else if (type == 3) {
			sprites = ItemSprites.rocketFrames;
			radius = GameConfig.enemy3Radius;
		} else if (type == 4) {
			sprites = ItemSprites.pinwheelFrames;
			radius = GameConfig.enemy4Radius;
		} else if (type == 6) {
			armed = true;
			sprites = ItemSprites.birdFrames;
			radius = GameConfig.enemy6Radius;
		} else if (type == 7) {
			armed = true;
			sprites = ItemSprites.obstacleFrames;
			radius = GameConfig.enemy7Radius;
		}
		elapsedTime = 0;
		frameIndex = 0;
	}

	/** Update the animation frame and apply this type's proximity effects to the player. */
	public final void update(int dt) {
		// An inactive enemy keeps updating only while its pauseTimer is positive, which is how
		// types 1 and 2 come back after hiding.
		if (!active && (pauseTimer <= 0)) {
			return;
		}
		elapsedTime += dt;
		// Eight sprites at 100 ms each; for example elapsedTime 950 gives 9 % 8 = frame 1.
		frameIndex = elapsedTime / 100 % 8;
		if ((type == 1) || (type == 2)) {
			if (this.active) {
				float dx = Gameplay.getCurrentRat().posX - this.posX;
				float dy = Gameplay.getCurrentRat().posY - this.posY;
				if ((dx * dx + dy * dy) <= (this.radius * this.radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						// A player who already holds this enemy's ball type passes through with no
						// effect: type 1 with ballType not 1 takes the else branch, and type 2
						// with ballType not 2 takes the inner branch.
						if ((this.type != 1) || (Gameplay.getCurrentRat().ballType == 1)) {
							if ((this.type == 2) && (Gameplay.getCurrentRat().ballType != 2)) {
								Gameplay.getCurrentRat().ballType = 2;
								this.active = false;
								// Hidden for 5000 ms; the else branch below counts this down and
								// reactivates the enemy.
								this.pauseTimer = 5000;
								Achievements.addProgress(16, 1.0f);
								MissionManager.addProgress(3, 1.0f);
							}
						} else {
							Gameplay.getCurrentRat().ballType = 1;
							this.active = false;
							this.pauseTimer = 5000;
							Achievements.addProgress(15, 1.0f);
							MissionManager.addProgress(2, 1.0f);
						}
					}
				}
			} else {
				this.pauseTimer -= dt;
				if (this.pauseTimer <= 0) {
					this.pauseTimer = 0;
					this.active = true;
				}
			}
		} else if (type == 3) {
			// While the cooldown runs, the player is pushed every frame, even after moving out of
			// range.
			if (this.cooldown > 0) {
				this.cooldown -= dt;
				Gameplay.getCurrentRat().addVelocity(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
				Gameplay.getCurrentRat().addExtraX(GameConfig.enemy3Factor);
			} else {
				float dx = Gameplay.getCurrentRat().posX - this.posX;
				float dy = Gameplay.getCurrentRat().posY - this.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy3Radius * GameConfig.enemy3Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						this.cooldown = GameConfig.enemy3Cooldown;
						Gameplay.getCurrentRat().startShooting();
						Achievements.addProgress(14, 1.0f);
						MissionManager.addProgress(1, 1.0f);
					}
				}
			}
		} else if (type == 4) {
			if (this.cooldown > 0) {
				this.cooldown -= dt;
				Gameplay.getCurrentRat().addVelocity(GameConfig.enemy4ModW, GameConfig.enemy4ModX, GameConfig.enemy4ModY, GameConfig.enemy4ModZ);
			} else {
				float dx = Gameplay.getCurrentRat().posX - this.posX;
				float dy = Gameplay.getCurrentRat().posY - this.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy4Radius * GameConfig.enemy4Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						this.cooldown = GameConfig.enemy4Cooldown;
						Gameplay.getCurrentRat().startCharging();
						Achievements.addProgress(12, 1.0f);
						MissionManager.addProgress(4, 1.0f);
					}
				}
			}
		} else if (type == 6) {
			// Type 6 always drifts right at 100 units per second; the int cast truncates, so dt 16
			// adds 1.6 and, for a positive position, keeps only 1.
			float ts = dt / 1000.0f;
			this.posX = (int) (this.posX + ts * 100.0f);
			if (this.armed) {
				// Capture copies the player's velocity as the carry velocity, pauses the player
				// and starts the hold timer.
				if ((this.cooldown <= 0) && !Gameplay.getCurrentRat().paused) {
					float dx = Gameplay.getCurrentRat().posX - this.posX;
					float dy = Gameplay.getCurrentRat().posY - this.posY;
					if ((dx * dx + dy * dy) <= (GameConfig.enemy6Radius * GameConfig.enemy6Radius)) {
						this.cooldown = GameConfig.enemy6HoldTime;
						this.velocity.x = Gameplay.getCurrentRat().velocity.x;
						this.velocity.y = Gameplay.getCurrentRat().velocity.y;
						this.speed = 100.0f;
						Gameplay.getCurrentRat().paused = true;
						Gameplay.getCurrentRat().elapsed = 0;
						Achievements.addProgress(18, 1.0f);
						MissionManager.addProgress(5, 1.0f);
					}
				} else if (this.armed && (this.cooldown <= 0) && Gameplay.getCurrentRat().paused) {
					this.armed = false;
				} else {
					// Carry the player along while the hold time runs out.
					this.cooldown -= dt;
					// The carry velocity goes through Interp.approach with target 0 and a step
					// scaled by ts, and speed heads for 80% of GameConfig.baseSpeed.
					this.velocity.x = Interp.approach(this.velocity.x, 0.0f, ts * (100.0f + this.velocity.x));
					this.velocity.y = Interp.approach(this.velocity.y, 0.0f, ts * (100.0f + (Math.abs(this.velocity.y))));
					this.speed = Interp.approach(this.speed, GameConfig.baseSpeed * 0.8f, ts * 500.0f);
					this.posX = (int) (this.posX + ts * (this.speed + this.velocity.x));
					this.posY = (int) (this.posY + ts * this.velocity.y);
					// Keeps the bird at y -200 or less while carrying.
					if (this.posY > -200) {
						this.posY = -200;
					}
					// The player is pulled to an offset of -20 in x and +50 in y from the bird and
					// given its total velocity, so both move together.
					Gameplay.getCurrentRat().moveTowards(this.posX - 20, this.posY + 50);
					Gameplay.getCurrentRat().addVelocity(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
					Gameplay.getCurrentRat().velocity.x = this.speed + this.velocity.x;
					Gameplay.getCurrentRat().velocity.y = this.velocity.y;
					// When the hold ends the player is released; armed stays false, so this bird
					// grabs only once.
					if (this.cooldown <= 0) {
						this.armed = false;
						Gameplay.getCurrentRat().paused = false;
						this.speed = 100.0f;
					}
				}
				// Keeps the grid position current; this runs only while the bird is armed.
				Gameplay.actorGrid.relocate(this);
			}
		} else if (type == 7) {
			// One-shot obstacle: turns ball types 1 and 2 into 0 and subState 1 into 0, and halves
			// the player's velocity.
			if (this.armed) {
				float dx = Gameplay.getCurrentRat().posX - this.posX;
				float dy = Gameplay.getCurrentRat().posY - this.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy7Radius * GameConfig.enemy7Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						if ((Gameplay.getCurrentRat().ballType == 1) || (Gameplay.getCurrentRat().ballType == 2)) {
							Gameplay.getCurrentRat().ballType = 0;
						}
						if (Gameplay.getCurrentRat().subState == 1) {
							Gameplay.getCurrentRat().subState = 0;
						}
						this.armed = false;
						Gameplay.getCurrentRat().velocity.x *= 0.5f;
						Gameplay.getCurrentRat().velocity.y *= 0.5f;
						Achievements.addProgress(13, 1.0f);
						MissionManager.addProgress(7, 1.0f);
					}
				}
			}
		}
	}

	/** Draw the enemy's sprite at its current world position. */
	public final void draw() {
		if (!active) {
			return;
		}
		// Screen position is world position minus the camera, times the scale, plus the sprite
		// draw offset, with the sprite centred on the position.
		float cx = posX - Gameplay.cameraX;
		float cy = posY - Gameplay.cameraY;
		GraphicsUtil.drawSpriteScaled(sprites[frameIndex], ItemSprites.drawOffsetX + (cx - width / 2) * Gameplay.scale, ItemSprites.drawOffsetY
				+ (cy - height / 2) * Gameplay.scale, 0.0f, 0.0f, ItemSprites.drawOffsetY
				+ (cy + height / 2) * Gameplay.scale, 1.0f, 1.0f);
	}
}
