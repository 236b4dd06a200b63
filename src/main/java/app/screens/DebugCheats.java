package app.screens;

import core.Clock;
import core.TextRenderer;
import achievements.CareerData;
import graphics.GraphicsUtil;

/**
 * Debug cheat system that parses secret keycodes.
 * Supports: 100 (credits +500), 999 toggle FPS counter,
 * 998 toggle memory bar. Resets on '*' key press.
 */
public final class DebugCheats {

    /** Accumulated numeric cheat input built from digit key presses. */
    private static int cheatInput;

    /** Count of digit keys pressed since the last reset. */
    private static int digitCount = 0;

    /** Whether the FPS counter overlay is visible. */
    private static boolean showFps = false;

    /** Whether the memory usage bar is visible. */
    private static boolean showMemory = false;

    /**
     * Process a key press for cheat code detection.
     * Builds numeric input from number keys and activates cheats on '#' trigger.
     *
     * @param keyCode the raw key code from the device
     */
    public static void onKey(int keyCode) {
        // Input is three decimal digits followed by '#'. cheatInput keeps its value after '#', so
        // pressing '#' again applies the same code again; for example, 100 grants another 500
        // credits each time.
        switch (keyCode) {
            case 35: // '#' - cheat code confirmation
                switch (cheatInput) {
                    case 100:
                        // Give player 500 credits
                        CareerData.credits += 500;
                        return;

                    case 101:
                    case 103:
                    case 104:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    // Every code not handled below does nothing.
                    default:
                        return;

                    case 999:
                        // Toggle FPS display
                        showFps = !showFps;
                        return;

                    case 998:
                        // Toggle memory bar display
                        showMemory = !showMemory;
                        break;
                }
                return;

            case 42: // '*' - reset cheat input
                cheatInput = 0;
                digitCount = 0;
                return;

            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                // Digits fill the hundreds, tens and ones places in that order. Keys 9, 9, 9 give
                // 900 + 90 + 9 = 999. A single 1 already gives 100. A fourth digit discards the
                // old value and starts a new number.
                int digit = keyCode - 48;
                if (digitCount == 3) {
                    cheatInput = 0;
                    digitCount = 0;
                }
                if (digitCount == 0) {
                    cheatInput += 100 * digit;
                }
                if (digitCount == 1) {
                    cheatInput += 10 * digit;
                }
                if (digitCount == 2) {
                    cheatInput += digit;
                }
                digitCount++;
                return;
        }
    }

    /**
     * Render the active debug overlays (FPS counter and/or memory bar).
     */
    public static void paintOverlay() {
        if (showFps) {
            GraphicsUtil.setColor(0xFF7070);
            String fpsText = Clock.font.encode((new StringBuffer()).append("FPS: ").append(Clock.fps).toString());
            TextRenderer.draw(fpsText, 0, Clock.screenHeight, 36, 0);
        }
        if (showMemory) {
            int screenWidth = Clock.screenWidth;
            // Fraction of the heap in use, computed in KB. With 1024 KB free of 4096 KB the ratio
            // is 0.75, so the red bar covers three quarters of the green one.
            float ratio = 1.0F - (float) (Runtime.getRuntime().freeMemory() / 1024L) / (float) (Runtime.getRuntime().totalMemory() / 1024L);
            int width = (int) ((float) screenWidth * ratio);
            GraphicsUtil.setColor(0x40F040);
            GraphicsUtil.fillRect(0, 0, screenWidth, 8);
            GraphicsUtil.setColor(0xFF4040);
            GraphicsUtil.fillRect(0, 0, width, 8);
        }
    }
}
