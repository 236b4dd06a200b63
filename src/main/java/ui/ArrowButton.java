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
    private float direction = 1.0f;

    public ArrowButton(int x, int y, Sprite image, Sprite heldImage, int id) {
        super(x, y, id);
        this.image = image;
        this.heldImage = heldImage;
    }

    public final void setDirection(float direction) {
        this.direction = direction;
    }

    public void draw() {
        Draw.drawImage(held && heldImage != null ? heldImage : image, x, y, 20);
    }
}
