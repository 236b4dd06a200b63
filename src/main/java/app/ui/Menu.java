package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.MenuImages;
import core.Clock;
import graphics.GraphicsUtil;

/**
 * A screen with a vertical list of text buttons inside its bounds. UP and
 * DOWN move the selection; the left soft key and FIRE choose the selected
 * item, which is command 1000 + its index.
 */
public class Menu extends ScreenManager {

	/** The gap between two buttons. */
	private static final int GAP = 4;

	private Vector items = new Vector();

	public int selectedIndex = 0;

	public void addItem(String label) {
		items.addElement(label);
	}

	public void clearItems() {
		items.removeAllElements();
	}

	/** Draws the buttons around the selected one. */
	public void render() {
		int count = items.size();
		if (count == 0) {
			return;
		}
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		int buttonHeight = MenuImages.button.getHeight();
		int step = buttonHeight + GAP;
		int shown = Math.max(1, Math.min(count, (boundsHeight + GAP) / step));
		int first = Math.max(0, selectedIndex - shown + 1);
		int x = boundsX + boundsWidth / 2;
		int y = boundsY + (boundsHeight - shown * step + GAP) / 2;
		for (int i = first; i < first + shown; i++) {
			GraphicsUtil.drawSprite(i == selectedIndex ? MenuImages.buttonSelected : MenuImages.button,
					x, y, Graphics.TOP | Graphics.HCENTER);
			Clock.font.drawText((String) items.elementAt(i), x, y + buttonHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			y += step;
		}
	}//end render

	public boolean onUpPressed() {
		if (--selectedIndex < 0) {
			selectedIndex = items.size() - 1;
		}
		return true;
	}

	public boolean onDownPressed() {
		if (++selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
		return true;
	}

	/** Chooses the selected item. */
	public boolean onLeftSoftKey() {
		return onCommand(1000 + selectedIndex, false);
	}

	public boolean onEnter() {
		return onCommand(1000 + selectedIndex, false);
	}

}//end Menu class
