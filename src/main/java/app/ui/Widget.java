package app.ui;

import javax.microedition.lcdui.Graphics;

import graphics.GraphicsUtil;
import graphics.SpriteImage;

/**
 * An image on a screen with an id: drawn held while it is pressed or
 * selected. The screen that holds the key focus presses it.
 */
public class Widget {

	public int id;
	public int x;
	public int y;
	public boolean visible = true;
	public boolean pressed = false;
	public boolean selected = false;

	protected SpriteImage image;
	protected SpriteImage imageSelected;

	public Widget(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		this.x = x;
		this.y = y;
		this.image = image;
		this.imageSelected = imageSelected;
		this.id = id;
	}

	/** No screen is told: the screen that holds the key focus presses the widget itself. */
	public void setListener(ScreenManager listener) {
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void paint() {
		SpriteImage shown = (pressed || selected) && imageSelected != null ? imageSelected : image;
		if (visible && shown != null) {
			GraphicsUtil.drawSprite(shown, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

}//end Widget class
