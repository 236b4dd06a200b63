package achievements;

import graphics.GraphicsUtil;
import graphics.SpriteImage;
import core.Interp;
import core.Vector2;

// Hazard actor whose reaction to the player depends on its type.
public final class Enemy extends Actor {
	private Vector2 velocity = new Vector2();
	private float speed = 100.0f;
	private int elapsedTime = 0;
	private int frameIndex = 0;
	private int cooldown;	private int pauseTimer;
	private boolean armed = true;
	private SpriteImage[] sprites = null;

	/** Initialize the enemy's sprites and radius for its assigned type and reset its timers. */
	public final void reset() {
		active = true;
		cooldown = 0;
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
	public final void update(int delta) {
		if (!active && (pauseTimer <= 0)) {
			return;
		}
		elapsedTime += delta;
		frameIndex = elapsedTime / 100 % 8;
		if ((type == 1) || (type == 2)) {
			int dt = delta;
			Enemy self = this;
			if (self.active) {
				float dx = Gameplay.getCurrentRat().posX - self.posX;
				float dy = Gameplay.getCurrentRat().posY - self.posY;
				if ((dx * dx + dy * dy) <= (self.radius * self.radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						if ((self.type != 1) || (Gameplay.getCurrentRat().ballType == 1)) {
							if ((self.type == 2) && (Gameplay.getCurrentRat().ballType != 2)) {
								Gameplay.getCurrentRat().ballType = 2;
								self.active = false;
								self.pauseTimer = 5000;
								Achievements.addProgress(16, 1.0f);
								MissionManager.addProgress(3, 1.0f);
							}
						} else {
							Gameplay.getCurrentRat().ballType = 1;
							self.active = false;
							self.pauseTimer = 5000;
							Achievements.addProgress(15, 1.0f);
							MissionManager.addProgress(2, 1.0f);
						}
					}
				}
			} else {
				self.pauseTimer -= dt;
				if (self.pauseTimer <= 0) {
					self.pauseTimer = 0;
					self.active = true;
				}
			}
		} else if (type == 3) {
			int dt = delta;
			Enemy self = this;
			if (self.cooldown > 0) {
				self.cooldown -= dt;
				Gameplay.getCurrentRat().addVelocity(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
				Gameplay.getCurrentRat().addExtraX(GameConfig.enemy3Factor);
			} else {
				float dx = Gameplay.getCurrentRat().posX - self.posX;
				float dy = Gameplay.getCurrentRat().posY - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy3Radius * GameConfig.enemy3Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						self.cooldown = GameConfig.enemy3Cooldown;
						Gameplay.getCurrentRat().startShooting();
						Achievements.addProgress(14, 1.0f);
						MissionManager.addProgress(1, 1.0f);
					}
				}
			}
		} else if (type == 4) {
			int dt = delta;
			Enemy self = this;
			if (self.cooldown > 0) {
				self.cooldown -= dt;
				Gameplay.getCurrentRat().addVelocity(GameConfig.enemy4ModW, GameConfig.enemy4ModX, GameConfig.enemy4ModY, GameConfig.enemy4ModZ);
			} else {
				float dx = Gameplay.getCurrentRat().posX - self.posX;
				float dy = Gameplay.getCurrentRat().posY - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy4Radius * GameConfig.enemy4Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						self.cooldown = GameConfig.enemy4Cooldown;
						Gameplay.getCurrentRat().startCharging();
						Achievements.addProgress(12, 1.0f);
						MissionManager.addProgress(4, 1.0f);
					}
				}
			}
		} else if (type == 6) {
			int dt = delta;
			Enemy self = this;
			float ts = dt / 1000.0f;
			self.posX = (int) (self.posX + ts * 100.0f);
			if (self.armed) {
				if ((self.cooldown <= 0) && !Gameplay.getCurrentRat().paused) {
					float dx = Gameplay.getCurrentRat().posX - self.posX;
					float dy = Gameplay.getCurrentRat().posY - self.posY;
					if ((dx * dx + dy * dy) <= (GameConfig.enemy6Radius * GameConfig.enemy6Radius)) {
						self.cooldown = GameConfig.enemy6HoldTime;
						self.velocity.x = Gameplay.getCurrentRat().velocity.x;
						self.velocity.y = Gameplay.getCurrentRat().velocity.y;
						self.speed = 100.0f;
						Gameplay.getCurrentRat().paused = true;
						Gameplay.getCurrentRat().elapsed = 0;
						Achievements.addProgress(18, 1.0f);
						MissionManager.addProgress(5, 1.0f);
					}
				} else if (self.armed && (self.cooldown <= 0) && Gameplay.getCurrentRat().paused) {
					self.armed = false;
				} else {
					// Carry the player along while the hold time runs out.
					self.cooldown -= dt;
					self.velocity.x = Interp.approach(self.velocity.x, 0.0f, ts * (100.0f + self.velocity.x));
					self.velocity.y = Interp.approach(self.velocity.y, 0.0f, ts * (100.0f + (Math.abs(self.velocity.y))));
					self.speed = Interp.approach(self.speed, GameConfig.baseSpeed * 0.8f, ts * 500.0f);
					self.posX = (int) (self.posX + ts * (self.speed + self.velocity.x));
					self.posY = (int) (self.posY + ts * self.velocity.y);
					if (self.posY > -200) {
						self.posY = -200;
					}
					Gameplay.getCurrentRat().moveTowards(self.posX - 20, self.posY + 50);
					Gameplay.getCurrentRat().addVelocity(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
					Gameplay.getCurrentRat().velocity.x = self.speed + self.velocity.x;
					Gameplay.getCurrentRat().velocity.y = self.velocity.y;
					if (self.cooldown <= 0) {
						self.armed = false;
						Gameplay.getCurrentRat().paused = false;
						self.speed = 100.0f;
					}
				}
				Gameplay.actorGrid.relocate(self);
			}
		} else if (type == 7) {
			Enemy self = this;
			if (self.armed && self.armed) {
				float dx = Gameplay.getCurrentRat().posX - self.posX;
				float dy = Gameplay.getCurrentRat().posY - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy7Radius * GameConfig.enemy7Radius)) {
					if (!Gameplay.getCurrentRat().paused) {
						if ((Gameplay.getCurrentRat().ballType == 1) || (Gameplay.getCurrentRat().ballType == 2)) {
							Gameplay.getCurrentRat().ballType = 0;
						}
						if (Gameplay.getCurrentRat().subState == 1) {
							Gameplay.getCurrentRat().subState = 0;
						}
						self.armed = false;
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
		float cx = posX - Gameplay.cameraX;
		float cy = posY - Gameplay.cameraY;
		GraphicsUtil.drawSpriteScaled(sprites[frameIndex], ItemSprites.drawOffsetX + (cx - width / 2) * Gameplay.scale, ItemSprites.drawOffsetY
				+ (cy - height / 2) * Gameplay.scale, 0.0f, 0.0f, ItemSprites.drawOffsetY
				+ (cy + height / 2) * Gameplay.scale, 1.0f, 1.0f);
	}
}
