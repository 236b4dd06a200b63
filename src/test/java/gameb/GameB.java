package gameb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import app.game2.GameMidlet;
import app.menu.LanguageMenu;
import app.menu.LogoScreen;
import app.menu.MainMenu;
import app.menu.SoundOptionScreen;
import core.Display2;
import support.MicroEmuTestSupport;
import ui.Canvas2;

/**
 * Drives Game B in the headless emulator the way a user does: keys, then a look at the screen. Every wait
 * polls for the state it needs and gives up only after LIMIT, so a slow or loaded machine only takes longer.
 */
final class GameB {
    /**
     * Key codes as the emulator's MIDP canvas reports them; soft and arrow keys are negative.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    /**
     * Milliseconds, one minute: an upper bound only, every wait returns as soon as its state is
     * reached.
     */
    static final long LIMIT = 60000;

    /**
     * Set by start and shared by all tests of a class, which therefore run on one program and must
     * leave it where the next expects it.
     */
    static MIDlet midlet;

    /** Starts the MIDlet on a full-screen display of the given size. */
    static void start(int width, int height) throws Exception {
        MicroEmuTestSupport.init();
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        midlet = MicroEmuTestSupport.startMIDlet(GameMidlet.class);
    }

    /** Start-up by keys: language OK, sound off, skip the logo, wait out the splash. */
    static void toMainMenu(int width, int height) throws Exception {
        // Right soft on the sound prompt answers no; key 49 is the 1 key and skips the logo; the
        // splash is waited out.
        start(width, height);
        waitFor(LanguageMenu.class);
        key(LEFT_SOFT);
        waitFor(SoundOptionScreen.class);
        key(RIGHT_SOFT);
        waitFor(LogoScreen.class);
        key(49);
        waitFor(MainMenu.class);
    }

    /** A key pressed and released; the program takes its keys in order, one frame later. */
    static void key(int code) throws InterruptedException {
        MicroEmuTestSupport.pressKey(midlet, code);
        // The pause only spaces keys; it does not prove a key was handled, so callers wait for the
        // screen or state it leads to.
        Thread.sleep(30);
    }

    /** Holds a key down until the condition holds (or LIMIT is up), then releases it; the condition's last value. */
    static boolean holdUntil(int code, java.util.concurrent.Callable condition) throws Exception {
        // Pressed through the display directly so the key stays down across frames while the
        // condition is polled.
        org.microemu.DisplayAccess da = org.microemu.MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        da.keyPressed(code);
        // Returns after LIMIT even if the condition never held, so the key is always released and
        // the result is false.
        Object held = settle(condition, Boolean.TRUE);
        da.keyReleased(code);
        return Boolean.TRUE.equals(held);
    }

    static Canvas2 screen() {
        return Canvas2.current();
    }

    static Canvas2 waitFor(Class screenClass) throws InterruptedException {
        long end = System.currentTimeMillis() + LIMIT;
        // isInstance also accepts subclasses, and fails on no screen at all.
        while (!screenClass.isInstance(Canvas2.current()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The message names the screen actually shown.
        assertTrue("expected " + screenClass.getSimpleName() + ", shown: " + Canvas2.current(), screenClass.isInstance(Canvas2.current()));
        return Canvas2.current();
    }

    /** Moves the selection of the menu shown to an item with UP / DOWN, then chooses it with the left soft key. */
    static void choose(int item) throws Exception {
        // Starts from the menu's own selection, so the key count is right whatever item was
        // selected; the screen must have an Integer field "selected".
        int selected = ((Integer) field(Canvas2.current(), "selected")).intValue();
        for (; selected < item; selected++) {
            key(DOWN);
        }
        for (; selected > item; selected--) {
            key(UP);
        }
        key(LEFT_SOFT);
    }

    static boolean running() {
        return Display2.running;
    }

    /** The value once it equals the expected one, or the last value after LIMIT. */
    static Object settle(java.util.concurrent.Callable value, Object expected) throws Exception {
        long end = System.currentTimeMillis() + LIMIT;
        // Read once before any sleep, so a value already as expected returns at once; expected
        // must not be null.
        Object last = value.call();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            last = value.call();
        }
        return last;
    }

    /** Waits until the program has exited: the frame loop has ended and every store is saved. */
    static void waitForExit() throws Exception {
        // A null instance is taken as the exit being complete.
        assertEquals(Boolean.TRUE, settle(() -> Boolean.valueOf(GameMidlet.getInstance() == null), Boolean.TRUE));
    }

    /** A field of a screen, as the screen itself holds it. */
    static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so inherited fields are looked for up
        // the superclass chain.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The text of a key in the language shown. */
    static String text(String key) {
        // Uses the language index current now, so texts follow the language chosen at start-up.
        return Display2.texts.getText(app.game2.OptionsMenu.languageIndex, key);
    }
}
