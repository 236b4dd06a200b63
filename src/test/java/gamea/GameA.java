package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import achievements.Catapult;
import app.game.MainMidlet;
import app.game.OptionsMenu;
import app.screens.LanguageScreen;
import app.screens.MainMenu;
import app.screens.SoundPrompt;
import app.screens.SplashScreen;
import app.screens.SplashScreen2;
import app.ui.ScreenManager;
import core.Clock;
import support.MicroEmuTestSupport;

/** Drives Game A in the headless emulator as a user does: keys in, then a look at the screen shown. */
final class GameA {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, FIVE = 53;

    static MIDlet midlet;

    /** Starts the MIDlet on a full-screen display of the given size. */
    static void start(int width, int height) throws Exception {
        MicroEmuTestSupport.init();
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        midlet = MicroEmuTestSupport.startMIDlet(MainMidlet.class);
        MicroEmuTestSupport.waitForCurrent(midlet, 2000);
    }

    /** Start-up by keys: English, sound off, the logo skipped, the splash waited out. */
    static MainMenu toMainMenu(int width, int height) throws Exception {
        start(width, height);
        waitFor(LanguageScreen.class, 2000);
        key(LEFT_SOFT);
        waitFor(SoundPrompt.class, 2000);
        key(RIGHT_SOFT);
        waitFor(SplashScreen2.class, 2000);
        key(49);
        waitFor(SplashScreen.class, 2000);
        return (MainMenu) waitFor(MainMenu.class, 8000);
    }

    static void key(int code) throws InterruptedException {
        MicroEmuTestSupport.pressKey(midlet, code);
        Thread.sleep(100);
    }

    static void hold(int code, long millis) throws InterruptedException {
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        da.keyPressed(code);
        Thread.sleep(millis);
        da.keyReleased(code);
        Thread.sleep(100);
    }

    static ScreenManager screen() {
        return ScreenManager.getCurrent();
    }

    static ScreenManager waitFor(Class screenClass, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!screenClass.isInstance(screen()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("expected " + screenClass.getSimpleName() + ", shown: " + screen(), screenClass.isInstance(screen()));
        return screen();
    }

    /** Moves the selection of the menu shown with UP / DOWN, then chooses the item with the left soft key. */
    static void choose(int item) throws Exception {
        int selected = ((app.ui.Menu) screen()).selectedIndex;
        for (; selected < item; selected++) {
            key(DOWN);
        }
        for (; selected > item; selected--) {
            key(UP);
        }
        key(LEFT_SOFT);
    }

    /** The value once it equals the expected one, or the last value after the time is up. */
    static Object settle(Callable value, Object expected, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Object last = value.call();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            last = value.call();
        }
        return last;
    }

    static void waitForState(Catapult rat, int state, long millis) throws Exception {
        assertEquals(Integer.valueOf(state), settle(() -> Integer.valueOf(rat.getState()), Integer.valueOf(state), millis));
    }

    /** Waits until the frame loop has ended (the program exits). */
    static void waitForExit(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (Clock.running && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    /** A field as the object itself holds it (static when the target is a class). */
    static Object field(Object target, String name) throws Exception {
        Class start = target instanceof Class ? (Class) target : target.getClass();
        for (Class c = start; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The lines of a text box or panel, joined by spaces. */
    static String lines(Object box) throws Exception {
        Vector lines = (Vector) field(box, box instanceof app.ui.TextArea ? "lines" : "items");
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            all.append(i == 0 ? "" : " ").append(lines.elementAt(i));
        }
        return all.toString();
    }

    /** The text of a key in the language shown. */
    static String text(String key) {
        return Clock.texts.getText(OptionsMenu.languageIndex, key);
    }
}
