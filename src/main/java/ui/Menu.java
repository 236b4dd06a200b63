package ui;

import app.game2.MenuImages;
import core.Display2;
import game.graphics.Draw;
import game.graphics.Sprite;

import java.util.Vector;

/**
 * A list of text items drawn on button images in the layout rectangle
 * (centred on the screen unless layoutButtons sets it). UP / DOWN move the
 * selection; the left soft key or FIRE choose it (handleCenterKey), the
 * right soft key goes back (tryGoBack).
 */
public class Menu extends Canvas2 {

    private Vector items = new Vector();
    private int firstShown = 0;

    public Menu() {
    }

    public final void addItem(String text) {
        items.addElement(text);
    }

    public final void clearItems() {
        items.removeAllElements();
    }

    /** Called with the index of the item chosen. */
    public void onItemSelected(int index) {
    }

    private int getItemHeight() {
        // The item height is the button image height plus a 2 px gap, or the font line height plus
        // 8 px when there is no image. A 20 px image gives 22 px rows.
        if (MenuImages.button != null) {
            return MenuImages.button.getHeight() + 2;
        }
        return Display2.font.getLineHeight() + 8;
    }

    public void layoutButtons() {
        // The panel is capped at 90% of the screen height: on a 320 px screen, 15 rows of 22 px
        // (330 px) are cut to 288 px.
        panelHeight = Math.min(items.size() * getItemHeight(), Display2.height - Display2.height / 10);
        boundsX = 0;
        boundsWidth = Display2.width;
        boundsHeight = panelHeight;
        // The panel is centred and then moved down by 5% of the height: 320 high with a 220 px
        // panel gives 50 + 16 = 66.
        boundsY = (Display2.height - panelHeight) / 2 + Display2.height / 20;
    }

    protected void drawItems() {
        int itemHeight = getItemHeight();
        // At least one item is shown, even when the rectangle is shorter than a row.
        int shown = boundsHeight / itemHeight;
        if (shown < 1) {
            shown = 1;
        }
        // keep the selected item in the rectangle
        if (selected < firstShown) {
            // With 5 rows shown, moving to item 7 sets firstShown to 3, so items 3 to 7 are drawn.
            firstShown = selected;
        }
        if (selected >= firstShown + shown) {
            firstShown = selected - shown + 1;
        }
        int x = boundsX + boundsWidth / 2;
        for (int i = firstShown; i < items.size() && i < firstShown + shown; i++) {
            int y = boundsY + (i - firstShown) * itemHeight + itemHeight / 2;
            Sprite image = i == selected ? MenuImages.buttonSelected : MenuImages.button;
            if (image != null) {
                Draw.drawImage(image, x, y, 3);
            } else if (i == selected) {
                Draw.setColor(0xf99e53);
                Draw.fillRect(0, y - itemHeight / 2 + 1, Display2.width, itemHeight - 2);
            }
            Display2.font.draw((String) items.elementAt(i), x, y, 3);
        }
    }

    public boolean handleUpArrow() {
        if (items.size() > 0) {
            // The selection wraps from the first item to the last, and from the last back to the
            // first.
            selected--;
            if (selected < 0) {
                selected = items.size() - 1;
            }
        }
        // The key is taken even when the list is empty.
        return true;
    }

    public boolean handleDownArrow() {
        if (items.size() > 0) {
            selected++;
            if (selected >= items.size()) {
                selected = 0;
            }
        }
        return true;
    }

    /** Chooses the selected item. */
    public boolean handleCenterKey() {
        onItemSelected(selected);
        return true;
    }

    public boolean handleLeftKey() {
        // The left soft key does the same as FIRE.
        return handleCenterKey();
    }

    public boolean handleRightKey() {
        return tryGoBack();
    }
}
