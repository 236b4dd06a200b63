/*
 * Picks one of three sprites by the button's state, draws it at its top-left corner (anchor 20),
 * then centres any label over it, drawn turned when mode is 1 and upright otherwise.
 */
package ui;

import core.Display2;
import game.graphics.Draw;
import game.graphics.Sprite;

/**
 * A button drawn as an image (normal, selected or pressed) with an optional
 * label in its middle.
 */
public class ImageButton extends Button {

    private Sprite normal;
    private Sprite selectedImage;
    private Sprite pressed;

    public ImageButton(int x, int y, Sprite normal, Sprite selected, Sprite pressed, int id) {
        super(x, y, id);
        this.normal = normal;
        this.selectedImage = selected;
        this.pressed = pressed;
    }

    public void draw() {
        Sprite image = normal;
        // Held outranks selected; a missing sprite falls back to normal.
        if (held && pressed != null) {
            image = pressed;
        } else if (selected && selectedImage != null) {
            image = selectedImage;
        }
        Draw.drawImage(image, x, y, 20);

        if (label != null) {
            // The centre always comes from the normal sprite's size, so the three sprites should
            // match in size.
            int cx = x + normal.getWidth() / 2;
            int cy = y + normal.getHeight() / 2;
            if (mode == 1) {
                // Anchor 3 is HCENTER | VCENTER.
                Display2.font.drawStringAligned(label, cx, cy, 3);
            } else {
                Display2.font.draw(label, cx, cy, 3);
            }
        }
    }
}
