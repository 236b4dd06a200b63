/*
 * Shows a mission-complete banner for three seconds at a time and queues later completions until
 * the current one has run out. enqueue starts a banner at once when none is showing. render must
 * be called every frame, because it is what ends a banner and starts the next queued one.
 */
package achievements;

import app.game.OptionsMenu;
import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import java.util.Vector;

public final class MissionPopup {
   private static Vector queue = new Vector();
   private static long shownAt = 0L;
   private static SpriteImage icon = null;
   private static String text = new String();

   public static void reset() {
      shownAt = 0L;
      icon = ImageCache.getShared("/menu/popup_mission.png");
   }

   public static void render() {
      if(shownAt > 0L) {
         long elapsed;
         if((elapsed = Clock.currentTime() - shownAt) > 3000L) {
            if(queue.size() > 0) {
               int index;
               index = ((PendingMission)queue.elementAt(0)).missionIndex;
               queue.removeElementAt(0);
               shownAt = Clock.currentTime();
               // An index of 100 or more keeps the previous text. MissionManager passes the active
               // position 0 to 2, which shows as "1: " to "3: ".
               if(index < 100) {
                  text = Clock.font.encode((new StringBuffer()).append("").append(index + 1).append(": ").toString()) + Clock.texts.getText(OptionsMenu.languageIndex, "TID_MISSION_COMPLETE");
               }
            } else {
               shownAt = 0L;
            }

         } else {
            // fade in, hold, fade out; drawn only while fully visible
            float alpha = 0.0F;
            if(elapsed <= 300L) {
               alpha = (float)elapsed / 300.0F;
            } else if(elapsed <= 2500L) {
               alpha = 1.0F;
            } else if(elapsed <= 2800L) {
               alpha = 1.0F - (float)(elapsed - 2500L) / 300.0F;
            } else if(elapsed <= 3000L) {
               alpha = 0.0F;
            }

            // The banner is drawn only from 300 to 2500 ms; for example, at 2650 ms alpha is 0.5
            // and nothing is drawn.
            if(alpha == 1.0F) {
               // Landscape anchors at the horizontal middle of the bottom edge; portrait anchors
               // at the middle of the left edge.
               if(Clock.screenWidth > Clock.screenHeight) {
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

   public static void enqueue(int index) {
      if(shownAt > 0L) {
         PendingMission pending;
         (pending = new PendingMission()).missionIndex = index;
         queue.addElement(pending);
      } else {
         shownAt = Clock.currentTime();
         if(index < 100) {
            text = Clock.font.encode((new StringBuffer()).append("").append(index + 1).append(": ").toString()) + Clock.texts.getText(OptionsMenu.languageIndex, "TID_MISSION_COMPLETE");
         }

      }
   }
}
