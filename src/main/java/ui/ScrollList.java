/*
 * Text panel that wraps a string into lines, draws them clipped to its bounds and scrolls them
 * vertically. update moves scrollOffset by delta * 60 while arrow button 100 or 101 is held or the
 * matching key is down, clamped between 0 and a negative maxOffset. loadItems must run before
 * drawing, since it fills the lines and decides whether scrolling is on; the arrow handlers only
 * set a button's held flag for update to act on.
 */
package ui;

import app.game2.MenuImages;
import core.Display2;
import core.GameSettings;
import core.StringUtil;
import game.graphics.Draw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScrollList extends Canvas2 {

    private Vector items = new Vector();

    private int contentHeight = 0;

    /**
     * Zero or negative pixel shift added to each line's y; 0 puts the first line at the top.
     */
    private float scrollOffset = 0;

    private boolean hasScrollButtons = false;

    private int fontIndex = 0;

    /**
     * When true, initBounds leaves the inherited bounds unchanged; the shorter constructor never
     * sets it, so it stays false there.
     */
    private boolean keepBounds = false;

    /**
     * 17 is Graphics.HCENTER | Graphics.TOP.
     */
    private int align = 17;

    public void onOpen() {
    }

    public void drawOverlay() {
    }

    public final void onStart() {
    }

    // Button ids: 100 scrolls up, 101 scrolls down
    private void createButtons() {
        // Removing both ids first keeps a repeated call from adding duplicates.
        removeButton(100);
        removeButton(101);

        ArrowButton button;
        int x, y;

        x = ((Display2.width) / 2 - MenuImages.arrowUp.getWidth() / 2);
        // The up arrow sits centred, one arrow-image width above the list, and the down arrow sits
        // just below it; both start hidden until update finds room to scroll.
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

    public ScrollList(int x, int y, int width, int height,
        boolean hasScrollButtons, int fontIndex, boolean keepBounds,
        Canvas2 parent) {
        this.hasScrollButtons = hasScrollButtons;

        setButtonsEnabled(this.hasScrollButtons);

        this.fontIndex = fontIndex;
        // keepBounds must be set before initBounds reads it, and bounds must exist before
        // createButtons places the arrows from them.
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

	public ScrollList(int x, int y, int width, int height, boolean hasScrollButtons) {
		this.hasScrollButtons = hasScrollButtons;
		setButtonsEnabled(this.hasScrollButtons);
        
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

    public final void dispose() {
        super.dispose();
    }

    public final void onStop() {
    }

    public final void update(float delta) {
        super.update(delta);

        if(this.hasScrollButtons) {
            Button button;
            int maxOffset;

            button = getButton(100);
            if (button != null && !button.visible && scrollOffset < 0) {
                button.setVisible(true);
            }

            // The key check scrolls even with no button present; at the top limit a held arrow is
            // hidden and released.
            if ((button != null &&  button.enabled && button.visible && button.held) || GameSettings.isUpKeyDown()) {
                if (scrollOffset < 0) {
                    scrollOffset += delta * 60;

                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                } else if (button != null) {
                    button.setVisible(false);
                    button.setHeld(false);
                }
            }

		    // Offset at which the last line reaches the bottom: line height 10, 12 lines and
		    // boundsHeight 50 fit 5 lines, so maxOffset is -10 * (12 - 5) = -70. With fewer lines
		    // than fit it turns positive, and the down control then only hides its button.
		    maxOffset = -(Display2.getFont(fontIndex).getLineHeight() *
			    (items.size() - boundsHeight / Display2.getFont(fontIndex).getLineHeight()));


        	button = getButton(101);

            if (button != null && !button.visible && scrollOffset > maxOffset) {
                button.setVisible(true);
            }

            if ((button != null && button.enabled && button.visible && button.held) || GameSettings.isDownKeyDown()) {
                if (scrollOffset > maxOffset) 
                {
                    // At 60 pixels per unit of delta, a delta of 0.5 moves 30 pixels before the
                    // clamp.
                    scrollOffset -= delta * 60;

                    if (scrollOffset < maxOffset) 
                    {
                        scrollOffset = maxOffset;
                    }
                } 
                else if (button != null)
                {
                    button.setVisible(false);
                    button.setHeld(false);
                }
            }
        }
	}

    public final void loadItems(String str) {
        items = StringUtil.wrapText(str, "+", boundsWidth);
        contentHeight = items.size() * Display2.getFont(fontIndex).getLineHeight() -
                        Display2.getFont(fontIndex).getBaseline();

        // Scrolling turns on only when the wrapped text is taller than the bounds, which also lets
        // the up and down keys work in update when no arrow buttons were created.
        hasScrollButtons = (contentHeight > boundsHeight);
        scrolling = hasScrollButtons;

        if(hasScrollButtons) {
        	items = StringUtil.wrapText(str, "+", boundsWidth);
            contentHeight = items.size() * Display2.getFont(fontIndex).getLineHeight();
    	}

        scrollOffset = 0;
    }

    public final void drawContent() {
        int i;
        int x, y, y_border;
        int lineHeight = Display2.getFont(fontIndex).getLineHeight();

        y_border = 0;
        if(!hasScrollButtons) {
            // Without scrolling the block is centred: boundsHeight 100, lineHeight 10 and 6 lines
            // give a 20-pixel top border.
            y_border = (boundsHeight - (lineHeight * items.size())) / 2;
		}

        Draw.setClip(boundsX, boundsY, boundsWidth, boundsHeight);

        x = (boundsX + boundsWidth/2);

        if((align & Graphics.LEFT) > 0) {
        	x = boundsX;
    	}
        else if((align & Graphics.RIGHT) > 0) {
            x = boundsX + boundsWidth;
		}

        for(i = 0; i < items.size(); i++) {
            y = (boundsY + i * lineHeight + (int)scrollOffset + y_border);

            // Lines off the screen are skipped, and the clip set above hides the parts outside the
            // bounds.
            if(y >= 0 && y <= Display2.height) {
            	StringUtil.drawText((String)items.elementAt(i), x, y, align, fontIndex);
			}
        }

        // Restores a full-screen clip so drawing after the list is not cut.
        Draw.setClip(0, 0, Display2.width, Display2.height);
    }

    public boolean handleLeftKey() {
        // Closing needs both a button with this key id and a parent; the shorter constructor does
        // not assign parent.
        if(getButton(KEY_LEFT) != null && parent != null) {
            closed = true;
        	return true;
		}

		return false;
    }

    public boolean handleRightKey() {
        if(getButton(KEY_RIGHT) != null&& parent != null) {
    		closed = true;
            return true;
		}

		return false;
    }

	public final boolean handleCenterKey() {
		return handleRightKey();
	}
    public final boolean handleDownArrow() {
        Button button;

        if(hasScrollButtons) {
            button = getButton(101);

            if(button != null) {
                button.setHeld(true);
            }

            // Returns true whenever scrolling is on, consuming the key even with no arrow button;
            // update does the actual move.
            return true;
        }

        return false;
    }
    
    public final boolean isScrollable()
    {
    	if (hasScrollButtons) {
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
	
    public final boolean handleUpArrow() {
        Button button;

        if(hasScrollButtons) {
            button = getButton(100);

            if(button != null) {
                button.setHeld(true);
            }

            return true;
        }

        return false;
    }

    public final boolean handleScroll() {
        if(hasScrollButtons) {
            return true;
        }

        return false;
    }
    
}
