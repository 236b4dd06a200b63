package app.ui;

import graphics.SpriteImage;

/**
 * A labelled button with images for up and held; no item is ever disabled,
 * so the disabled image is not kept.
 */
public class ButtonItem extends MenuItem {

	public ButtonItem(int x, int y, SpriteImage image, SpriteImage imageSelected, SpriteImage imageDisabled, int id) {
		super(x, y, image, imageSelected, id);
	}

}//end ButtonItem class
