package ui;

import core.Display2;
import core.StringUtil;

import java.util.Vector;

/**
 * A box of word-wrapped text, '+' breaking lines, centred in the box. A box
 * taller than wide holds turned text (the rotated layout of the mirrored
 * mode), its lines running down the box.
 */
public class TextBlock {

    private int x;
    private int y;
    private int width;
    private int height;
    private Vector lines = new Vector();

    public TextBlock(boolean scroll, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    private boolean isTurned() {
        // A square box is not turned.
        return height > width;
    }

    public final void setText(String text) {
        // a few pixels of margin on each side
        lines = StringUtil.wrapText(text, "+", (isTurned() ? height : width) - 8);
    }

    public final void paint() {
        int lineHeight = Display2.font.getLineHeight();
        // size is the height of the whole text: 3 lines of 12 px give 36, so the first line starts
        // 18 px above the centre.
        int size = lines.size() * lineHeight;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (isTurned()) {
                // Turned lines run from right to left, the first line rightmost at centre + size /
                // 2.
                Display2.font.drawStringAligned(line, x + width / 2 + size / 2 - i * lineHeight, y + height / 2, 17);
            } else {
                Display2.font.draw(line, x + width / 2, y + height / 2 - size / 2 + i * lineHeight, 17);
            }
        }
    }
}
