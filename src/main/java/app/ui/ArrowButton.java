package app.ui;

import graphics.SpriteImage;

/**
 * The button of a paging or scrolling screen: id 100 steps back, 101 forward.
 */
public class ArrowButton extends Button {

	public ArrowButton(int x, int y, SpriteImage image, SpriteImage imageSelected, int id) {
		super(x, y, image, imageSelected, id);
	}

	/** The screen steps by the id of the button, not by its direction. */
	public void setDirection(float direction) {
	}

}//end ArrowButton class
