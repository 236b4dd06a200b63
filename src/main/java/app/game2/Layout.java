package app.game2;

/**
 * Dialog geometry, set from the screen size when the engine starts.
 */
public final class Layout {

    /** Left and right margin of a dialog panel. */
    public static int margin = 0;

    /** Top of a dialog panel. */
    public static int top = 0;

    /** Height of a dialog panel. */
    public static int height = 0;

    public static void init(int screenWidth, int screenHeight) {
	margin = screenWidth / 10;
	top = screenHeight / 4;
	height = screenHeight / 2;
    }
}
