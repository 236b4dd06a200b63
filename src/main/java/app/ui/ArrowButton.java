package app.ui;

import graphics.SpriteImage;

/**
 * A button that steps back (direction -1) or forward (+1); ids 100 and 101.
 */
public class ArrowButton extends Button {

	public float direction = 1.0f;

	public ArrowButton(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		super(x, y, image, imageSelected, id);
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

}//end ArrowButton class
