/*
 * Shows one achievement banner at a time and queues the rest. push starts a banner at once when
 * idle, or appends it to the queue while one is showing. update runs each frame and times the
 * banner from lastShownTime. After 3000 ms it starts the next queued entry or goes idle. A
 * lastShownTime of 0 means no banner is active, and start must load icon before update draws.
 */
package achievements;

import core.Clock;
import core.TextRenderer;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

import java.util.Vector;

public final class AchievementPopup {
	
	/**
	 * Pending entries in arrival order; update takes them from the front.
	 */
	private static Vector queue;
	private static long lastShownTime;
	private static SpriteImage icon;
	private static String text = "";
	
	static {
		queue = new Vector();
		lastShownTime 	= 0L;
		icon			= null;
		new String();
	}
	
	public static void start() {
		lastShownTime 	= 0L;
		icon			= ImageCache.getShared("/menu/popup_achieve.png");
	}
	
	public static void update() {
		
		if (lastShownTime > 0L) {
			
			long elapsedTime = Clock.currentTime() - lastShownTime;
			
			if (elapsedTime > 3000L) {
				
				if (queue.size() > 0) {
					
					int next = ((PendingMission)queue.elementAt(0)).missionIndex;
					
					queue.removeElementAt(0);
					showAchievement(next);
					
					return;
				}
				
				lastShownTime = 0L;
			} else {
				
				float offset = 0.0f;
				
				// Only an offset of exactly 1.0 is drawn below, which holds from 300 ms through
				// 2500 ms inclusive; e.g. 300/300 gives 1.0.
				if (elapsedTime <= 300L) {
					offset = (float)elapsedTime / 300.0f;
				} else if (elapsedTime <= 2500L) {
					offset = 1.0f;
				} else if (elapsedTime <= 2800L) {
					offset = 1.0f - (float)(elapsedTime - 2500L) / 300.0f;
				} else if (elapsedTime <= 3000L) {
					offset = 0.0f;
				}
				
				if (offset == 1.0f) {
					// In landscape the icon sits bottom-centre (anchor 33 is HCENTER|BOTTOM);
					// otherwise it sits at the left edge, vertically centred (anchor 6 is
					// VCENTER|LEFT).
					if (Clock.screenWidth > Clock.screenHeight) {
						GraphicsUtil.drawSprite(icon, Clock.screenWidth / 2, Clock.screenHeight, 33);
						TextRenderer.draw(text, Clock.screenWidth / 2, Clock.screenHeight - icon.getHeight() / 2, 3, 0);
					} else {
						GraphicsUtil.drawSprite(icon, 0, Clock.screenHeight / 2, 6);
						TextRenderer.draw(text, icon.getWidth() / 2, Clock.screenHeight / 2, 3);
					}
				}
			}
		}
	}
	
	public static void push(int index) {
		
		if (lastShownTime > 0L) {
			
			PendingMission miss = new PendingMission();
			
			miss.missionIndex = index;
			queue.addElement(miss);
		} else {
			showAchievement(index);
		}
	}
	
	private static void showAchievement(int index) {
		
		lastShownTime = Clock.currentTime();
		
		// For index 100 or more the timer restarts but text keeps the previous banner's string.
		if (index < 100) {
			text = Clock.texts.getText(OptionsMenu.languageIndex, Achievements.getName(index));
		}
	}
}
