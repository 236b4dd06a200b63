/*
 * Draws the in-game HUD while Gameplay is running: one head image per rat with its altitude or a
 * dash, plus a charge bar while the current rat is in state 5. Key 53 moves the current rat
 * through walking, aiming, launching and steering depending on its state, and shows hint texts
 * whose display counts are kept in CareerData.hintsShown. The hint text lives in one TextArea
 * painted in renderOverlay, and update clears it when hideTimer runs out. The pause soft key and
 * onHide both queue an InGameMenu with this screen as parent and finish.
 */
package app.screens;

import core.Clock;
import core.KeyEvent;
import app.ui.ScreenManager;
import app.ui.TextArea;
import achievements.CareerData;
import achievements.Catapult;
import achievements.Gameplay;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * In-game HUD screen. While the game is running it draws the rat head column
 * with their values and the glide bar, shows tutorial hints, and handles the
 * action key (key 53) and the soft keys.
 */
public final class TutorialMenu extends ScreenManager {
    /**
     * Five images, rat_head_1 to rat_head_5, one per HUD row.
     */
    private SpriteImage[] ratHeadImages;

    /**
     * Glide charge-level bar.
     */
    private SpriteImage glideBar;

    /**
     * Background for the glide bar.
     */
    private SpriteImage glideBarBg;

    /**
     * Tutorial text widget.
     */
    private TextArea tutorialText;

    /**
     * Time in milliseconds remaining before the tutorial text automatically hides.
     */
    private int hideTimer = 0;

    public TutorialMenu() {
        opaque = false;
        setSoftKeys(null, null, MenuImages.pause, MenuImages.pause);
        ratHeadImages = new SpriteImage[5];
        for (int i = 0; i < ratHeadImages.length; i++) {
            ratHeadImages[i] = ImageCache.getOrLoad(new StringBuffer().append("/menu/rat_head_").append(i + 1).append(".png").toString());
        }
        glideBar = ImageCache.getOrLoad("/menu/glide_bar.png");
        glideBarBg = ImageCache.getOrLoad("/menu/glide_bar_bg.png");
        // The hint area is four font heights tall and centred vertically on the screen.
        tutorialText = new TextArea(false, 0, Clock.screenHeight / 2 - (Clock.font.getHeight() << 1), Clock.screenWidth, Clock.font.getHeight() << 2);
        // The jump hint shows while hintsShown[0] is below 3; this constructor does not change
        // that counter.
        if (CareerData.hintsShown[0] < 3) {
            showTutorialStep(1);
        }
    }

    public final void renderBackground() {
        if (Gameplay.running) {
            for (int i = 0; i < 5; i++) {
                GraphicsUtil.drawSprite(ratHeadImages[i], 0, i * ratHeadImages[0].getHeight(), 20);
                // Despite its name, fontSize holds the text x position: the head width plus 2
                // pixels.
                int fontSize = ratHeadImages[0].getWidth() + 2;
                int textY = i * ratHeadImages[0].getHeight() + ratHeadImages[0].getHeight() / 2;
                // States of 10 and above show the altitude truncated to an int, states 1 to 9 show
                // a dash, and 0 or below show an empty string.
                if (Gameplay.getRat(i).getState() >= 10) {
                    int score = (int) Gameplay.getRat(i).getAltitude();
                    String scoreText = Clock.font.encode((new StringBuffer()).append("").append(score).toString());
                    Clock.font.drawText(scoreText, fontSize, textY, 6);
                } else if (Gameplay.getRat(i).getState() > 0) {
                    String scoreText = Clock.font.encode("-");
                    Clock.font.drawText(scoreText, fontSize, textY, 6);
                } else {
                    String scoreText = Clock.font.encode("");
                    Clock.font.drawText(scoreText, fontSize, textY, 6);
                }
            }
            if (Gameplay.getCurrentRat().state == 5) {
                // The bar x is one and a half background widths from the right edge, and its y
                // equals the background width.
                int barX = Clock.screenWidth - 3 * glideBarBg.getWidth() / 2;
                int barY = glideBarBg.getWidth();
                // The local chargeLevel is the rat's charge inverted. For example, a charge of
                // 0.25 on a 60-pixel bar gives 0.75 and a y offset of 45 pixels. The background
                // image is drawn after the bar.
                float chargeLevel = 1.0F - Gameplay.getCurrentRat().chargeLevel;
                float progress = chargeLevel * (float) glideBar.getHeight();
                SpriteImage bar = glideBar;
                glideBar.getWidth();
                GraphicsUtil.drawSpriteScaled(bar, barX, barY + progress, 0.0F, chargeLevel, barY + glideBar.getHeight(), 1.0F, 1.0F);
                GraphicsUtil.drawSprite(glideBarBg, barX, barY, 20);
            }
        }
    }

    public final void renderOverlay() {
        tutorialText.paint();
    }

    public final void render() {
    }

    /**
     * Hiding acts like the pause soft key, so leaving this screen opens the in-game menu.
     */
    public final void onHide() {
        ScreenManager.setNextScreen(new InGameMenu());
        ScreenManager.getNextScreen().setParent(this);
        finished = true;
    }

    public final boolean onRightSoftKey() {
        ScreenManager.setNextScreen(new InGameMenu());
        ScreenManager.getNextScreen().setParent(this);
        finished = true;
        return true;
    }

    public final boolean onEnter() {
        // Returns true even when nothing was unpaused, so Enter always counts as handled.
        if (Gameplay.running && Gameplay.paused) {
            Gameplay.paused = false;
        }
        return true;
    }

    /**
     * A release runs onRelease first, then goes to a soft key handler or onKeyUp; a press goes to
     * a soft key down handler or onKeyDown.
     */
    public final boolean onKeyEvent(KeyEvent evt) {
        if (!evt.pressed) {
            onRelease();
            if (evt.keyCode == Clock.leftSoftKey) {
                return onLeftSoftKey();
            }
            if (evt.keyCode == Clock.rightSoftKey) {
                return onRightSoftKey();
            }
            return onKeyUp(evt.keyCode);
        }
        if (evt.keyCode == Clock.leftSoftKey) {
            return onLeftSoftKeyDown();
        }
        if (evt.keyCode == Clock.rightSoftKey) {
            return onRightSoftKeyDown();
        }
        return onKeyDown(evt.keyCode);
    }

    public final boolean onKeyDown(int keyCode) {
        // Each press of 53 takes one step. State 0 starts walking. In state 2, the first press
        // turns on aiming and shows hint 2 up to three times, and the next press releases the
        // catapult and starts preparing. State 5 turns steering on. Key 53 counts as handled in
        // any state.
        if (keyCode == 53) {
            if (Gameplay.getCurrentRat().getState() == 0) {
                Gameplay.getCurrentRat().startWalking();
            } else if (Gameplay.getCurrentRat().getState() == 2 && !Catapult.aiming) {
                Catapult.aiming = true;
                if (CareerData.hintsShown[1] < 3) {
                    ScreenManager.getCurrent().showTutorialStep(2);
                    CareerData.hintsShown[1]++;
                }
            } else if (Gameplay.getCurrentRat().getState() == 2 && Catapult.aiming) {
                Catapult.released = true;
                Gameplay.getCurrentRat().startPrepare();
            } else if (Gameplay.getCurrentRat().getState() == 5) {
                Gameplay.getCurrentRat().setSteering(true);
            }
            return true;
        }
        return false;
    }

    public final boolean onKeyUp(int keyCode) {
        if (keyCode == 53) {
            // Steering lasts only while 53 is held in state 5.
            if (Gameplay.getCurrentRat().getState() == 5) {
                Gameplay.getCurrentRat().setSteering(false);
            }
            return true;
        }
        return false;
    }

    public final boolean onCommand(int key, boolean down) {
        if (super.onCommand(key, down)) {
            return true;
        }
        if (!down) {
            onRelease();
        }
        return false;
    }

    public final void update(float deltaTime) {
        if (hideTimer > 0) {
            // hideTimer is in milliseconds and deltaTime in seconds, so 3000 minus a 0.016-second
            // frame becomes 2984. At 0 or below, the text is cleared and the timer is held at 0.
            hideTimer = (int) ((float) hideTimer - deltaTime * 1000F);
            if (hideTimer <= 0) {
                String text = "";
                text = Clock.font.encode(text);
                tutorialText.setText(text);
                hideTimer = 0;
            }
        }
    }

    /**
     * Shows the hint text for the given tutorial step. The fly hint hides
     * itself after three seconds; any other step clears the text.
     *
     * @param step 1 = jump, 2 = punch, 3 = fly instructions.
     */
    public final void showTutorialStep(int step) {
        // Steps 1 and 2 keep their text until another call replaces it; only step 3 starts the
        // timer.
        if (step == 1) {
            if (Clock.touchScreen) {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP");
                tutorialText.setText(text);
                return;
            } else {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_JUMP_JAVA");
                tutorialText.setText(text);
                return;
            }
        }
        if (step == 2) {
            if (Clock.touchScreen) {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH");
                tutorialText.setText(text);
                return;
            } else {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_PUNCH_JAVA");
                tutorialText.setText(text);
                return;
            }
        }
        if (step == 3) {
            if (Clock.touchScreen) {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY");
                tutorialText.setText(text);
            } else {
                String text = Clock.texts.getText(OptionsMenu.languageIndex, "TID_TUTORIAL_TEXT_FLY_JAVA");
                tutorialText.setText(text);
            }
            // Three seconds in milliseconds, counted down by update.
            hideTimer = 3000;
            return;
        }
        String text = "";
        text = Clock.font.encode(text);
        tutorialText.setText(text);
    }
}
