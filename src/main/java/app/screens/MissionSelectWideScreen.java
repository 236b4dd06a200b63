package app.screens;

import core.Clock;
import core.TextRenderer;
import app.ui.TextArea;
import app.ui.VerticalArrowButton;
import app.ui.Widget;
import achievements.CareerData;
import achievements.MissionManager;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

/**
 * Landscape mission select screen. Mirrors MissionSelectScreen but rotated 90 degrees.
 *
 * Shows 3 mission slots with up/down navigation arrows.
 * Arrow commands: 100 = previous slot, 101 = next slot.
 */
public final class MissionSelectWideScreen extends BaseScreen {

    /**
     * This field is static and shared by every instance. The constructor sets it back to 0.
     */
    private static int currentSlot = 0;

    // Check icons: [0]=filled (done), [1]=empty (not done)
    private SpriteImage[] checkImages = null;
    // Rank icon
    private SpriteImage rankImage       = null;
    private String missionTitle;
    private String missionTitle1;
    private String availableXP;

    private TextArea header, availablePoints;
    // X position of the two rotated nav arrow widgets
    private int arrowRotatedX;

    public final void onInit() {
        super.onInit();
    }

    /**
     * Create the wide mission select screen.
     * Loads rotated check/rank icons. Creates top/bottom nav arrows (VerticalArrowButton).
     */
    public MissionSelectWideScreen() {
        interactive = true;
        showTitle   = false;

        Clock.texts.getText(OptionsMenu.languageIndex, "TID_MISSIONS");

        setSoftKeys(null, null, MenuImages.backRotated, MenuImages.backRotatedSelected);

        MissionManager.ensureSlots();

        // Load rotated icon variants
        checkImages = new SpriteImage[2];
        checkImages[0] = ImageCache.get("/menu/check_icon90.png");
        checkImages[1] = ImageCache.get("/menu/check_icon_empty90.png");
        rankImage      = ImageCache.get("/menu/rank90.png");

        // Both arrows share this X. It is the check icon's left edge (centre plus one font height,
        // as in render) plus half the width difference, so the arrow is centred on the icon.
        arrowRotatedX = Clock.screenWidth / 2 + Clock.font.getHeight() + (checkImages[0].getWidth() - MenuImages.arrowLeft.getWidth()) / 2;
        // The top arrow is 1.5 arrow widths from the top. For example, a width of 20 gives 30.
        int arrowRotatedTopY = MenuImages.arrowLeft.getWidth() + MenuImages.arrowLeft.getWidth() / 2;
        // This mirrors the top offset from the bottom edge, and the cast truncates. Height 320 and
        // widths of 20 give 320 - 50 = 270.
        int arrowRotatedBottomY = Clock.screenHeight - (int)(MenuImages.arrowLeft.getWidth() + 1.5f * MenuImages.arrowRight.getWidth());

        // The down arrow carries 101 (next slot) and the up arrow carries 100 (previous slot).
        VerticalArrowButton rightBtn = new VerticalArrowButton(arrowRotatedX, arrowRotatedBottomY, MenuImages.arrowDown, MenuImages.arrowDownSelected, 101);
        rightBtn.setListener(this);
        rightBtn.setDirection(1.0F);
        addButton(rightBtn);

        VerticalArrowButton leftBtn = new VerticalArrowButton(arrowRotatedX, arrowRotatedTopY,MenuImages.arrowUp, MenuImages.arrowUpSelected, 100);
        leftBtn.setListener(this);
        leftBtn.setDirection(-1.0F);
        addButton(leftBtn);

        // ── Mission name box: full height, 4 lines wide ─────────────────
        int boxW     = Clock.font.getHeight() << 2;
        MenuImages.arrowLeft.getHeight();
        // The box is four font heights wide and starts four font heights left of centre, so its
        // right edge lies on the centre line. For example, a font height of 12 gives x = width / 2
        // - 48 and a width of 48.
        int boxX = Clock.screenWidth/2 - (Clock.font.getHeight() << 2);
        header = new TextArea(false, boxX, 0, boxW, Clock.screenHeight);

        // ── Progress box: 2 lines wide, full height ────────────────────────
        availablePoints = new TextArea(false, (Clock.screenWidth - Clock.font.getHeight()) / 2, 0, Clock.font.getHeight() << 1, Clock.screenHeight);

        // The play count is read once, at construction.
        availableXP    = Clock.font.encode(new StringBuffer("").append(CareerData.getPlayCount()).toString());

        currentSlot = 0;
        refreshMission();
    }

    private void refreshMission() {
        // The same title text is fetched on every slot change.
        missionTitle = Clock.texts.getText(OptionsMenu.languageIndex, "TID_MISSIONS");

        // Slots are shown 1-based: slot 0 reads "1/3".
        missionTitle1 = Clock.font.encode(new StringBuffer("").append(currentSlot + 1).append("/3").toString());

        // The slot name is a text id whose "%d" is replaced by the goal, with "m" appended when
        // the reward is 1.
        String slotDesc = Clock.texts.formatText(OptionsMenu.languageIndex, MissionManager.getSlotName(currentSlot), "%d", new StringBuffer("").append((int)MissionManager.getSlotGoal(currentSlot)).append(MissionManager.getSlotReward(currentSlot) == 1 ? "m" : "").toString());
        header.setText(slotDesc);

        // A finished slot shows goal/goal. An unfinished one shows progress/goal, for example
        // "320/500m".
        String progress = new StringBuffer().append(
            MissionManager.isSlotDone(currentSlot)
                ? (int)MissionManager.getSlotGoal(currentSlot)
                : (int)MissionManager.getSlotProgress(currentSlot))
            .append("/")
            .append((int)MissionManager.getSlotGoal(currentSlot))
            .append(MissionManager.getSlotReward(currentSlot) == 1 ? "m" : "")
            .toString();

        availablePoints.setText(Clock.getFont(0).encode(progress));
    }

    /**
     * No widgets beyond the arrow buttons.
     */
    public final void resetTransition() {
    }

    /**
     * Render the wide mission select screen.
     * Check icon, rank icon, title, slot number, play count and text boxes.
     */
    public final void render() {
        int checkIdx = MissionManager.isSlotDone(currentSlot) ? 0 : 1;

        // Check icon
        GraphicsUtil.drawSprite(checkImages[checkIdx],
            Clock.screenWidth / 2 + Clock.font.getHeight(), Clock.screenHeight / 2, 6);

        // Rank icon top-right
        GraphicsUtil.drawSprite(rankImage, Clock.screenWidth, 0, 24);

        // Title, slot number and play count
        TextRenderer.draw(missionTitle, Clock.screenWidth, Clock.screenHeight / 2,  33);
        // The slot number is drawn one font height left of the title, which sits on the right
        // edge.
        TextRenderer.draw(missionTitle1, Clock.screenWidth - Clock.font.getHeight(), Clock.screenHeight / 2,  33);
        // The play count is drawn at the rank icon's horizontal centre, level with its bottom
        // edge.
        TextRenderer.draw(availableXP, Clock.screenWidth - rankImage.getWidth() / 2, rankImage.getHeight(),  6);

        // TextBoxes: mission description and progress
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
    public final boolean onUpPressed() {
        Widget leftBtn = getItem(100);
        if (leftBtn != null) {
            leftBtn.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Shows the next-arrow button (command 101) as pressed.
     */
    public final boolean onDownPressed() {
        Widget rightBtn = getItem(101);
        if (rightBtn != null) {
            rightBtn.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Previous mission: decrement slot index with wrap.
     */
    public final boolean onUpReleased() {
        // Adding 3 avoids a negative result from %, so slot 0 goes to 2.
        currentSlot = (currentSlot - 1 + 3) % 3;
        refreshMission();
        return true;
    }

    /**
     * Next mission: increment slot index with wrap.
     */
    public final boolean onDownReleased() {
        // Wraps from slot 2 back to 0.
        currentSlot = (currentSlot + 1) % 3;
        refreshMission();
        return true;
    }

    public final boolean onEnter() {
        return false;
    }

    /**
     * Handle command from arrow buttons: 100 goes to the previous slot,
     * 101 to the next one.
     */
    public final boolean onCommand(int command, boolean down) {
        // The base class sees every command first.
        if (super.onCommand(command, down)) return true;
        // Slots change only on release. A down command returns false.
        if (!down) {
            // Runs for every released command, not only 100 and 101.
            onRelease();
            if (command == 100) { onUpReleased(); return true; }
            if (command == 101) { onDownReleased(); return true; }
        }
        return false;
    }

    /**
     * Render background fill + rotated bottom decoration tiled along the screen height.
     */
    public final void renderBackground() {
        GraphicsUtil.fillScreen(MainMenu.backgroundColor);
        // The decoration is skipped when the image is null.
        if (MenuImages.menuBottom != null) {
            // Tiles run along the screen height, starting half a tile width in and stepping one
            // tile width. For example, tile width 40 and height 320 give tx = 20, 60, … 300, which
            // is 8 tiles.
            for (int tx = MenuImages.menuBottom.getWidth() / 2; tx < Clock.screenHeight; tx += MenuImages.menuBottom.getWidth()) {
                GraphicsUtil.drawSpriteRegion(MenuImages.menuBottom, 0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(), 5, MenuImages.menuBottom.getHeight() / 2, tx, 3);
            }
        }
    }
}
