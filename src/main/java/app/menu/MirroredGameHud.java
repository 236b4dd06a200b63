/*
 * Draws the in-game heads-up layer in a turned layout. Five rat heads run along the bottom from
 * the right edge with each hero's progress, the glide bar grows sideways with power, and the
 * tutorial box is tall and narrow. Key 53 drives the current hero's launch steps as in the other
 * HUD. The left soft key pushes a PauseMenu2 set to return here and marks this HUD closed.
 */
package app.menu;

import core.Display2;
import core.PointerEvent;
import app.cannon.GameWorld;
import app.cannon.Hero;
import app.cannon.UserCareer;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;
import ui.TextBlock;

public final class MirroredGameHud extends Canvas2 {
	private Sprite ratHead;
	private Sprite glideBar;
	private Sprite glideBarBg;
	private TextBlock tutorialText;
	/**
	 * Milliseconds left before the tutorial text is cleared; 0 means the text stays until
	 * replaced.
	 */
	private int tutorialTimer = 0;

	public MirroredGameHud() {
		opaqueScreen = false;
		// The pause images go in the first pair and the second pair is null, matching the pause
		// action on handleLeftKey.
		setMenuImages(MenuImages.pause, MenuImages.pause, null, null);
		ratHead = ImageCache.getImageByName("/menu/rat_head.png");
		glideBar = ImageCache.getImageByName("/menu/glide_bar.png");
		glideBarBg = ImageCache.getImageByName("/menu/glide_bar_bg.png");

		// Narrow and tall: four line heights wide, centred horizontally, with 5 pixels kept free
		// at the top and bottom.
		tutorialText = new TextBlock(false, Display2.width / 2 - (Display2.font.getLineHeight() << 1), 5, Display2.font.getLineHeight() << 2, Display2.height - 10);
		
		// The first tutorial shows only while its count is below 3 and starts no timer.
		if (UserCareer.tutorialCounts[0] < 3) {
			showTutorial(1);
		}
	}

	public final void drawBackground() {
		if (GameWorld.active) {
			int i;
			for (i = 0; i < 5; i++) {
				// Heads step leftward from the right edge by one head height each, all on the
				// bottom row, with slot 0 at the edge.
				Draw.drawImage(ratHead, Display2.width - i * ratHead.getHeight(), Display2.height - ratHead.getHeight(), 24);
				// Each number sits half a head width left of its head position, two pixels above
				// the row.
				int tx = Display2.width - i * ratHead.getHeight() - ratHead.getWidth() / 2;
				int ty = Display2.height - ratHead.getHeight() - 2;
				
				// State 10 or above shows the whole-number distance, other positive states show a
				// dash, and state 0 shows nothing.
				if (GameWorld.getHero(i).getState() >= 10) {
					Display2.font.draw(Display2.font.wrap("" + (int) GameWorld.getHero(i).getDistance()), tx, ty, 10);
				} else if (GameWorld.getHero(i).getState() > 0) {
					Display2.font.draw(Display2.font.wrap("-"), tx, ty, 10);
				} else {
					Display2.font.draw(Display2.font.wrap(""), tx, ty, 10);
				}
			}
			if (GameWorld.getCurrentHero().state == 5) {
				// x leaves one and a half background heights plus one background width before the
				// right edge; y is one background height down.
				int tx1 = Display2.width - 3 * glideBarBg.getHeight() / 2 - glideBarBg.getWidth();
				int ty = glideBarBg.getHeight();
				// Scale equals power, so at power 0.25 the bar spans a quarter of its width while
				// the background is drawn at full size.
				float xscale = GameWorld.getCurrentHero().power;
				glideBar.getWidth();
				// Draw.mirror is cleared for the two bars and then set to true afterwards,
				// whatever value it had before.
				Draw.mirror = false;
				Draw.drawRotated(glideBar, tx1, ty, 0, 0, ty + glideBar.getHeight(), xscale, 1.0f);
				glideBar.getWidth();
				Draw.drawRotated(glideBarBg, tx1, ty, 0, 0, ty + glideBar.getHeight(), 1.0f, 1.0f);
				Draw.mirror = true;
			}
		}
	}

	public final void drawOverlay() {
		tutorialText.paint();
	}
	
	public final void drawContent() {}

	/**
	 * Takes the same path as the left key: push a PauseMenu2 that returns to this HUD, then mark
	 * this HUD closed.
	 */
	public final void hide() {
		Canvas2.push(new PauseMenu2());
		Canvas2.peek().returnTo(this);
		closed = true;
	}

	@Override
	public final boolean handleLeftKey() {
		Canvas2.push(new PauseMenu2());
		Canvas2.peek().returnTo(this);
		closed = true;
		return true;
	}

	/**
	 * Returns true in every case; only an active world gets unpaused.
	 */
	public final boolean onResume() {
		if (GameWorld.active) {
			if (GameWorld.paused) {
				GameWorld.paused = false;
			}
			return true;
		}

		return true;
	}

	@Override
	public final boolean handleKeyEvent(PointerEvent event) {
		// A release first clears held buttons, then maps the soft keys to their handlers and any
		// other key to onKeyReleased; a press goes to onRightPressed, onLeftPressed or
		// onKeyPressed.
		if (!event.pressed) {
			// Release
			releaseButtons();

			if (event.key == Display2.softRight) {
				// Right key
				return handleRightKey();
			} else if (event.key == Display2.softLeft) {
				// Left key
				return handleLeftKey();
			}

			return onKeyReleased(event.key);
		} else {
			// Press
			if (event.key == Display2.softRight) {
				// Right key
				return onRightPressed();
			} else if (event.key == Display2.softLeft) {
				// Left key
				return onLeftPressed();
			}

			return onKeyPressed(event.key);
		}
	}

	@Override
	public final boolean onKeyPressed(int key) {
		switch (key) {

			// Each press of key 53 advances one step from the current hero state: 0 walks, 2
			// prepares, 4 flashes and launches, 5 holds. In other states the key is only consumed.
			case 53:
				if (GameWorld.getCurrentHero().getState() == 0) {
					GameWorld.getCurrentHero().startWalking(); // Start pushing the cart
				} else if (GameWorld.getCurrentHero().getState() == 2) {
					GameWorld.getCurrentHero().startPreparing(); // Start preparing for launch
				} else if (GameWorld.getCurrentHero().getState() == 4) {
					Hero.triggerFlash();
					GameWorld.getCurrentHero().launch(); // Launch the projectile
				} else if (GameWorld.getCurrentHero().getState() == 5) {
					// Throttle is open
					GameWorld.getCurrentHero().setHolding(true);
				}
				return true;
		}
		return false;
	}

	@Override
	public final boolean onKeyReleased(int key) {
		switch (key) {
			case 53:
				// Holding stops only in state 5, but the key is consumed in every state.
				if (GameWorld.getCurrentHero().getState() == 5) {
					// Throttle is closed now
					GameWorld.getCurrentHero().setHolding(false);
				}
				return true;
		}
		return false;
	}

	@Override
	public final boolean handleButton(int key, boolean down) {
		// The base class gets the button first; when it declines, a release clears held buttons
		// and false is returned.
		if (super.handleButton(key, down)) {
			return true;
		}
		if (!down) {
			releaseButtons();
		}

		return false;
	}

	@Override
	public final void update(float dt) {
		if (tutorialTimer > 0) {
			// dt is in seconds, and the compound assignment casts back to int: 3000 minus a 0.016
			// frame gives 2984.
			tutorialTimer -= dt * 1000;
			if (tutorialTimer <= 0) {
				// The text is cleared to a single space here, not an empty string.
				tutorialText.setText(Display2.font.wrap(" "));
				tutorialTimer = 0;
			}
		}
	}
	
	/**
	 * IDs 1 and 2 choose touch or key text, but ID 3 always uses the touch text. IDs 2 and 3 set a
	 * 3000 ms timer, and any other ID blanks the text.
	 */
	public final void showTutorial(int tutorialID) {
		if (tutorialID == 1) {
			if (Display2.touchDevice) {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP"));
			} else {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP_JAVA"));
			}
		} else if (tutorialID == 2) {
			if (Display2.touchDevice) {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH"));
			} else {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH_JAVA"));
			}
			tutorialTimer = 3000;
		} else if (tutorialID == 3) {
			tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY"));
			tutorialTimer = 3000;
		} else {
			tutorialText.setText(Display2.font.wrap(" "));
		}
	}
}
