/*
 * Runs the in-game heads-up layer. It draws a column of five rat heads with each hero's progress,
 * a glide-power bar while the current hero is in state 5, and a timed tutorial message. Key 53
 * moves the current hero through its launch steps on press and release. The right soft key pushes
 * a PauseMenu set to return here and marks this HUD closed. Resuming unpauses an active world.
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

public final class GameHud extends Canvas2 {
	private Sprite ratHead;
	private Sprite glideBar;
	private Sprite glideBarBg;
	private TextBlock tutorialText;
	/**
	 * Milliseconds left before the tutorial text is cleared; 0 means the text stays until
	 * replaced.
	 */
	private int tutorialTimer = 0;

	public GameHud() {
		opaqueScreen = false;
		setMenuImages(null, null, MenuImages.pause, MenuImages.pause);
		ratHead = ImageCache.getImageByName("/menu/rat_head.png");
		glideBar = ImageCache.getImageByName("/menu/glide_bar.png");
		glideBarBg = ImageCache.getImageByName("/menu/glide_bar_bg.png");
		// The text box is four lines tall and starts two line heights above the screen middle, so
		// it is centred vertically.
		tutorialText = new TextBlock(false, 0, Display2.height / 2 - (Display2.font.getLineHeight() << 1), Display2.width, Display2.font.getLineHeight() << 2);
		
		// The first tutorial shows only while its count is below 3 and starts no timer, so it
		// stays until another tutorial replaces it.
		if (UserCareer.tutorialCounts[0] < 3) {
			showTutorial(1);
		}
	}

	public final void drawBackground() {
		if (GameWorld.active) {
			int i;
			// One row per hero slot 0 to 4, each row one head height below the previous.
			for (i = 0; i < 5; i++) {
				Draw.drawImage(ratHead, 0, i * ratHead.getHeight(), 20);
				int tx = ratHead.getWidth() + 2;
				int ty = i * ratHead.getHeight() + (ratHead.getHeight() / 2);
				
				// Heroes in state 10 or above show their whole-number distance, other positive
				// states show a dash, and state 0 shows nothing.
				if (GameWorld.getHero(i).getState() >= 10) {
					Display2.font.draw(Display2.font.wrap("" + (int) GameWorld.getHero(i).getDistance()), tx, ty, 6);
				} else if (GameWorld.getHero(i).getState() > 0) {
					Display2.font.draw(Display2.font.wrap("-"), tx, ty, 6);
				} else {
					Display2.font.draw(Display2.font.wrap(""), tx, ty, 6);
				}
			}
			if (GameWorld.getCurrentHero().state == 5) {
				// The bar is placed one and a half background widths in from the right edge, with
				// its top one background width down.
				int tx1 = Display2.width - 3 * glideBarBg.getWidth() / 2;
				int ty = glideBarBg.getWidth();
				// xscale1 is one minus power: at power 0.25 it is 0.75, and dy becomes three
				// quarters of the bar height, added to the bar's y.
				float xscale1 = 1.0f - GameWorld.getCurrentHero().power;
				float dy = xscale1 * glideBar.getHeight();
				glideBar.getWidth();
				Draw.drawRotated(glideBar, tx1, ty + dy, 0, xscale1, ty + glideBar.getHeight(), 1.0f, 1.0f);
				// The background frame is drawn after the bar, so it lies on top of it.
				Draw.drawImage(glideBarBg, tx1, ty, 20);
			}
		}
	}

	public final void drawOverlay() {
		tutorialText.paint();
	}
	
	public final void drawContent() {}

	/**
	 * Hiding takes the same path as the right key: push a PauseMenu that returns to this HUD, then
	 * mark this HUD closed.
	 */
	public final void hide() {
		Canvas2.push(new PauseMenu());
		Canvas2.peek().returnTo(this);
		closed = true;
	}

	@Override
	public final boolean handleRightKey() {
		Canvas2.push(new PauseMenu());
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
		// A release first clears held buttons, then maps the soft keys to handleRightKey or
		// handleLeftKey and any other key to onKeyReleased; a press goes to onRightPressed,
		// onLeftPressed or onKeyPressed.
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

			// Each press of key 53 advances one step from the current hero state: 0 starts
			// walking, 2 starts preparing, 4 flashes and launches, 5 starts holding. In any other
			// state the key is only consumed.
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
				// Releasing key 53 stops holding only in state 5, but the key is consumed in every
				// state.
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
		// The base class gets the button first; when it declines, a release still clears held
		// buttons and false is returned.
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
			// dt is in seconds: a 0.016 frame takes 16 off, and the compound assignment casts the
			// float result back to int, so 3000 becomes 2984.
			tutorialTimer -= dt * 1000;
			if (tutorialTimer <= 0) {
				tutorialText.setText(Display2.font.wrap(""));
				tutorialTimer = 0;
			}
		}
	}
	
	public final void showTutorial(int tutorialID) {
		// IDs 1 to 3 choose touch or key text by Display2.touchDevice. Only IDs 2 and 3 start the
		// 3000 ms timer, and any other ID clears the text.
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
			if (Display2.touchDevice) {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY"));
			} else {
				tutorialText.setText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY_JAVA"));
			}
			tutorialTimer = 3000;
		} else {
			tutorialText.setText(Display2.font.wrap(""));
		}
	}
}
