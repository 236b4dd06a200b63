package achievements;

import graphics.GraphicsUtil;
import graphics.SpriteImage;
import util.Interp;
import util.Vector2;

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
			sprites = SpriteTable.enemy1Frames;
			radius = GameConfig.enemy1Radius;
		} else if (type == 2) {
			sprites = SpriteTable.enemy2Frames;
			radius = GameConfig.enemy2Radius;
		} else if (type == 3) {
			sprites = SpriteTable.enemy3Frames;
			radius = GameConfig.enemy3Radius;
		} else if (type == 4) {
			sprites = SpriteTable.enemy4Frames;
			radius = GameConfig.enemy4Radius;
		} else if (type == 6) {
			armed = true;
			sprites = SpriteTable.enemy6Frames;
			radius = GameConfig.enemy6Radius;
		} else if (type == 7) {
			armed = true;
			sprites = SpriteTable.enemy7Frames;
			radius = GameConfig.enemy7Radius;
		}
		elapsedTime = 0;
		frameIndex = 0;
	}

	/** Update the animation frame and apply this type's proximity effects to the player. */
	public final void update(int delta) {
		if (!active) {
			return;
		}
		elapsedTime += delta;
		frameIndex = elapsedTime / 100 % 8;
		if ((type == 1) || (type == 2)) {
			int dt = delta;
			Enemy self = this;
			if (self.active) {
				float dx = GameWorld.getPlayer().x - self.posX;
				float dy = GameWorld.getPlayer().y - self.posY;
				if ((dx * dx + dy * dy) <= (self.radius * self.radius)) {
					if (!GameWorld.getPlayer().grabbed) {
						if ((self.type != 1) || (GameWorld.getPlayer().powerUp == 1)) {
							if ((self.type == 2) && (GameWorld.getPlayer().powerUp != 2)) {
								GameWorld.getPlayer().powerUp = 2;
								self.active = false;
								self.pauseTimer = 5000;
								SoundManager.play(16, 1.0f);
								EffectPlayer.trigger(3, 1.0f);
							}
						} else {
							GameWorld.getPlayer().powerUp = 1;
							self.active = false;
							self.pauseTimer = 5000;
							SoundManager.play(15, 1.0f);
							EffectPlayer.trigger(2, 1.0f);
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
				GameWorld.getPlayer().setModifiers(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
				GameWorld.getPlayer().applyFactor(GameConfig.enemy3Factor);
			} else {
				float dx = GameWorld.getPlayer().x - self.posX;
				float dy = GameWorld.getPlayer().y - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy3Radius * GameConfig.enemy3Radius)) {
					if (!GameWorld.getPlayer().grabbed) {
						self.cooldown = GameConfig.enemy3Cooldown;
						GameWorld.getPlayer().applyEnemy3Hit();
						SoundManager.play(14, 1.0f);
						EffectPlayer.trigger(1, 1.0f);
					}
				}
			}
		} else if (type == 4) {
			int dt = delta;
			Enemy self = this;
			if (self.cooldown > 0) {
				self.cooldown -= dt;
				GameWorld.getPlayer().setModifiers(GameConfig.enemy4ModW, GameConfig.enemy4ModX, GameConfig.enemy4ModY, GameConfig.enemy4ModZ);
			} else {
				float dx = GameWorld.getPlayer().x - self.posX;
				float dy = GameWorld.getPlayer().y - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy4Radius * GameConfig.enemy4Radius)) {
					if (!GameWorld.getPlayer().grabbed) {
						self.cooldown = GameConfig.enemy4Cooldown;
						GameWorld.getPlayer().applyEnemy4Hit();
						SoundManager.play(12, 1.0f);
						EffectPlayer.trigger(4, 1.0f);
					}
				}
			}
		} else if (type == 6) {
			int dt = delta;
			Enemy self = this;
			float ts = dt / 1000.0f;
			self.posX = (int) (self.posX + ts * 100.0f);
			if (self.armed) {
				if ((self.cooldown <= 0) && !GameWorld.getPlayer().grabbed) {
					float dx = GameWorld.getPlayer().x - self.posX;
					float dy = GameWorld.getPlayer().y - self.posY;
					if ((dx * dx + dy * dy) <= (GameConfig.enemy6Radius * GameConfig.enemy6Radius)) {
						self.cooldown = GameConfig.enemy6HoldTime;
						self.velocity.x = GameWorld.getPlayer().velocity.x;
						self.velocity.y = GameWorld.getPlayer().velocity.y;
						self.speed = 100.0f;
						GameWorld.getPlayer().grabbed = true;
						GameWorld.getPlayer().grabTimer = 0;
						SoundManager.play(18, 1.0f);
						EffectPlayer.trigger(5, 1.0f);
					}
				} else if (self.armed && (self.cooldown <= 0) && GameWorld.getPlayer().grabbed) {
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
					GameWorld.getPlayer().setPosition(self.posX - 20, self.posY + 50);
					GameWorld.getPlayer().setModifiers(0.0f, 0.0f, GameConfig.holdModifier, 0.0f);
					GameWorld.getPlayer().velocity.x = self.speed + self.velocity.x;
					GameWorld.getPlayer().velocity.y = self.velocity.y;
					if (self.cooldown <= 0) {
						self.armed = false;
						GameWorld.getPlayer().grabbed = false;
						self.speed = 100.0f;
					}
				}
				GameWorld.tracker.track(self);
			}
		} else if (type == 7) {
			Enemy self = this;
			if (self.armed && self.armed) {
				float dx = GameWorld.getPlayer().x - self.posX;
				float dy = GameWorld.getPlayer().y - self.posY;
				if ((dx * dx + dy * dy) <= (GameConfig.enemy7Radius * GameConfig.enemy7Radius)) {
					if (!GameWorld.getPlayer().grabbed) {
						if ((GameWorld.getPlayer().powerUp == 1) || (GameWorld.getPlayer().powerUp == 2)) {
							GameWorld.getPlayer().powerUp = 0;
						}
						if (GameWorld.getPlayer().specialMode == 1) {
							GameWorld.getPlayer().specialMode = 0;
						}
						self.armed = false;
						GameWorld.getPlayer().velocity.x *= 0.5f;
						GameWorld.getPlayer().velocity.y *= 0.5f;
						SoundManager.play(13, 1.0f);
						EffectPlayer.trigger(7, 1.0f);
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
		float cx = posX - GameWorld.cameraX;
		float cy = posY - GameWorld.cameraY;
		GraphicsUtil.drawSpriteScaled(sprites[frameIndex], SpriteTable.originX + (cx - width / 2) * GameWorld.scale, SpriteTable.originY
				+ (cy - height / 2) * GameWorld.scale, 0.0f, 0.0f, SpriteTable.originY
				+ (cy + height / 2) * GameWorld.scale, 1.0f, 1.0f);
	}
}
