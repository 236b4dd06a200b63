/*
 * Shows a full-screen quit question over the menu background colour and repeated menuBottom
 * images. Gameplay is paused and stopped as soon as the screen is built. The left soft key clears
 * the screens and resets the game into Clock state 3; the right soft key closes this screen when
 * it has a parent.
 */
package app.screens;

import core.Clock;
import app.ui.ScreenManager;
import app.ui.TextArea;
import achievements.Gameplay;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;

/**
 * Full-screen quit confirmation with rotated soft key images.
 * Confirming stops the current game; the right soft key closes the
 * screen when it has a parent to return to.
 */
public final class CreditsMenu extends BaseScreen {
    private TextArea dialog;
    public CreditsMenu() {
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS");
        resetTransition();
        interactive = false;
        fullScreen = false;
        fullScreen = true;
        Gameplay.paused = true;
        Gameplay.running = false;
        dialog = new TextArea(false, 0, 0, Clock.screenWidth, Clock.screenHeight);
        dialog.setText(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SURE_QUIT"));
        setSoftKeys(ImageCache.get("/menu/ok_rot.png"), ImageCache.get("/menu/ok_rot_s.png"), MenuImages.cancel, MenuImages.cancelSelected);
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }


    public final void renderBackground() {
        GraphicsUtil.fillScreen(MainMenu.backgroundColor);
        if (MenuImages.menuBottom != null) {
            // Repeats menuBottom down the screen, starting half its width from the top and
            // stepping by its width, at x equal to half its height. The dialog text is painted
            // last, on top.
            for (int y = MenuImages.menuBottom.getWidth() / 2; y < Clock.screenHeight; y += MenuImages.menuBottom.getWidth()) {
                GraphicsUtil.drawSpriteRegion(MenuImages.menuBottom, 0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(), 5, MenuImages.menuBottom.getHeight() / 2, y, 3);
            }
        }
        dialog.paint();
    }

    public final boolean onLeftSoftKey() {
        // The screen is cleared and Clock.state set before resetGame and applyState run, with
        // gameplay left unpaused and not running.
        ScreenManager.setScreen((ScreenManager) null);
        Clock.state = 3;
        Gameplay.paused = false;
        Gameplay.running = false;
        Clock.resetGame();
        Clock.applyState();
        return true;
    }

    public final boolean onRightSoftKey() {
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
