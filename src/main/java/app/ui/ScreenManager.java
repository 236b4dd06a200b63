package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.game.MainMidlet;
import core.Clock;
import core.KeyEvent;
import graphics.GraphicsUtil;
import graphics.SpriteImage;

/**
 * The base class of every screen, and the manager of the screens: the
 * current one, the one queued to follow it, and the way back to a parent.
 *
 * A screen that sets <code>finished</code> is followed by the queued next
 * screen, else by its parent, else by no screen.
 */
public class ScreenManager {

	/** The screen shown now. */
	private static ScreenManager current = null;

	/** The screen that follows the current one when it finishes. */
	private static ScreenManager next = null;

	/** Set to end the screen. */
	public boolean finished = false;

	/** The screen to return to when this one finishes. */
	protected ScreenManager parent = null;

	/** False lets the game show beneath the screen and get the keys the screen does not take. */
	public boolean opaque = true;

	/** Set by the screens that take no list input and by the full-screen ones. */
	protected boolean interactive = true;
	protected boolean fullScreen = false;

	/** The layout rectangle: the whole screen unless layoutItems() sets it. */
	public int boundsX = 0;
	public int boundsY = 0;
	public int boundsWidth = Clock.screenWidth;
	public int boundsHeight = Clock.screenHeight;
	public int panelHeight = 0;

	/** The slide-in state of the screen. */
	protected int transitionOffset = 0;
	protected int transitionPosition = 0;
	protected int transitionStart = 0;

	/** The seconds the screen has been shown. */
	protected float elapsed = 0.0f;

	/** The soft key images, up and held. */
	protected SpriteImage softKeyLeft = null;
	protected SpriteImage softKeyLeftSelected = null;
	protected SpriteImage softKeyRight = null;
	protected SpriteImage softKeyRightSelected = null;

	private boolean leftHeld = false;
	private boolean rightHeld = false;
	private boolean initialized = false;

	private Vector widgets = new Vector();

	/** Replaces the current screen now; null shows no screen. */
	public static void setScreen(ScreenManager screen) {
		current = screen;
		if (screen != null) {
			screen.show();
		}
	}//end setScreen

	/** Queues the screen that follows the current one; null clears it. */
	public static void setNextScreen(ScreenManager screen) {
		next = screen;
	}//end setNextScreen

	public static ScreenManager getNextScreen() {
		return next;
	}//end getNextScreen

	public static ScreenManager getCurrent() {
		return current;
	}//end getCurrent

	/** Updates the current screen and follows it on when it has finished. */
	public static void tick(float delta) {
		if (current == null) {
			return;
		}
		current.update(delta);

		ScreenManager screen = current;
		if (screen != null && screen.finished) {
			if (next != null) {
				screen = next;
				next = null;
				setScreen(screen);
			} else {
				setScreen(screen.parent);
			}
		}
	}//end tick

	private void show() {
		finished = false;
		onRelease();
		if (!initialized) {
			initialized = true;
			onInit();
		}
		loadResources();
		layoutItems();
		onShow();
	}//end show

	/** Draws the screen: background, content, widgets, soft keys, overlay. */
	public final void drawScreen() {
		renderBackground();
		render();
		for (int i = 0; i < widgets.size(); i++) {
			((Widget) widgets.elementAt(i)).paint();
		}
		SpriteImage left = leftHeld ? softKeyLeftSelected : softKeyLeft;
		if (left != null) {
			GraphicsUtil.drawSprite(left, 0, Clock.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		SpriteImage right = rightHeld ? softKeyRightSelected : softKeyRight;
		if (right != null) {
			GraphicsUtil.drawSprite(right, Clock.screenWidth, Clock.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		}
		renderOverlay();
	}//end drawScreen

	public void renderBackground() {
	}

	public void render() {
	}

	public void renderOverlay() {
	}

	/** Sets the soft key images, up and held; null leaves a soft key without image. */
	public void setSoftKeys(SpriteImage leftUp, SpriteImage leftSelected, SpriteImage rightUp, SpriteImage rightSelected) {
		softKeyLeft = leftUp;
		softKeyLeftSelected = leftSelected;
		softKeyRight = rightUp;
		softKeyRightSelected = rightSelected;
	}//end setSoftKeys

	public void setParent(ScreenManager screen) {
		parent = screen;
	}

	public ScreenManager getParent() {
		return parent;
	}

	public void addButton(Widget widget) {
		widgets.addElement(widget);
	}

	/** The widget with the id, or null. */
	public Widget getItem(int id) {
		for (int i = 0; i < widgets.size(); i++) {
			Widget widget = (Widget) widgets.elementAt(i);
			if (widget.id == id) {
				return widget;
			}
		}
		return null;
	}//end getItem

	/** Lets go of the held soft keys and widgets. */
	public void onRelease() {
		leftHeld = false;
		rightHeld = false;
		for (int i = 0; i < widgets.size(); i++) {
			((Widget) widgets.elementAt(i)).setPressed(false);
		}
	}//end onRelease

	/** A widget was picked: no other widget stays selected. */
	public void notifySelection() {
		for (int i = 0; i < widgets.size(); i++) {
			((Widget) widgets.elementAt(i)).setSelected(false);
		}
	}

	public void update(float delta) {
		elapsed += delta;
	}

	/** A widget went down (pressed true) or up. */
	public boolean onCommand(int id, boolean pressed) {
		return false;
	}

	public boolean onLeftSoftKeyDown() {
		leftHeld = softKeyLeft != null;
		return leftHeld;
	}

	public boolean onRightSoftKeyDown() {
		rightHeld = softKeyRight != null;
		return rightHeld;
	}

	public boolean onLeftSoftKey() {
		return false;
	}

	/** With a right soft key, goes back to the parent screen. */
	public boolean onRightSoftKey() {
		if (softKeyRight != null && parent != null) {
			finished = true;
			return true;
		}
		return false;
	}//end onRightSoftKey

	public void onInit() {
	}

	public void loadResources() {
	}

	public void layoutItems() {
	}

	public void onShow() {
	}

	public void resetTransition() {
		transitionOffset = 0;
		transitionPosition = transitionStart;
	}

	/** The application was hidden. */
	public void pause() {
		onHide();
	}

	public void onHide() {
	}

	public void showTutorialStep(int step) {
	}

	/**
	 * A key went down or up: soft keys, else the key hooks.
	 *
	 * @return true if the screen took the key
	 */
	public boolean onKeyEvent(KeyEvent e) {
		if (!e.pressed) {
			onRelease();
			if (e.keyCode == Clock.leftSoftKey) {
				return onLeftSoftKey();
			}
			if (e.keyCode == Clock.rightSoftKey) {
				return onRightSoftKey();
			}
			return onKeyUp(e.keyCode);
		}
		if (e.keyCode == Clock.leftSoftKey) {
			return onLeftSoftKeyDown();
		}
		if (e.keyCode == Clock.rightSoftKey) {
			return onRightSoftKeyDown();
		}
		return onKeyDown(e.keyCode);
	}//end onKeyEvent

	/** A key went down: the arrows. */
	public boolean onKeyDown(int keyCode) {
		switch (gameAction(keyCode)) {
		case Canvas.UP:
			return onUpPressed();
		case Canvas.DOWN:
			return onDownPressed();
		case Canvas.LEFT:
			return onLeftDown();
		case Canvas.RIGHT:
			return onRightDown();
		default:
			return false;
		}
	}//end onKeyDown

	/** A key went up: the arrows and the centre key. */
	public boolean onKeyUp(int keyCode) {
		switch (gameAction(keyCode)) {
		case Canvas.UP:
			return onUpReleased();
		case Canvas.DOWN:
			return onDownReleased();
		case Canvas.LEFT:
			return onLeft();
		case Canvas.RIGHT:
			return onRight();
		case Canvas.FIRE:
			return onEnter();
		default:
			return false;
		}
	}//end onKeyUp

	private static int gameAction(int keyCode) {
		try {
			return MainMidlet.canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public boolean onEnter() {
		return false;
	}

	public boolean onUpPressed() {
		return false;
	}

	public boolean onDownPressed() {
		return false;
	}

	public boolean onLeftDown() {
		return false;
	}

	public boolean onRightDown() {
		return false;
	}

	public boolean onUpReleased() {
		return false;
	}

	public boolean onDownReleased() {
		return false;
	}

	public boolean onLeft() {
		return false;
	}

	public boolean onRight() {
		return false;
	}

}//end ScreenManager class
