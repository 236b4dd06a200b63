/*
 * Shows a text as centred, word-wrapped lines inside the screen's bounds, scrolling it when it is
 * taller than the bounds. setText splits the text at "+" and wraps it to boundsWidth, then decides
 * whether scrolling is on. Each update moves scrollOffset while an arrow widget is pressed or UP
 * or DOWN is held on the canvas. render draws every line shifted by that offset and clipped to the
 * bounds. A key press marks an arrow widget pressed, and ScreenManager.onRelease clears it again
 * when a key goes up.
 */
package app.ui;

import app.game.MainMidlet;
import app.game.MenuImages;
import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of wrapped text inside its bounds, scrolled with UP and DOWN (or
 * its arrow buttons 100 and 101) when the text is longer than the panel.
 * The right soft key with an image, and FIRE, go back to the parent screen.
 */
public class ItemMenu extends ScreenManager {

    private Vector items = new Vector();

    /**
     * Pixels the text is shifted up by: 0 shows the first line, and it never goes below the
     * maxOffset computed in update.
     */
    private float scrollOffset = 0;

    private boolean hasScrollButtons = false;

    private int fontIndex = 0;

    /**
     * When true, initBounds leaves the bounds as ScreenManager set them, which is the whole
     * screen.
     */
    private boolean keepBounds = false;

    private int initX, initY, initWidth, initHeight;

    // Button ids: 100 scrolls up, 101 scrolls down
    private void createButtons() {
        ArrowButton button;
        int x, y;

        x = ((Clock.screenWidth) / 2 - MenuImages.arrowUp.getWidth() / 2);
        // The up arrow sits just above the bounds and the down arrow just below them; both start
        // hidden until update finds room to scroll.
        y = (boundsY - MenuImages.arrowUp.getWidth());

        button = new ArrowButton(x, y, MenuImages.arrowUp,
                MenuImages.arrowUpSelected, 100);

        button.setListener(this);
        button.setDirection(1);

        addButton(button);
        button.setVisible(false);


        y = (boundsY + boundsHeight);

        button = new ArrowButton(x, y, MenuImages.arrowDown,
                MenuImages.arrowDownSelected, 101);
        button.setListener(this);
        button.setDirection(-1);

        addButton(button);
        button.setVisible(false);
    }

    public ItemMenu(int x, int y, int width, int height,
        boolean hasScrollButtons, int fontIndex, boolean keepBounds,
        ScreenManager parent) {
        this.hasScrollButtons = hasScrollButtons;

        this.fontIndex = fontIndex;
        // keepBounds must be set before initBounds runs, because initBounds reads it.
        this.keepBounds = keepBounds;

        this.initX = x;
        this.initY = y;
        this.initWidth = width;
        this.initHeight = height;

        initBounds();

        if (this.hasScrollButtons) {
            createButtons();
        }

        this.parent = parent;
    }

	/**
	 * This form keeps font 0, does not keep bounds and has no parent, so onEnter cannot go back
	 * from it.
	 */
	public ItemMenu(int x, int y, int width, int height, boolean hasScrollButtons) {
		this.hasScrollButtons = hasScrollButtons;

        this.initX = x;
		this.initY = y;
		this.initWidth = width;
		this.initHeight = height;

        initBounds();

		if (this.hasScrollButtons) {
			createButtons();
		}
	}

    private void initBounds() {
        if (!keepBounds) {
            boundsX = initX;
            boundsY = initY;
            boundsWidth  = initWidth;
            boundsHeight = initHeight;
        }
    }

    public void update(float delta) {
        super.update(delta);

        if(this.hasScrollButtons) {
            Widget button;
            int maxOffset;

            // The null checks matter because setText can turn scrolling on for a menu built
            // without buttons; the held UP or DOWN keys still scroll it then.
            button = getItem(100);
            if (button != null && !button.visible && scrollOffset < 0) {
                button.setVisible(true);
            }

            if ((button != null && button.visible && button.pressed) || MainMidlet.canvas.isUpPressed()) {
                if (scrollOffset < 0) {
                    // Scrolls at 60 pixels per unit of delta, stopping at 0; at the top the up
                    // arrow hides and lets go.
                    scrollOffset += delta * 60;

                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                } else if (button != null) {
                    button.setVisible(false);
                    button.setPressed(false);
                }
            }

		    // Lines beyond the number that fit, times the line height. For example, 12 lines of 10
		    // px in 85 px fit 8, so maxOffset = -40.
		    maxOffset = -(Clock.getFont(fontIndex).getHeight() *
			    (items.size() - boundsHeight / Clock.getFont(fontIndex).getHeight()));


        	button = getItem(101);

            if (button != null && !button.visible && scrollOffset > maxOffset) {
                button.setVisible(true);
            }

            if ((button != null && button.visible && button.pressed) || MainMidlet.canvas.isDownPressed()) {
                if (scrollOffset > maxOffset) 
                {
                    scrollOffset -= delta * 60;

                    if (scrollOffset < maxOffset) 
                    {
                        scrollOffset = maxOffset;
                    }
                } 
                else if (button != null)
                {
                    button.setVisible(false);
                    button.setPressed(false);
                }
            }
        }
	}

    public final void setText(String str) {
        items = TextRenderer.split(str, "+", boundsWidth, fontIndex);

        // Scrolling is on only when the lines are taller than the bounds, for example 12 × 10 =
        // 120 > 85.
        hasScrollButtons = (items.size() * Clock.getFont(fontIndex).getHeight() > boundsHeight);

        scrollOffset = 0;
    }

    public void render() {
        int i;
        int x, y, y_border;
        int lineHeight = Clock.getFont(fontIndex).getHeight();

        y_border = 0;
        if(!hasScrollButtons) {
            // Without scrolling the block is centred vertically, for example (85 − 5 × 10) / 2 =
            // 17.
            y_border = (boundsHeight - (lineHeight * items.size())) / 2;
		}

        GraphicsUtil.setClip(boundsX, boundsY, boundsWidth, boundsHeight);

        x = (boundsX + boundsWidth/2);

        for(i = 0; i < items.size(); i++) {
            y = (boundsY + i * lineHeight + (int)scrollOffset + y_border);

            // Lines whose top falls outside the screen are not drawn; the clip trims lines at the
            // edges of the bounds.
            if(y >= 0 && y <= Clock.screenHeight) {
            	TextRenderer.draw((String)items.elementAt(i), x, y, Graphics.TOP | Graphics.HCENTER, fontIndex);
			}
        }

        // Restores the full-screen clip so that the widgets and soft keys drawn next are not cut.
        GraphicsUtil.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

	public boolean onEnter() {
		// FIRE goes back to the parent only when a right soft key image and a parent are both set.
		return onRightSoftKey();
	}
    public boolean onDownPressed() {
        Widget button;

        if(hasScrollButtons) {
            button = getItem(101);

            if(button != null) {
                // The arrow stays pressed until the key goes up or the text reaches its end.
                // Returning true takes the key away from the game underneath.
                button.setPressed(true);
            }

            return true;
        }

        return false;
    }
    
    public boolean onUpPressed() {
        Widget button;

        if(hasScrollButtons) {
            button = getItem(100);

            if(button != null) {
                button.setPressed(true);
            }

            return true;
        }

        return false;
    }

}
