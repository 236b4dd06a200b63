package app.screens;

import achievements.Catapult;
import app.game.MenuImages;
import core.Clock;
import core.KeyEvent;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import app.ui.ScreenManager;
import app.ui.TextArea;

/**
 * The GameHud class is the special instance of <code>ScreenManager</code> that deals with
 * showing game-specific elements on top of all gameplay,
 * like the rat heads, the glide bar and the tutorial text.
 *
 * @see ScreenManager
 * @see BaseScreen
 * @see BaseMenu
 */
public final class GameHud extends ScreenManager {

	/** The images of the rat heads to show on the screen (5 of them) */
	private SpriteImage[] ratHeads;

	/** The image of the glide bar. */
	private SpriteImage glideBar;

	/** The image of the glide bar background. */
	private SpriteImage glideBarBg;

	/** The text box to show tutorial messages. */
	private TextArea tutorialText;

	/** The timer used to erase a tutorial message, in milliseconds. */
	private int tutorialTimer = 0;

	/** The GameHud constructor: just does some basic initialization. */
	public GameHud() {
		super();
		this.opaque = false;
		this.setSoftKeys (MenuImages.pause, MenuImages.pause, null, null);

		//load the rat heads now
		this.ratHeads = new SpriteImage[5];
		for (int p = 0; p < this.ratHeads.length; p++) {
			// Loads rat_head_1 to rat_head_5; the sizes used below come from ratHeads[0] only, so
			// the five images must share its size.
			this.ratHeads[p] = ImageCache.getOrLoad("/menu/rat_head_" + (p + 1) + ".png");
		}

		//also load the glide bar images
		this.glideBar = ImageCache.getOrLoad("/menu/glide_bar.png");
		this.glideBarBg = ImageCache.getOrLoad("/menu/glide_bar_bg.png");

		//and lastly, initialize the text panel for the tutorial messages
		this.tutorialText = new TextArea (true,
				Clock.screenWidth - (Clock.font.getHeight() << 2) - 2,
				this.ratHeads[0].getHeight(),
				Clock.font.getHeight() << 2,
				Clock.screenHeight - (this.ratHeads[0].getHeight() << 1));
		// The panel above is four font heights wide with a 2-pixel right margin, starts one head
		// height down and is two head heights shorter than the screen; e.g. font 12, head 30,
		// 240x320: x 190, y 30, width 48, height 260.
		this.tutorialText.setVisible (true);

		//and show the first tutorial
		if (achievements.CareerData.hintsShown[0] < 3) {
			// The jump hint is shown while hintsShown[0] is below 3.
			this.showTutorialStep(1);
		}
	}//end GameHud constructor.

	/** Draws the rat heads at the bottom right and, while the rat glides, the glide bar. */
	public final void renderBackground() {
		//draw only if the game has started up
		if (achievements.Gameplay.running == true) {
			//draw the five rat heads
			for (int i = 0; i < 5; i++) {
				// Heads step left by the head height, not its width; i = 0 sits at the right edge.
				GraphicsUtil.drawSprite(this.ratHeads[i],
						Clock.screenWidth - i * this.ratHeads[0].getHeight(),
						Clock.screenHeight - this.ratHeads[0].getHeight(), 24);

				int x = Clock.screenWidth
						- i * this.ratHeads[0].getHeight()
						- this.ratHeads[0].getWidth() / 2;
				int y = Clock.screenHeight - this.ratHeads[0].getHeight() - 2;

				// State 10 and above shows the altitude truncated to an int, 1 to 9 shows a dash,
				// and 0 or below an empty string.
				if (achievements.Gameplay.getRat(i).getState() >= 10) {
					Clock.font.drawText(Clock.font.encode("" + (int) achievements.Gameplay.getRat(i).getAltitude()), x, y, 10);
				} else if (achievements.Gameplay.getRat(i).getState() > 0) {
					Clock.font.drawText(Clock.font.encode("-"), x, y, 10);
				} else {
					Clock.font.drawText(Clock.font.encode(""), x, y, 10);
				}
			}//end for i, drawing the rat heads.

			//draw the glide bar while the rat glides
			if (achievements.Gameplay.getCurrentRat().state == 5) {
				// e.g. a 100x20 background on a 240 screen: x = 240 - 30 - 100 = 110, y = 10.
				int x = Clock.screenWidth
						- 3 * this.glideBarBg.getHeight() / 2
						- this.glideBarBg.getWidth();
				int y = this.glideBarBg.getHeight() / 2;
				float percentage = achievements.Gameplay.getCurrentRat().chargeLevel;

				this.glideBar.getWidth();
				GraphicsUtil.filtering = false;
				// The fill is scaled horizontally by chargeLevel (1.0 is full width), then the
				// background is drawn at full scale on top of it. Filtering is off for both and is
				// set back to true afterwards, whatever it was before.
				GraphicsUtil.drawSpriteScaled(this.glideBar, x, y, 0.0f, 0.0f, y + this.glideBar.getHeight(),
						percentage, 1.0f);

				this.glideBar.getWidth();
				GraphicsUtil.drawSpriteScaled(this.glideBarBg, x, y, 0.0f, 0.0f, y + this.glideBar.getHeight(),
						1.0f, 1.0f);
				GraphicsUtil.filtering = true;
			}//if the rat glides
		}//if currently playing
	}//end renderBackground.

	/** Draws the tutorial text panel. */
	public final void renderOverlay() {
		this.tutorialText.paint();
	}//end renderOverlay.

	/** Does nothing: the HUD is drawn in <code>renderBackground</code>. */
	public final void render() {
	}//end render

	/** Brings up the pause menu. */
	public final void onHide() {
		// The HUD becomes the pause menu's parent, so PauseMenu's resume branch skips its
		// TutorialMenu fallback.
		ScreenManager.setNextScreen(new PauseMenu());
		ScreenManager.getNextScreen().setParent (this);
		this.finished = true;
	}//end onHide

	/** The only difference with <code>onHide</code> is that this returns 'true' */
	public final boolean onLeftSoftKey() {
		// Same as onHide, but it returns true so the key counts as handled.
		ScreenManager.setNextScreen(new PauseMenu());
		ScreenManager.getNextScreen().setParent (this);
		this.finished = true;
		return true;
	}//end onLeftSoftKey

	public final boolean onEnter() {
		// Only unpauses a running game; returns true in every case.
		if (achievements.Gameplay.running == true
				&& achievements.Gameplay.paused == true) {
			achievements.Gameplay.paused = false;
		}
		return true;
	}//end onEnter


	public final boolean onKeyEvent (KeyEvent e) {
		//First case: key released
		if (e.pressed == false) {
			// onRelease runs for every release before dispatch, soft keys included.
			this.onRelease();

			//On release, use the soft keys to trigger events
			if (e.keyCode == Clock.leftSoftKey) {
				return this.onLeftSoftKey();
			} else if (e.keyCode == Clock.rightSoftKey) {
				return this.onRightSoftKey();
			} else {
				//as a fallback, trigger a normal game command
				return this.handleActionKeyUp (e.keyCode);
			}
		} else {
			// Presses go to the Down variants of the soft key handlers; any other key goes to
			// handleActionKeyDown.
			if (e.keyCode == Clock.leftSoftKey) {
				return this.onLeftSoftKeyDown();
			} else if (e.keyCode == Clock.rightSoftKey) {
				return this.onRightSoftKeyDown();
			} else {
				return this.handleActionKeyDown (e.keyCode);
			}
		}
	}//end onKeyEvent

	/**
	 * Key 53 drives the rat by state. At 0 it starts walking; at 2 the first press starts aiming
	 * and the next press releases the punch; at 5 steering starts. Key 53 is consumed in every
	 * state.
	 */
	public final boolean handleActionKeyDown(int keyCode) {

		//53 is the action key
		if (keyCode == 53) {
			//is the rat waiting to start?
			if (achievements.Gameplay.getCurrentRat().getState() == 0) {
				achievements.Gameplay.getCurrentRat().startWalking();
			}
			//otherwise, start the punch
			else if (achievements.Gameplay.getCurrentRat().getState() == 2
					&& Catapult.aiming == false) {
				Catapult.aiming = true;

				// The punch hint is shown and counted while hintsShown[1] is below 3, so three
				// times at most.
				if (achievements.CareerData.hintsShown[1] < 3) {
					ScreenManager.getCurrent().showTutorialStep(2);
					achievements.CareerData.hintsShown[1]++;
				}
			}//if we must start the punch move
			else if (achievements.Gameplay.getCurrentRat().getState() == 2
					&& Catapult.aiming == true) {
				Catapult.released = true;
				achievements.Gameplay.getCurrentRat().startPrepare();
			}//if we must really release the punch move
			else if (achievements.Gameplay.getCurrentRat().getState() == 5) {
				achievements.Gameplay.getCurrentRat().setSteering(true);
			}//if the player must start gliding

			return true;
		} else return false;
	}//end handleActionKeyDown

	/**
	 * Pairs with handleActionKeyDown: releasing key 53 at state 5 stops steering.
	 */
	public final boolean handleActionKeyUp(int keyCode) {
		if (keyCode == 53) {
			if (achievements.Gameplay.getCurrentRat().getState() == 5) {
				achievements.Gameplay.getCurrentRat().setSteering(false);
			}//if the player must stop gliding
			return true;
		} else return false;
	}//end handleActionKeyUp

	public final boolean onCommand(int id, boolean down) {
		//call the superclass's onCommand
		if (super.onCommand(id, down) == true) {
			return true;
		} else {
			// A release that super did not handle still runs onRelease, so the release is never
			// lost.
			if (down == false) {
				this.onRelease();
			}
			return false;
		}
	}//end onCommand

	/**
	 * Update routine for the HUD, currently used only to manage the
	 * tutorial messages.
	 *
	 * @param delta The time elapsed from one frame to the other, in seconds.
	 */
	public final void update(float delta) {
		this.tutorialText.update(delta);

		//check if we should erase a tutorial message
		if (this.tutorialTimer > 0) {
			// delta is in seconds, so this takes milliseconds off; e.g. delta 0.016 takes 16, so
			// 3000 lasts about 188 frames.
			this.tutorialTimer -= 1000 * delta;

			if (this.tutorialTimer <= 0) {
				// The timer is reset to 0 so the countdown stays off until showTutorialStep(3)
				// arms it again.
				this.tutorialText.setText(Clock.font.encode(" "));
				this.tutorialTimer = 0;
			}
		}//if there is a timer being counted
	}//end update

	/**
	 * Shows a tutorial message.
	 *
	 * @param type The type of message to show: 1 means jumping, 2 means
	 *             punching, and 3 means flying; anything else clears the text
	 */
	public final void showTutorialStep(int type) {
		//first, are we showing the jump tutorial?
		if (type == 1) {
			// Touch screens and key devices use separate text ids for the same step.
			if (Clock.touchScreen) {
				this.tutorialText.setText(Clock.texts.getText(
						app.game.OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP"));
			} else {
				this.tutorialText.setText(Clock.texts.getText(
						app.game.OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP_JAVA"));
			}
		}
		//if we are showing the punch tutorial, let's go
		else if (type == 2) {
			if (Clock.touchScreen) {
				this.tutorialText.setText(Clock.texts.getText(
						app.game.OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH"));
			} else {
				this.tutorialText.setText(Clock.texts.getText(
						app.game.OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH_JAVA"));
			}
		}
		//if not even that, go for flying
		else if (type == 3) {
			// Only the fly message is timed; the jump and punch messages stay until replaced.
			this.tutorialText.setText(Clock.texts.getText(
					app.game.OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY"));
			this.tutorialTimer = 3000;
		} //erase the text
		else {
			this.tutorialText.setText(Clock.font.encode(" "));
		}
	}//end showTutorialStep

}//end GameHud class
