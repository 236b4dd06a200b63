package gameb;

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

/** Drives Game B in the headless emulator the way a user does: keys, then a look at the screen. */
final class GameB {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static MIDlet midlet;

    /** Starts the MIDlet on a full-screen display of the given size. */
    static void start(int width, int height) throws Exception {
        MicroEmuTestSupport.init();
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        midlet = MicroEmuTestSupport.startMIDlet(GameMidlet.class);
        MicroEmuTestSupport.waitForCurrent(midlet, 2000);
    }

    /** Start-up by keys: language OK, sound off, skip the logo, wait out the splash. */
    static void toMainMenu(int width, int height) throws Exception {
        start(width, height);
        waitFor(LanguageMenu.class, 2000);
        key(LEFT_SOFT);
        waitFor(SoundOptionScreen.class, 2000);
        key(RIGHT_SOFT);
        waitFor(LogoScreen.class, 2000);
        key(49);
        waitFor(MainMenu.class, 8000);
    }

    static void key(int code) throws InterruptedException {
        MicroEmuTestSupport.pressKey(midlet, code);
        Thread.sleep(100);
    }

    static void hold(int code, long millis) throws InterruptedException {
        org.microemu.DisplayAccess da = org.microemu.MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        da.keyPressed(code);
        Thread.sleep(millis);
        da.keyReleased(code);
        Thread.sleep(100);
    }

    static Canvas2 screen() {
        return Canvas2.current();
    }

    static Canvas2 waitFor(Class screenClass, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!screenClass.isInstance(Canvas2.current()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("expected " + screenClass.getSimpleName() + ", shown: " + Canvas2.current(), screenClass.isInstance(Canvas2.current()));
        return Canvas2.current();
    }

    /** Moves the selection of the menu shown to an item with UP / DOWN, then chooses it with the left soft key. */
    static void choose(int item) throws Exception {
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

    /** The value once it equals the expected one, or the last value after the time is up. */
    static Object settle(java.util.concurrent.Callable value, Object expected, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Object last = value.call();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            last = value.call();
        }
        return last;
    }

    /** Waits until the frame loop has ended (the program exits). */
    static void waitForExit(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (Display2.running && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
    }

    /** A field of a screen, as the screen itself holds it. */
    static Object field(Object target, String name) throws Exception {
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
        return Display2.texts.getText(app.game2.OptionsMenu.languageIndex, key);
    }
}
