package app.ui;

import graphics.SpriteImage;

/**
 * The arrow button of the rotated screens, with up and down images.
 */
public class VerticalArrowButton extends ArrowButton {

	public VerticalArrowButton(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		super(x, y, image, imageSelected, id);
	}

}//end VerticalArrowButton class
