package gamea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Display;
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
import app.ui.ScreenManager;
import core.Clock;
import support.MicroEmuTestSupport;

/**
 * Drives Game A in the headless emulator as a user does: keys in, then a look at the screen shown.
 * Each key returns once the program has handled it; each wait polls for the state it needs and
 * ends as soon as it is there, so the limits are generous for slow or loaded machines.
 */
final class GameA {
    /**
     * Soft and arrow keys use the negative codes the emulator sends for them. FIVE is 53, the MIDP
     * code of key 5.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, FIVE = 53;

    /** The longest wait for a screen, a state or a handled key. */
    static final long LIMIT = 30000;

    /**
     * Set by start(); every helper below reads the display and event queue through it.
     */
    static MIDlet midlet;

    /** The thread of the frame loop (MainMidlet.run). */
    static Thread loop;

    /** Starts the MIDlet on a full-screen display of the given size. */
    static void start(int width, int height) throws Exception {
        // The display size is set after init and before the MIDlet starts.
        MicroEmuTestSupport.init();
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        midlet = MicroEmuTestSupport.startMIDlet(MainMidlet.class);
        MicroEmuTestSupport.waitForCurrent(midlet, LIMIT);
        // The frame loop is the thread with MainMidlet.run on its stack. If none shows within
        // LIMIT, loop stays null and the helpers that read it throw.
        long end = System.currentTimeMillis() + LIMIT;
        while (loop == null && System.currentTimeMillis() < end) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement call : thread.getStackTrace()) {
                    if (call.getClassName().equals(MainMidlet.class.getName()) && call.getMethodName().equals("run")) {
                        loop = thread;
                    }
                }
            }
            Thread.sleep(10);
        }
    }

    /** Start-up by keys: English, sound off, the logo skipped (if still shown), the splash waited out. */
    static MainMenu toMainMenu(int width, int height) throws Exception {
        start(width, height);
        waitFor(LanguageScreen.class);
        key(LEFT_SOFT);
        waitFor(SoundPrompt.class);
        key(RIGHT_SOFT);
        // 49 is the MIDP code of key 1. It skips the logo if it is still up; waitFor then waits
        // out the splash.
        key(49);
        return (MainMenu) waitFor(MainMenu.class);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** A key pressed and let go, as the emulator window sends it; returns once the program handled it. */
    static void key(int code) throws Exception {
        // Press and release both go in before the wait, so the program sees one whole stroke.
        display().keyPressed(code);
        display().keyReleased(code);
        handled();
    }

    /**
     * Only a press, so the key stays held until release() is called. This is used for holding key
     * 5 to glide.
     */
    static void press(int code) throws Exception {
        display().keyPressed(code);
        handled();
    }

    static void release(int code) throws Exception {
        display().keyReleased(code);
        handled();
    }

    /**
     * A key pressed and let go at the moment the value holds. A test cannot time a key to a frame,
     * so the frame loop is held while the key goes in: the game takes it before it moves on.
     */
    static void keyWhen(int code, Callable<Boolean> moment) throws Exception {
        // The limit covers all tries together, not each try.
        long end = System.currentTimeMillis() + LIMIT;
        while (true) {
            if (moment.call().booleanValue()) {
                // The value is checked again once the loop is held. A frame may have run between
                // the first check and the pause and moved it out of the window; then the clock
                // resumes and the loop tries again.
                Clock.pause();
                assertEquals(Boolean.TRUE, settle(() -> Boolean.valueOf(betweenFrames()), Boolean.TRUE));
                if (moment.call().booleanValue()) {
                    display().keyPressed(code);
                    display().keyReleased(code);
                    // The clock must resume before idle(), because a held loop never takes the
                    // key.
                    delivered();
                    Clock.resume();
                    idle();
                    return;
                }
                Clock.resume();
            }
            assertTrue("the moment for key " + code + " did not come", System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    /** Waits until the emulator has handed the keys sent so far to the canvas, then until the frame loop took them. */
    private static void handled() throws Exception {
        // Delivery comes first. Without it the key queue could be empty only because the event has
        // not reached the canvas yet.
        delivered();
        idle();
    }

    /** The key events go through the emulator's event queue: a call queued after them runs once they are delivered. */
    private static void delivered() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // callSerially runs after the events already queued, so the flag shows that they went
        // through.
        Display.getDisplay(midlet).callSerially(() -> done.set(true));
        assertEquals(Boolean.TRUE, settle(() -> Boolean.valueOf(done.get()), Boolean.TRUE));
    }

    /** Waits until the frame loop has taken every queued key and finished that frame (or has ended). */
    static void idle() throws Exception {
        // The same Vector the game fills, read on every poll.
        Vector keys = (Vector) field(Clock.class, "keys");
        // A loop that has ended never empties the queue, so it must not hold the wait for the full
        // limit.
        assertEquals(Boolean.TRUE, settle(() -> Boolean.valueOf(keys.isEmpty() || !loop.isAlive()), Boolean.TRUE));
        // An empty queue means only that the keys were taken; the frame that took them may still
        // be running.
        assertEquals(Boolean.TRUE, settle(() -> Boolean.valueOf(betweenFrames()), Boolean.TRUE));
    }

    /** True while the frame loop sleeps between two frames, or once it has ended. */
    private static boolean betweenFrames() {
        // The stack is taken before the alive check. A thread that ends in between gives an empty
        // stack, and the check then answers true instead of false.
        StackTraceElement[] stack = loop.getStackTrace();
        if (!loop.isAlive()) {
            return true;
        }
        int i = 0;
        // Skips the frames of Thread (sleep and what it calls). The loop counts as between frames
        // only if at least one such frame is there and the next frame belongs to MainMidlet, so a
        // sleep inside game code does not count.
        while (i < stack.length && stack[i].getClassName().equals(Thread.class.getName())) {
            i++;
        }
        return i > 0 && i < stack.length && stack[i].getClassName().equals(MainMidlet.class.getName());
    }

    static ScreenManager screen() {
        return ScreenManager.getCurrent();
    }

    /** Waits until a screen of the class is shown, and shown whole (the frame that set it has ended). */
    static ScreenManager waitFor(Class screenClass) throws Exception {
        // The result is checked on the next line so that a failure names the screen shown.
        settle(() -> Boolean.valueOf(screenClass.isInstance(screen())), Boolean.TRUE);
        assertTrue("expected " + screenClass.getSimpleName() + ", shown: " + screen(), screenClass.isInstance(screen()));
        idle();
        return screen();
    }

    /** Moves the selection of the menu shown with UP / DOWN, then chooses the item with the left soft key. */
    static void choose(int item) throws Exception {
        // Only menu screens have selectedIndex. One key per step, each waited for: from 0 to item
        // 3 takes three DOWN. No wrap is used.
        int selected = ((app.ui.Menu) screen()).selectedIndex;
        for (; selected < item; selected++) {
            key(DOWN);
        }
        for (; selected > item; selected--) {
            key(UP);
        }
        key(LEFT_SOFT);
    }

    /** The value once it equals the expected one, or the last value after the limit. */
    static Object settle(Callable value, Object expected) throws Exception {
        return settle(value, expected, LIMIT);
    }

    /**
     * The value is always read at least once, even with a limit of 0. expected must not be null.
     */
    static Object settle(Callable value, Object expected, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Object last = value.call();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            last = value.call();
        }
        return last;
    }

    static void waitForState(Catapult rat, int state) throws Exception {
        // On timeout the assertion shows the last state seen.
        assertEquals(Integer.valueOf(state), settle(() -> Integer.valueOf(rat.getState()), Integer.valueOf(state)));
    }

    /** Waits until the frame loop has ended and the program has saved its stores on the way out. */
    static void waitForExit() throws InterruptedException {
        // join returns after LIMIT even if the loop still runs; the assertion then fails.
        loop.join(LIMIT);
        assertTrue(!loop.isAlive());
    }

    /** A field as the object itself holds it (static when the target is a class). */
    static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only the class's own fields, so the walk goes up the superclasses.
        // A field in a subclass wins over one of the same name above it.
        Class start = target instanceof Class ? (Class) target : target.getClass();
        for (Class c = start; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // Static fields are read with a null target.
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The lines of a text box or panel, joined by spaces. */
    static String lines(Object box) throws Exception {
        // A TextArea keeps its text in "lines", other boxes in "items".
        Vector lines = (Vector) field(box, box instanceof app.ui.TextArea ? "lines" : "items");
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            // Lines "a" and "b" give "a b".
            all.append(i == 0 ? "" : " ").append(lines.elementAt(i));
        }
        return all.toString();
    }

    /** The text of a key in the language shown. */
    static String text(String key) {
        return Clock.texts.getText(OptionsMenu.languageIndex, key);
    }
}
