/*
 * Turns digit, star and hash key presses into three-digit debug codes. Digits build the code in
 * static fields, star clears it, and hash applies it: adding played games, unlocking an
 * achievement, or toggling the FPS text or the memory bar. drawDebugOverlay reads the two toggles
 * on each call and draws whatever they have switched on.
 */
package app.menu;

import core.Display2;
import core.StringUtil;
import app.cannon.AchievementStore;
import app.cannon.UserCareer;
import game.graphics.Draw;

public final class CheatHandler {
	/**
	 * Code built so far; digits fill hundreds, tens, then units, so pressing 2, 0, 5 yields 205.
	 */
	private static int cheatVal = 0;
	private static int digitCount = 0;
	private static boolean fps = false;
	private static boolean mem = false;

	public static void onKey(int keyCode) {
		switch (keyCode) {
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:

				// Key codes 48 to 57 are the ASCII digits, so subtracting 48 gives 0 to 9.
				int num = keyCode - 48; // Number 0..9 pressed

				// A fourth digit starts a new code: pressing 1 after 9, 9, 8 clears to 0 and
				// leaves 100 with one digit counted.
				if (digitCount == 3) {
					// Reset cheat code
					cheatVal = 0;
					digitCount = 0;
				}

				if (digitCount == 0) {
					cheatVal += 100 * num;
				}
				if (digitCount == 1) {
					cheatVal += 10 * num;
				}
				if (digitCount == 2) {
					cheatVal += num;
				}

				digitCount++;
			break;

			case 42: // *

				cheatVal = 0;
				digitCount = 0;

			break;

			case 35: // #

				// Hash does not clear the code, so pressing it again reapplies it: code 100 twice
				// adds 1000 games, and 998 twice turns the memory bar back off.
				if (cheatVal == 100) {
					UserCareer.gamesPlayed += 500;
				} else if (cheatVal == 101 || cheatVal == 103 || cheatVal == 104) {
					// Reserved codes, no effect
				} else if (cheatVal >= 200 && cheatVal <= 209) {
					// Unlock achievement 0..9
					AchievementStore.unlock(cheatVal - 200);
				} else if (cheatVal == 998) {
					// Show memory usage
					mem = !mem;
				} else if (cheatVal == 999) {
					// Show FPS
					fps = !fps;
				}

			break;
		}
	}

	public static void drawDebugOverlay() {
		if (fps) {
			Draw.setColor(0xff7070);
			StringUtil.drawText(Display2.font.wrap("FPS: " + Display2.fps), 0, Display2.height, 36, 0);
		}
		if (mem) {
			long freeMem = Runtime.getRuntime().freeMemory() / 1024L;
			long totalMem = Runtime.getRuntime().totalMemory() / 1024L;
			// Fraction of the heap in use: 1024 KB free of 4096 KB gives 0.75, so red covers three
			// quarters of the green bar.
			float memUsage = 1.0f - (float) freeMem / totalMem;
			int maxW = Display2.width;
			int memW = (int) (maxW * memUsage);
			Draw.setColor(0x40f040);
			Draw.fillRect(0, 0, maxW, 8);
			Draw.setColor(0xff4040);
			Draw.fillRect(0, 0, memW, 8);
		}
	}
}
