package app.ui;

import javax.microedition.lcdui.Graphics;

import core.Clock;
import graphics.SpriteImage;

/**
 * A widget with a label on it; label mode 1 draws the label turned for the
 * rotated screens.
 */
public class MenuItem extends Widget {

	private String label = "";
	private int labelMode = 0;

	public MenuItem(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		super(x, y, image, imageSelected, id);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabelMode(int mode) {
		labelMode = mode;
	}

	public void paint() {
		super.paint();
		if (!visible || image == null) {
			return;
		}
		int cx = x + image.getWidth() / 2;
		int cy = y + image.getHeight() / 2;
		if (labelMode == 1) {
			Clock.font.drawTextRotated(label, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			Clock.font.drawText(label, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

}//end MenuItem class
