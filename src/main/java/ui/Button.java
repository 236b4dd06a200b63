package ui;

/**
 * A screen button with an id. Its release is reported to the listener (or
 * the screen that holds it) as handleButton(id, false).
 */
public class Button {

    public int id;
    public int x;
    public int y;
    /**
     * A button that is not visible is never drawn. enabled is not read by the screen's drawing or
     * key handling.
     */
    public boolean enabled = true;
    public boolean visible = true;
    /**
     * A soft-key press sets held, and a key release clears the held state of every button on the
     * screen.
     */
    public boolean held = false;
    protected boolean selected = false;
    protected String label = null;
    protected int mode = 0;
    /**
     * When this is null, the screen that holds the button gets the button event.
     */
    protected Canvas2 listener = null;

    public Button(int x, int y, int id) {
        this.x = x;
        this.y = y;
        this.id = id;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setHeld(boolean held) {
        this.held = held;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    // Label mode 1 draws the label turned for the rotated layout
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setListener(Canvas2 listener) {
        this.listener = listener;
    }

    /**
     * A plain Button draws nothing; subclasses draw it.
     */
    public void draw() {
    }
}
