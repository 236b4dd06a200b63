package app.ui;

import graphics.SpriteImage;

/**
 * A widget the player presses.
 */
public class Button extends Widget {

	public Button(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		super(x, y, image, imageSelected, id);
	}

}//end Button class
