/*
 * Pages through eight help entries, each pairing an image from helpImagePaths with localized text
 * from generalTextKeys on touch screens or javaTextKeys otherwise, all at the same page index.
 * Arrow buttons 100 and 101, or the left/right keys, move the index with wrap-around and call
 * loadHelpPage, which swaps the image and the text of one scrollable TextArea. update forwards
 * frame time to that TextArea, and the back soft key replaces the screen with a new MainMenu.
 */
package app.screens;

import core.Clock;
import app.ui.ArrowButton;
import app.ui.Widget;
import app.ui.ScreenManager;
import app.ui.TextArea;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * Paged help screen that shows game instructions with images and text.
 * Navigate pages with left/right arrows; pressing back returns to the main menu.
 */
public final class HelpMenu extends BaseScreen {
    /** Number of help pages that can be browsed. */
    private static final int PAGE_COUNT = 8;

    /** Localization keys for help text used when {@code Clock.touchScreen} is set. */
    private String[] generalTextKeys = { "TID_HELP_GENERAL_1A", "TID_HELP_GENERAL_1B", "TID_HELP_GENERAL_2", "TID_HELP_POWERUP_1", "TID_HELP_POWERUP_2", "TID_HELP_POWERUP_3", "TID_HELP_POWERUP_4", "TID_HELP_POWERUP_5" };

    /** Localization keys for help text used otherwise. */
    private String[] javaTextKeys = { "TID_HELP_GENERAL_1_JAVA", "TID_HELP_GENERAL_2_JAVA", "TID_HELP_GENERAL_3", "TID_HELP_POWERUP_1", "TID_HELP_POWERUP_2", "TID_HELP_POWERUP_3", "TID_HELP_POWERUP_4", "TID_HELP_POWERUP_5" };

    /** Asset paths for the help illustration images. */
    private String[] helpImagePaths = { "/menu/general_1.png", "/menu/general_2.png", "/menu/general_3.png", "/menu/powup_pinwheel.png", "/menu/powup_rocket.png", "/menu/powup_ball1.png", "/menu/powup_ball2.png", "/menu/powup_trampoline.png" };

    /** Scrollable text area displaying the explanation for the current page. */
    private TextArea helpText;

    /** Zero-based index of the currently displayed help page. */
    private int pageIndex = 0;

    /** Cached image for the current help page. */
    private SpriteImage helpImage = null;

    /**
     * loadHelpPage must run before the layout math, because the arrow positions come from the size
     * of the first page's image. Later pages never move the arrows.
     */
    public HelpMenu() {
        pageIndex = 0;
        interactive = false;
        fullScreen = false;
        loadHelpPage();
        int imgY = Clock.screenHeight / 3 - helpImage.getHeight() / 2;
        int arrowY = imgY - MenuImages.arrowRight.getHeight() / 2;
        // Each arrow is centred in the gap beside the image and nudged 5 pixels toward it. For a
        // 240-wide screen, a 100-wide image and 20-wide arrows, right x = 170 + 35 - 10 - 5 = 190
        // and left x = 35 - 10 + 5 = 30.
        int imgRight = Clock.screenWidth / 2 + helpImage.getWidth() / 2;
        int rightAreaW = Clock.screenWidth - imgRight;
        int rightAreaRight = imgRight + rightAreaW / 2;
        int rightAreaX = rightAreaRight - MenuImages.arrowLeft.getWidth() / 2 - 5;
        ArrowButton rightBtn = new ArrowButton(rightAreaX, arrowY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        rightBtn.setListener(this);
        rightBtn.setDirection(1.0F);
        addButton(rightBtn);
        int imgLeft = Clock.screenWidth / 2 - helpImage.getWidth() / 2;
        int leftAreaW = imgLeft;
        int leftAreaCenter = leftAreaW / 2;
        int leftAreaX = leftAreaCenter - MenuImages.arrowLeft.getWidth() / 2 + 5;
        ArrowButton leftBtn = new ArrowButton(leftAreaX, arrowY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        leftBtn.setListener(this);
        leftBtn.setDirection(-1.0F);
        addButton(leftBtn);
        setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
    }

    /**
     * Puts the transition back at transitionStart with a zero offset.
     */
    public final void resetTransition() {
        transitionOffset = 0;
        transitionPosition = transitionStart;
    }

    private void loadHelpPage() {
        helpImage = ImageCache.get(helpImagePaths[pageIndex]);
        // The TextArea is built only on the first call; later calls just replace its text. It
        // spans from just below the top third of the screen down to above the back soft key image.
        if (helpText == null) {
            helpText = new TextArea(true, 0, Clock.screenHeight / 3 + Clock.font.getHeight() / 2, Clock.screenWidth - 4, 2 * Clock.screenHeight / 3 - MenuImages.back.getHeight() - Clock.font.getHeight() / 2);
            helpText.setScrollable(true);
        }
        // Both key arrays use the same pageIndex as helpImagePaths, so all three must hold at
        // least PAGE_COUNT entries.
        if (Clock.touchScreen) {
            String textKey = generalTextKeys[pageIndex];
            helpText.setText(Clock.texts.getText(OptionsMenu.languageIndex, textKey));
        } else {
            String textKey = javaTextKeys[pageIndex];
            helpText.setText(Clock.texts.getText(OptionsMenu.languageIndex, textKey));
        }
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
        // Forwarding the frame time keeps the scrollable text area updating.
        helpText.update(deltaTime);
    }

    public final void render() {
        GraphicsUtil.drawSprite(helpImage, Clock.screenWidth / 2, Clock.screenHeight / 3 - helpImage.getHeight() / 2, 3);
        helpText.paint();
    }

    /**
     * Back builds a new MainMenu rather than finishing to a parent.
     */
    public final boolean onRightSoftKey() {
        ScreenManager.setScreen(new MainMenu());
        return true;
    }

    public final boolean onLeftSoftKey() {
        return false;
    }

    public final boolean onRight() {
        // Wraps at both ends: page 7 goes to 0, and page 0 goes to 7 in onLeft.
        if (++pageIndex >= PAGE_COUNT) {
            pageIndex = 0;
        }
        loadHelpPage();
        return true;
    }

    public final boolean onLeft() {
        if (--pageIndex < 0) {
            pageIndex = PAGE_COUNT - 1;
        }
        loadHelpPage();
        return true;
    }

    public final boolean onEnter() {
        return false;
    }

    public final boolean onLeftDown() {
        Widget button = getItem(100);
        if (button != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onRightDown() {
        Widget button = getItem(101);
        if (button != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Arrow ids 100 and 101 act only on release, after base handling declines the command and
     * onRelease has run.
     */
    public final boolean onCommand(int key, boolean down) {
        if (super.onCommand(key, down)) {
            return true;
        }
        if (!down) {
            onRelease();
            if (key == 100) {
                onLeft();
                return true;
            }
            if (key == 101) {
                onRight();
                return true;
            }
        }
        return false;
    }
}
