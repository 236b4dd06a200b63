package ui;

import app.game2.GameMidlet;
import core.Display2;
import core.KeyEvent;
import core.PointerEvent;
import game.graphics.Draw;
import game.graphics.Sprite;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Base class of every screen, and the static screen manager. The current
 * screen is updated and drawn each frame. When it sets its close flag, the
 * next screen (see push) takes its place; with no next screen its parent
 * (see returnTo) comes back; else no screen is shown.
 */
public class Canvas2 {

    /** Button ids of the soft keys. */
    public static final int KEY_LEFT = 990;
    /**
     * Screen buttons need other ids. getButton returns the first button with a matching id, and
     * these two ids are treated as soft keys by drawing and by key release.
     */
    public static final int KEY_RIGHT = 991;

    private static Canvas2 current = null;
    private static Canvas2 next = null;

    /** Close flag: the screen is done. */
    protected boolean closed = false;
    /** The screen that comes back when this one closes with no next screen. */
    protected Canvas2 parent = null;
    /**
     * False: the screen is drawn over the game world, with no clearing, and
     * the keys it does not use reach the game module.
     */
    public boolean opaqueScreen = true;
    protected boolean showHeader = true;
    /** Seconds since the screen was created. */
    protected float elapsedSeconds = 0.0f;
    /** The selected item. */
    protected int selected = 0;
    /** The right soft-key (back) button, if any. */
    protected Button backButton = null;

    // Layout rectangle (the whole screen unless set), the panel height and
    // the rectangle first asked for
    protected int boundsX = 0;
    protected int boundsY = 0;
    /**
     * The size is read when the screen is created, so a screen created before the size is known
     * gets 0 × 0.
     */
    protected int boundsWidth = Display2.width;
    protected int boundsHeight = Display2.height;
    protected int panelHeight = 0;
    protected int initX, initY, initWidth, initHeight;
    protected boolean scrolling = false;
    protected int scrollPos = 0;

    private Vector buttons = new Vector();
    private boolean buttonsEnabled = true;

    public Canvas2() {
    }

    /** Replaces the current screen now (null: no screen). */
    public static void setCurrent(Canvas2 screen) {
        // Showing the same screen again skips onHide but still runs show(), so the close flag, the
        // layout and onShow run again.
        if (current != null && current != screen) {
            current.onHide();
        }
        current = screen;
        if (screen != null) {
            show(screen);
        }
    }

    /** Sets the screen that replaces the current one when it closes (null: none). */
    public static void push(Canvas2 screen) {
        // Only one screen can wait here; a second push replaces the first.
        next = screen;
    }

    /** The screen set by push. */
    public static Canvas2 peek() {
        return next;
    }

    public static Canvas2 current() {
        return current;
    }

    private static void show(Canvas2 screen) {
        // The close flag is cleared here, so a parent that comes back does not close again at
        // once.
        screen.closed = false;
        screen.layoutButtons();
        screen.onShow();
    }

    /** One frame of the screens: update the current one, then follow its close flag. */
    public static void updateScreens(float dt) {
        if (current != null) {
            current.update(dt);
        }
        // A closed screen always gets onHide before anything else is shown.
        if (current != null && current.closed) {
            Canvas2 done = current;
            done.onHide();
            current = null;
            // A pushed screen wins over the parent. Without either, no screen is shown.
            if (next == null && done.parent != null) {
                current = done.parent;
                show(current);
                current.onResume();
            }
        }
        // A screen pushed while none is current is shown within this same call.
        if (current == null && next != null) {
            current = next;
            next = null;
            show(current);
        }
    }

    /** Draws the current screen. */
    public static void drawScreens() {
        if (current != null) {
            current.drawScreen();
        }
    }

    public void drawScreen() {
        // An opaque screen clears the whole display to black, so nothing drawn before it in the
        // frame stays visible.
        if (opaqueScreen) {
            Draw.setColor(0);
            Draw.fillRect(0, 0, Display2.width, Display2.height);
        }
        drawBackground();
        drawContent();
        drawItems();
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.elementAt(i);
            // While the screen's buttons are off, only the two soft keys are still drawn.
            if (button.visible && (buttonsEnabled || button.id == KEY_LEFT || button.id == KEY_RIGHT)) {
                button.draw();
            }
        }
        drawOverlay();
    }

    public void drawBackground() {
    }

    public void drawContent() {
    }

    /** Draws the items of a menu. */
    protected void drawItems() {
    }

    /** Draws over the screen's buttons. */
    public void drawOverlay() {
    }

    // Parent link

    public final void returnTo(Canvas2 screen) {
        parent = screen;
    }

    public final Canvas2 getParentScreen() {
        return parent;
    }

    // Buttons

    /**
     * Sets the soft-key images, left (OK) pair first; each image set makes
     * the soft-key button KEY_LEFT / KEY_RIGHT.
     */
    public void setMenuImages(Sprite leftUp, Sprite leftSelected, Sprite rightUp, Sprite rightSelected) {
        // The old soft keys are removed first, so that repeated calls do not leave duplicates for
        // getButton to find.
        removeButton(KEY_LEFT);
        removeButton(KEY_RIGHT);
        backButton = null;
        if (leftUp != null) {
            // The left soft key sits in the bottom-left corner. The selected image stands for both
            // the selected and the held look.
            addButton(new ImageButton(0, Display2.height - leftUp.getHeight(), leftUp, leftSelected, leftSelected, KEY_LEFT));
        }
        if (rightUp != null) {
            // The right soft key sits in the bottom-right corner and becomes backButton.
            backButton = new ImageButton(Display2.width - rightUp.getWidth(), Display2.height - rightUp.getHeight(), rightUp, rightSelected, rightSelected, KEY_RIGHT);
            addButton(backButton);
        }
    }

    public final void addButton(Button button) {
        buttons.addElement(button);
    }

    public final Button getButton(int id) {
        for (int i = 0; i < buttons.size(); i++) {
            if (((Button) buttons.elementAt(i)).id == id) {
                return (Button) buttons.elementAt(i);
            }
        }
        return null;
    }

    /** Frees a button id for a new button. */
    public final void removeButton(int id) {
        Button button = getButton(id);
        if (button != null) {
            // Only the first button with this id is removed.
            buttons.removeElement(button);
        }
    }

    /** Turns the screen's own buttons (not the soft keys) on or off. */
    public final void setButtonsEnabled(boolean enabled) {
        buttonsEnabled = enabled;
    }

    /** Releases every held button. */
    public final void releaseButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            ((Button) buttons.elementAt(i)).setHeld(false);
        }
    }

    /** Feedback for a button chosen. */
    public void onButtonChosen() {
    }

    // Input

    /** Key event: soft keys, then game actions. */
    public boolean handleKeyEvent(PointerEvent event) {
        // On a release, the first held button that is not a soft key wins. All held buttons, soft
        // keys included, are released before its event is sent.
        if (!event.pressed) {
            Button button = null;
            for (int i = 0; i < buttons.size() && button == null; i++) {
                Button b = (Button) buttons.elementAt(i);
                if (b.held && b.id != KEY_LEFT && b.id != KEY_RIGHT) {
                    button = b;
                }
            }
            releaseButtons();
            if (button != null) {
                // the button held by the key is released
                return (button.listener != null ? button.listener : this).handleButton(button.id, false);
            }
            // A soft key released with no held screen button goes to the soft-key handlers.
            if (event.key == Display2.softLeft) {
                return handleLeftKey();
            } else if (event.key == Display2.softRight) {
                return handleRightKey();
            }
            return onKeyReleased(event.key);
        } else {
            if (event.key == Display2.softLeft) {
                // Pressing a soft key only marks its button as held. These handlers return true,
                // so the press is taken even when the screen has no such button.
                return onLeftPressed();
            } else if (event.key == Display2.softRight) {
                return onRightPressed();
            }
            return onKeyPressed(event.key);
        }
    }

    /** Touch event. */
    public boolean handleTouch(KeyEvent event) {
        return false;
    }

    /** Button event (down or up). */
    public boolean handleButton(int id, boolean down) {
        return false;
    }

    public boolean onKeyPressed(int key) {
        // The key code is mapped to a game action through the application canvas.
        switch (GameMidlet.canvas.getGameAction(key)) {
            case Canvas.UP:
                return handleUpArrow();
            case Canvas.DOWN:
                return handleDownArrow();
            case Canvas.LEFT:
                return handleLeftArrow();
            case Canvas.RIGHT:
                return handleRightArrow();
            case Canvas.FIRE:
                return handleCenterKey();
        }
        // -8 is checked only when the key maps to none of the five game actions.
        if (key == -8) {
            // back / clear key
            return handleBackKey();
        }
        return false;
    }

    public boolean onKeyReleased(int key) {
        return false;
    }

    public boolean onLeftPressed() {
        Button button = getButton(KEY_LEFT);
        if (button != null) {
            button.setHeld(true);
        }
        return true;
    }

    public boolean onRightPressed() {
        Button button = getButton(KEY_RIGHT);
        if (button != null) {
            button.setHeld(true);
        }
        return true;
    }

    /** Left soft key (OK). */
    public boolean handleLeftKey() {
        return false;
    }

    /** Right soft key (back / cancel). */
    public boolean handleRightKey() {
        return false;
    }

    /** Fire / centre key. */
    public boolean handleCenterKey() {
        return false;
    }

    public boolean handleBackKey() {
        return false;
    }

    /** Goes back (closes the screen) if it can; true if it did. */
    public boolean tryGoBack() {
        return false;
    }

    /** Up / down. */
    public boolean handleUpArrow() {
        return false;
    }

    public boolean handleDownArrow() {
        return false;
    }

    /** Left / right. */
    public boolean handleLeftArrow() {
        return false;
    }

    public boolean handleRightArrow() {
        return false;
    }

    // Life cycle

    public void update(float dt) {
        elapsedSeconds += dt;
    }

    public void dispose() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /** Called when the screen comes back as the parent of a closed one. */
    public boolean onResume() {
        return false;
    }

    /** The application was hidden. */
    public void hide() {
    }

    public void layoutButtons() {
    }

    public void initScreen() {
        selected = 0;
        scrollPos = 0;
    }

    /** Shows a tutorial hint (HUDs). */
    public void showTutorial(int id) {
    }
}
