/*
 * Shows one of 26 achievements at a time: a page label, the localized name and description, and an
 * icon that differs for locked and unlocked entries. Arrow buttons with ids 100 and 101, or the
 * left/right keys, move a static index with wrap-around. Each move calls refreshPage, which
 * rebuilds the label and both text areas that render draws. The back soft key releases the icon
 * images before finishing, and loadResources reloads them if they were released.
 */
package app.screens;

import core.Clock;
import core.TextRenderer;
import app.ui.ArrowButton;
import app.ui.TextArea;
import app.ui.Widget;
import achievements.Achievements;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import java.util.Vector;

/**
 * Achievements viewer. Displays one achievement at a time with its
 * name, description and a lock / unlock icon, and lets the player navigate
 * between all achievements using prev / next arrows.
 */
public final class AchievementsMenu extends BaseScreen {
    /**
     * Static, so it is shared across instances, but the constructor resets it to 0; it always
     * stays within 0..25.
     */
    private static int achievementIndex = 0;
    private Vector items = null;
    private int textTop = 0;
    private int textBottom = 0;
    private int textWidth = 0;
    private TextArea descriptionText;
    private TextArea nameText;
    private String pageLabel;
    private SpriteImage[] icons = null;

    /**
     * Reloads the two icons only after onRightSoftKey has released them. Index 0 is drawn for
     * unlocked entries and index 1 for locked ones.
     */
    public final void loadResources() {
        super.loadResources();
        if (icons == null) {
            icons = new SpriteImage[2];
            icons[0] = ImageCache.get("/menu/achi_ico.png");
            icons[1] = ImageCache.get("/menu/achi_ico_n.png");
        }
    }

    public AchievementsMenu() {
        achievementIndex = 0;
        interactive = true;
        fullScreen = false;
        Clock.texts.getText(OptionsMenu.languageIndex, "TID_ACHIEVEMENTS");
        setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
        icons = new SpriteImage[2];
        icons[0] = ImageCache.get("/menu/achi_ico.png");
        icons[1] = ImageCache.get("/menu/achi_ico_n.png");
        // Each arrow is centred in the free space beside the icon. For example, with a 240-wide
        // screen, a 60-wide icon and 20-wide arrows, the left x is 90/2 - 10 + 3 = 38 and the
        // right x is 150 + 45 - 10 - 3 = 182. Both are clamped so the arrows stay on screen.
        int imgW = icons[0].getWidth();
        int imgH = icons[0].getHeight();
        int imgY = Clock.screenHeight / 2 - imgH / 2;
        int arrowTop = imgY - MenuImages.arrowLeft.getHeight() / 2;
        int leftAreaRight = Clock.screenWidth / 2 - imgW / 2;
        int leftAreaW = leftAreaRight / 2;
        int leftAreaX = leftAreaW - MenuImages.arrowLeft.getWidth() / 2 + 3;
        if (leftAreaX < 0) {
            leftAreaX = 0;
        }
        int rightAreaLeft = Clock.screenWidth / 2 + imgW / 2;
        int rightAreaRight = Clock.screenWidth;
        int rightAreaW = rightAreaRight - rightAreaLeft;
        int rightAreaX = rightAreaLeft + rightAreaW / 2;
        int rightX = rightAreaX - MenuImages.arrowLeft.getWidth() / 2 - 3;
        if (rightX > Clock.screenWidth - MenuImages.arrowLeft.getWidth()) {
            rightX = Clock.screenWidth - MenuImages.arrowLeft.getWidth();
        }

        ArrowButton rightBtn = new ArrowButton(rightX, arrowTop + 10, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        rightBtn.setListener(this);
        rightBtn.setDirection(1.0F);
        addButton(rightBtn);

        ArrowButton leftBtn = new ArrowButton(leftAreaX, arrowTop + 10, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        leftBtn.setListener(this);
        leftBtn.setDirection(-1.0F);
        addButton(leftBtn);

        // The description area starts just below the icon and ends a quarter font height above the
        // soft key image height measured from the bottom.
        textTop = imgY + 10 + imgH / 2;
        textBottom = Clock.screenHeight - MenuImages.ok.getHeight() - Clock.getFont(0).getHeight() / 4;
        // On screens 128 or fewer pixels wide, the description area grows by one font height, half
        // above and half below.
        if (Clock.screenWidth <= 128) {
            textTop -= Clock.getFont(0).getHeight() / 2;
            textBottom += Clock.getFont(0).getHeight() / 2;
        }
        textWidth = Clock.screenWidth - 10;
        descriptionText = new TextArea(false, (Clock.screenWidth - textWidth) / 2, textTop, textWidth, textBottom - textTop);
        // The name area is two font heights tall and ends at the icon's top edge.
        nameText = new TextArea(false, (Clock.screenWidth - textWidth) / 2, imgY + 10 - icons[0].getHeight() / 2 - (Clock.getFont(0).getHeight() << 1), textWidth, Clock.getFont(0).getHeight() << 1);
        refreshPage();
    }

    public final void resetTransition() {
    }

    private void refreshPage() {
        // The label shows a one-based page number, so index 0 gives "1 / 26".
        pageLabel = Clock.font.encode(new StringBuffer().append("").append(achievementIndex + 1).append(" / ").append(26).toString());
        String name = Clock.texts.getText(OptionsMenu.languageIndex, Achievements.getName(achievementIndex));
        nameText.setText(name);
        String desc = Clock.texts.getText(OptionsMenu.languageIndex, Achievements.getDescription(achievementIndex));
        descriptionText.setText(desc);
        items = null;
    }

    public final void render() {
        int cx = Clock.screenWidth / 2;
        int imgY = Clock.screenHeight / 2 - icons[0].getHeight() / 2;
        boolean unlocked = Achievements.isUnlocked(achievementIndex);
        if (unlocked) {
            GraphicsUtil.drawSprite(icons[0], cx, imgY + 10, 3);
        } else {
            GraphicsUtil.drawSprite(icons[1], cx, imgY + 10, 3);
        }
        // The page label sits three font heights above the icon's top edge, clamped to 0 so it
        // stays on screen.
        int labelY = imgY + 10 - icons[0].getHeight() / 2 - Clock.getFont(0).getHeight() * 3;
        if (labelY < 0) {
            labelY = 0;
        }
        TextRenderer.draw(pageLabel, Clock.screenWidth >> 1, labelY, 17, 0);
        nameText.paint();
        descriptionText.paint();
    }

    public final boolean onRightSoftKey() {
        for (int i = 0; i < 2; i++) {
            ImageCache.remove(icons[i]);
            icons[i] = null;
        }
        icons = null;
        if (parent != null) {
            finished = true;
            return true;
        }
        // With no parent, the key is reported as unhandled, although the icons have already been
        // released.
        return false;
    }

    public final boolean onLeftSoftKey() {
        return false;
    }

    /**
     * A key press only marks arrow button 100 as pressed; the page change happens on release, in
     * onCommand.
     */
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

    public final boolean onRight() {
        // Wraps from the last index, 25, back to 0.
        if (++achievementIndex >= 26) {
            achievementIndex = 0;
        }
        refreshPage();
        return true;
    }

    public final boolean onLeft() {
        // Wraps from 0 to the last index, 25.
        if (--achievementIndex < 0) {
            achievementIndex = 25;
        }
        refreshPage();
        return true;
    }

    public final boolean onEnter() {
        return false;
    }

    /**
     * Base handling goes first. Otherwise, on release, onRelease runs, and arrow ids 100 and 101
     * step the page left or right. Presses always return false here.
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
