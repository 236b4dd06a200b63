package ui;

import game.graphics.Draw;
import game.graphics.Sprite;

/**
 * An arrow button that scrolls or turns pages; it shows its second image
 * while held.
 */
public class ArrowButton extends Button {

    private Sprite image;
    private Sprite heldImage;

    public ArrowButton(int x, int y, Sprite image, Sprite heldImage, int id) {
        super(x, y, id);
        this.image = image;
        this.heldImage = heldImage;
    }

    /** The screen steps by the id of the button, not by its direction. */
    public final void setDirection(float direction) {
    }

    public void draw() {
        Draw.drawImage(held && heldImage != null ? heldImage : image, x, y, 20);
    }
}
