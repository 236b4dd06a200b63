package app.ui;

import graphics.SpriteImage;

/**
 * A labelled button with images for up, held and disabled.
 */
public class ButtonItem extends MenuItem {

	protected SpriteImage imageDisabled;

	public ButtonItem(int x, int y, SpriteImage image, SpriteImage imageSelected, SpriteImage imageDisabled, int id) {
		super(x, y, image, imageSelected, id);
		this.imageDisabled = imageDisabled;
	}

}//end ButtonItem class
