package gameb;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.menu.ExitConfirmMenu;
import core.Display2;
import support.MicroEmuTestSupport;

/** A cheat code unlocks an achievement with its popup; unlocks are saved on exit. */
public class AchievementsTest {

    /**
     * One pixel as RGB with alpha masked off, so a screen snapshot and an image file compare
     * alike.
     */
    private static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }

    /**
     * A code is the star key (42), the digits and the pound key (35); a digit char widens to its
     * own MIDP key code, so '2' sends 50.
     */
    private static void code(String digits) throws InterruptedException {
        GameB.key(42);
        for (int i = 0; i < digits.length(); i++) {
            GameB.key(digits.charAt(i));
        }
        GameB.key(35);
    }

    @Test
    public void cheatCodeUnlocksAnAchievementWithItsPopup() throws Exception {
        GameB.toMainMenu(320, 240);
        Image popup = Image.createImage("/menu/achievement_popup.png");
        // The popup is centred at the bottom; the probe is 2 pixels in from its bottom-left
        // corner. On 320 wide, a 100-wide popup gives x = 160 - 50 + 2 = 112.
        int x = Display2.width / 2 - popup.getWidth() / 2 + 2;
        int y = Display2.height - 2;
        // Before the code the probe must differ, or the match below would prove nothing.
        assertTrue(rgb(MicroEmuTestSupport.snapshot(GameB.midlet), x, y) != rgb(popup, 2, popup.getHeight() - 2));

        code("203");
        boolean shown = false;
        long end = System.currentTimeMillis() + GameB.LIMIT;
        // Polled every 20 ms, since the popup appears some frames after the key and need not stay.
        while (!shown && System.currentTimeMillis() < end) {
            shown = rgb(MicroEmuTestSupport.snapshot(GameB.midlet), x, y) == rgb(popup, 2, popup.getHeight() - 2);
            Thread.sleep(20);
        }
        assertTrue("the achievement popup shows", shown);

        // codes past the ten achievements do nothing: the program goes on and exits as asked
        code("215");
        // the other nine of the first ten unlock the last one too
        for (int i = 0; i < 9; i++) {
            // "20" + i gives 200 to 209; 203 is entered again and must do no harm.
            code("20" + i);
        }
        GameB.choose(3);
        GameB.waitFor(ExitConfirmMenu.class);
        GameB.key(GameB.LEFT_SOFT);
        GameB.waitForExit();

        // Read after the exit, so these are the saved values; the first ten booleans are the ten
        // achievements.
        DataInputStream in = MicroEmuTestSupport.readStore("B-Achievements");
        for (int i = 0; i < 10; i++) {
            assertTrue("achievement " + i, in.readBoolean());
        }
    }
}
