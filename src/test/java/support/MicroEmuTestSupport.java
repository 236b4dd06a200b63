package support;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.log.StdOutAppender;

/** MicroEmulator 2.0.4 without a window (same wiring as org.microemu.app.Headless) for JUnit. */
public final class MicroEmuTestSupport {
    private static Common common;
    private static MIDlet idleMIDlet;

    private MicroEmuTestSupport() {
    }

    /** Do-nothing MIDlet used as "current MIDlet": Image.createImage(String) resolves names through its class. */
    public static final class TestMIDlet extends MIDlet {
        protected void startApp() {
        }
        protected void pauseApp() {
        }
        protected void destroyApp(boolean unconditional) {
        }
    }

    public static synchronized void init() {
        // Synchronized and idempotent, so any number of test classes share one emulator; only the
        // first call configures it.
        if (common != null) {
            return;
        }
        StdOutAppender.enabled = false; // silence emulator debug log (same as --quiet)
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // A name without a leading "/" resolves relative to this class's package, not the
            // classpath root.
            public InputStream getResourceAsStream(String name) { return MicroEmuTestSupport.class.getResourceAsStream(name); }
            // Platform requests always report not handled.
            public boolean platformRequest(String url) { return false; }
        };
        common = new Common(context);
        List params = new ArrayList();
        params.add("--rms");
        params.add("memory"); // RMS only in this JVM; nothing under ~/.microemulator
        DeviceEntry device = new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false);
        common.initParams(params, device, J2SEDevice.class);
        // Without a current MIDlet, Image.createImage("/x.png") resolves via java.lang.Class (boot loader)
        // and fails on Java 9+; a MIDlet loaded by the test class loader fixes that.
        idleMIDlet = new TestMIDlet();
        // The thread context is cleared so the idle MIDlet stays current without being bound to
        // any MIDletContext.
        MIDletBridge.setThreadMIDletContext(null);
        MIDletBridge.setCurrentMIDlet(idleMIDlet);
    }

    /** Instantiate and start a MIDlet the way org.microemu.app.Common.startMidlet does. */
    public static MIDlet startMIDlet(Class midletClass) throws Exception {
        init();
        MIDletContext context = new MIDletContext();
        // Set before construction so the new MIDlet attaches to this context; cleared in finally
        // so a failing constructor leaves no context behind for later MIDlets on this thread.
        MIDletBridge.setThreadMIDletContext(context);
        try {
            MIDlet midlet = (MIDlet) midletClass.newInstance();
            context.getMIDletAccess().startApp(); // also makes it the current MIDlet
            return midlet;
        } finally {
            MIDletBridge.setThreadMIDletContext(null);
        }
    }

    public static void destroyMIDlet(MIDlet midlet) throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Restores the idle MIDlet so image loading by name keeps working after the tested MIDlet
        // is gone.
        MIDletBridge.setCurrentMIDlet(idleMIDlet);
    }

    /** Display.setCurrent() is asynchronous (event thread): wait for it. */
    public static Displayable waitForCurrent(MIDlet midlet, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Displayable d;
        // Returns null if nothing became current before the deadline; a timeout of 0 checks
        // exactly once.
        while ((d = Display.getDisplay(midlet).getCurrent()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return d;
    }

    /** Key as the emulator window delivers it (GameCanvas key state + keyPressed/keyReleased). */
    public static void pressKey(MIDlet midlet, int keyCode) {
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Release follows press immediately, so a key held across frames is never simulated.
        da.keyPressed(keyCode);
        da.keyReleased(keyCode);
    }

    /** Paint the current Displayable into an off-screen Image ("headless screenshot"). */
    public static Image snapshot(MIDlet midlet) {
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        Displayable d = da.getCurrent();
        // Needs a current Displayable (see waitForCurrent); the image takes its size, not the
        // device screen's.
        Image img = Image.createImage(d.getWidth(), d.getHeight());
        da.paint(img.getGraphics());
        return img;
    }

    /** Drop every record store (memory RMS). */
    public static void resetRms() {
        MIDletBridge.getRecordStoreManager().deleteStores();
    }

    /** Writes a store's record 1, as a program saves it. */
    public static void writeStore(String name, byte[] data) throws Exception {
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
        // Only a new or emptied store gets ID 1; writing twice adds record 2 and readStore still
        // returns the first.
        store.addRecord(data, 0, data.length);
        store.closeRecordStore();
    }

    /** Reads a store's record 1; fails when the store was never saved. */
    public static java.io.DataInputStream readStore(String name) throws Exception {
        // Throws if the store does not exist; getRecord throws if record 1 is missing.
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
    }
}
