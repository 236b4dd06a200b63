package app.screens;

import core.Clock;
import core.TextRenderer;
import app.ui.ArrowButton;
import app.ui.TextArea;
import app.ui.Widget;
import achievements.CareerData;
import achievements.MissionManager;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * Portrait mission selection screen.
 * Shows 3 mission slots with navigation arrows.
 * Arrow commands: 100 = previous slot, 101 = next slot.
 */
public final class MissionSelectScreen extends BaseScreen {

    /**
     * This field is static and shared by every instance. The constructor sets it back to 0, so
     * each new screen opens on the first slot.
     */
    private static int currentSlot = 0;

    // Check icons: [0]=filled (done), [1]=empty (not done)
    private SpriteImage[] checkImages = null;
    // Rank icon
    private SpriteImage rankImage = null;

    private String missionTitle, availableXP;
    private TextArea header, availablePoints;
    // Y position for arrow buttons
    private int arrowBaseY;

    public final void onInit() {
        super.onInit();
    }

    /**
     * Create the mission select screen.
     * Loads check icons, rank icon. Creates left/right arrow buttons.
     */
    public MissionSelectScreen() {
        interactive = true;
        showTitle = false;

        Clock.texts.getText(OptionsMenu.languageIndex, "TID_MISSIONS");

        setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
        MissionManager.ensureSlots();

        checkImages = new SpriteImage[2];
        checkImages[0] = ImageCache.get("/menu/check_icon.png");
        checkImages[1] = ImageCache.get("/menu/check_icon_empty.png");
        rankImage = ImageCache.get("/menu/rank.png");

        // This first value is used only to place the two arrow buttons. It is reassigned further
        // down for the text labels.
        arrowBaseY = Clock.screenHeight / 2 - MenuImages.arrowLeft.getHeight() - checkImages[0].getHeight() / 2;

        final int CHECK_CENTER = Clock.screenWidth / 2;
        final int HALF_CHECK_WIDTH = checkImages[0].getWidth() / 2;
        // Centres the left arrow in the gap between the left edge and the check icon's left edge,
        // then shifts it 3 px right. For example, width 240, icon 60 and arrow 20 give (120 - 30)
        // / 2 - 10 + 3 = 38.
        int arrowLeftX = (CHECK_CENTER - HALF_CHECK_WIDTH) / 2 - MenuImages.arrowLeft.getWidth() / 2 + 3;
        // Centres the right arrow in the gap between the icon's right edge and the screen's right
        // edge, then shifts it 3 px left. It also uses arrowLeft's width.
        int arrowRightX = CHECK_CENTER + checkImages[0].getWidth() / 2
            + (Clock.screenWidth - (CHECK_CENTER + checkImages[0].getWidth() / 2)) / 2
            - MenuImages.arrowLeft.getWidth() / 2 - 3;

        // The right arrow sends 101, which onCommand maps to the next slot. The left arrow sends
        // 100, which maps to the previous slot.
        ArrowButton rightBtn = new ArrowButton(arrowRightX, arrowBaseY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        rightBtn.setListener(this);
        rightBtn.setDirection(1.0F);
        addButton(rightBtn);

        ArrowButton leftBtn = new ArrowButton(arrowLeftX, arrowBaseY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        leftBtn.setListener(this);
        leftBtn.setDirection(-1.0F);
        addButton(leftBtn);

        // The buttons are already placed, so this new vertical centre only affects the labels
        // built below.
        arrowBaseY = (Clock.screenHeight - MenuImages.arrowRight.getHeight()) / 2;

        // << 2 makes the header four font lines tall.
        final int LABEL_HEIGHT = Clock.font.getHeight() << 2;
        final int LABEL_Y = arrowBaseY + MenuImages.arrowLeft.getHeight() / 2 + LABEL_HEIGHT / 2;
        // Moves up one font line before the progress box is positioned from this value.
        arrowBaseY -= Clock.font.getHeight();

        header = new TextArea(false, 0, LABEL_Y - 2 * Clock.font.getHeight() + 6, Clock.screenWidth, LABEL_HEIGHT);
        availablePoints = new TextArea(false, 0, arrowBaseY + (MenuImages.arrowRight.getHeight() - Clock.font.getHeight()) / 2 + 6, Clock.screenWidth, Clock.font.getHeight());

        // The play count is read once, at construction. It does not change while the screen is
        // open.
        availableXP = Clock.font.encode(new StringBuffer().append("").append(CareerData.getPlayCount()).toString());

        currentSlot = 0;
        refreshMission();
    }

    /**
     * Refresh the mission display for the current slot.
     * Updates slot number text, mission description and progress text.
     */
    private void refreshMission() {
        // Slots are shown 1-based: slot 0 reads "1/3".
        missionTitle = Clock.font.encode(new StringBuffer().append("").append(currentSlot + 1).append("/3").toString());

        // A finished slot shows goal/goal instead of its stored progress. A reward of 1 appends
        // "m": goal 500, progress 320 gives "320/500m".
        String progress = new StringBuffer().append(
            MissionManager.isSlotDone(currentSlot)
                ? (int) MissionManager.getSlotGoal(currentSlot)
                : (int) MissionManager.getSlotProgress(currentSlot)
            ).append("/")
            .append((int) MissionManager.getSlotGoal(currentSlot))
            .append(MissionManager.getSlotReward(currentSlot) == 1 ? "m" : "")
            .toString();

        // The slot name is used as a text id. Its "%d" is replaced by the goal string, for example
        // "500m".
        header.setText(Clock.texts.formatText(OptionsMenu.languageIndex, MissionManager.getSlotName(currentSlot), "%d",
            new StringBuffer().append("").append((int) MissionManager.getSlotGoal(currentSlot)).append(MissionManager.getSlotReward(currentSlot) == 1 ? "m" : "").toString()));

        availablePoints.setText(Clock.getFont(0).encode(progress));
    }

    /**
     * No widgets beyond the arrow buttons.
     */
    public final void resetTransition() {
    }

    /**
     * Render the mission select screen.
     * Draws check icon, rank icon, slot number and play count.
     */
    public final void render() {
        // Index 0 is the filled (done) icon and 1 is the empty one.
        int checkIdx = MissionManager.isSlotDone(currentSlot) ? 0 : 1;
        int middleY = (Clock.screenHeight - MenuImages.arrowRight.getHeight()) / 2;

        // Draw check icon centered
        GraphicsUtil.drawSprite(checkImages[checkIdx], Clock.screenWidth / 2, middleY, 33);

        // Draw rank icon top-right
        GraphicsUtil.drawSprite(rankImage, Clock.screenWidth, 0, 24);

        // Draw slot number above check icon
        int titleY = middleY + Clock.font.getHeight();
        // The slot number is placed one font line below middle, then raised by the icon height
        // plus 10 px.
        TextRenderer.draw(missionTitle, Clock.screenWidth / 2,
            titleY - checkImages[0].getHeight() - 10, 33, 0);

        // Draw play count left of the rank icon
        TextRenderer.draw(availableXP, Clock.screenWidth - rankImage.getWidth(),
            rankImage.getHeight() / 2, 10, 0);

        // Draw labels
        header.paint();
        availablePoints.paint();
    }

    /**
     * Closes the screen when it has a selection.
     */
    public final boolean onRightSoftKey() {
        // The screen closes only when a parent is set. Otherwise the key is not consumed.
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public final boolean onLeftSoftKey() {
        return false;
    }

    /**
     * Shows the previous-arrow button (command 100) as pressed.
     */
    public final boolean onLeftDown() {
        Widget leftArrow = getItem(100);
        if (leftArrow != null) {
            leftArrow.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Shows the next-arrow button (command 101) as pressed.
     */
    public final boolean onRightDown() {
        Widget rightArrow = getItem(101);
        if (rightArrow != null) {
            rightArrow.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Next mission: increment slot index, wrap to 0 after 2.
     */
    public final boolean onRight() {
        // Wraps from slot 2 back to 0.
        currentSlot = (currentSlot + 1) % 3;
        refreshMission();
        return true;
    }

    /**
     * Previous mission: decrement slot index, wrap to 2 below 0.
     */
    public final boolean onLeft() {
        // Adding 3 keeps the left operand non-negative, because Java's % keeps the sign of the
        // dividend. Slot 0 therefore goes to 2, not -1.
        currentSlot = (currentSlot - 1 + 3) % 3;
        refreshMission();
        return true;
    }

    public final boolean onEnter() {
        return false;
    }

    public final boolean onCommand(int command, boolean down) {
        // The base class sees every command first. Only unhandled ones reach the arrow handling.
        if (super.onCommand(command, down)) return true;
        // Slots change only on release. A down command does nothing here and returns false.
        if (!down) {
            // Runs for every released command, including ones other than 100 and 101.
            onRelease();
            if (command == 100) {
                onLeft();
                return true;
            }
            if (command == 101) {
                onRight();
                return true;
            }
        }
        return false;
    }
}
