/*
 * Connects the engine module's lifecycle to the game. initGame starts the popups and seeds the
 * random generator, and prepareLoading and loadLevelStep load a level one stage per call.
 * enterGame picks the first screen by orientation, and the update and draw calls pass straight to
 * Gameplay. Touch and key input both drive the current rat through the same state checks and set
 * Catapult's shared aiming and released flags.
 */
package achievements;

import app.game.ResourceLoader;
import app.screens.GameHud;
import app.screens.TutorialMenu;
import core.Clock;
import core.KeyEvent;
import core.Log;
import core.RandomGenerator;
import core.TouchEvent;
import framework.EngineModule;
import graphics.GraphicsUtil;
import java.io.DataInputStream;
import java.io.InputStream;
import app.ui.ScreenManager;

public final class GameEngine extends EngineModule {
   private DataInputStream input = null;
   private int loadStage = 0;
   private boolean touchDown = false;

   public final int initGame() {
      AchievementPopup.start();
      MissionPopup.reset();
      RandomGenerator.init();
      // The long time is cut to an int before the remainder is taken, so the seed can be negative
      // and lies between -999 and 999.
      RandomGenerator.setSeed((int)System.currentTimeMillis() % 1000);
      return 1;
   }
   /**
    * Must run before the first loadLevelStep, which relies on starting at stage 0 with no stream.
    */
   public final int prepareLoading() {
      this.input = null;
      this.loadStage = 0;
      return 1;
   }

   /**
    * Does one stage per call and returns 1 to go on: open the resource, read the level, fit it to
    * the screen, then start the game; after stage 3 every call returns 1 without work. A missing
    * resource returns 0 but still moves to stage 1, where the null stream skips building the
    * level. An exception logs, returns 0 and leaves the stage unchanged.
    */
   public final int loadLevelStep(String path) {
      try {
         if(this.loadStage == 0) {
            InputStream stream;
            if((stream = ResourceLoader.openResource(path)) == null) {
               stream = null;
            }

            if(stream == null) {
               this.loadStage = 1;
               return 0;
            }

            this.input = new DataInputStream(stream);
            this.loadStage = 1;
            return 1;
         } else if(this.loadStage == 1) {
            if(this.input != null) {
               Gameplay.levelMap = new GameLevel();
               Gameplay.levelMap.load(this.input);
            }

            this.loadStage = 2;
            return 1;
         } else if(this.loadStage == 2) {
            Gameplay.fitToScreen();
            this.loadStage = 3;
            return 1;
         } else if(this.loadStage == 3) {
            Gameplay.startGame();
            this.loadStage = 4;
            return 1;
         } else {
            return 1;
         }
      } catch (Exception e) {
         Log.log(16, "Engine " + path + " loading error!!!");
         return 0;
      }
   }

   public final int enterGame() {
      // Screens taller than they are wide set the mirrored flag and open the game HUD; all others
      // clear it and open the tutorial menu.
      if(Clock.screenWidth < Clock.screenHeight) {
         GraphicsUtil.mirrored = true;
         ScreenManager.setScreen(new GameHud());
      } else {
         GraphicsUtil.mirrored = false;
         ScreenManager.setScreen(new TutorialMenu());
      }

      Clock.onScreenChanged();
      return 1;
   }

   public final void updateGame(long time) {
      Gameplay.update((int)time);
   }

   public final void drawGame() {
      Gameplay.drawBackground();
      Gameplay.drawRatsAndAdvance();
   }

   public final void onTouch(TouchEvent event) {
      if(!Gameplay.running) {
         return;
      } else {
         try {
            // Action 1 counts as a press and 0 as a release; touchDown makes a held press act once
            // until the release arrives.
            if(event.action == 1 && !this.touchDown) {
               this.touchDown = true;
               Clock.currentTime();
               if(Gameplay.getCurrentRat().getState() == 0) {
                  Gameplay.getCurrentRat().startWalking();
               } else if(Gameplay.getCurrentRat().getState() == 2 && !Catapult.aiming) {
                  Catapult.aiming = true;
                  if(CareerData.hintsShown[1] < 3) {
                     ScreenManager.getCurrent().showTutorialStep(2);
                     ++CareerData.hintsShown[1];
                  }
               } else if(Gameplay.getCurrentRat().getState() == 2 && Catapult.aiming) {
                  Catapult.released = true;
                  Gameplay.getCurrentRat().startPrepare();
               } else if(Gameplay.getCurrentRat().getState() == 5) {
                  // In state 5 steering stays on only while the press lasts; the release branch
                  // below turns it off.
                  Gameplay.getCurrentRat().setSteering(true);
               }
            } else if(event.action == 0) {
               this.touchDown = false;
               if(Gameplay.getCurrentRat().getState() == 5) {
                  Gameplay.getCurrentRat().setSteering(false);
               }
            }
         } catch (Exception e) {
            Log.log(8, "Warning: Exception when processing touch commands");
            e.printStackTrace();
         }
      }
   }

   /**
    * Repeats the touch logic for key code 53, but without a held flag, so every pressed event
    * acts.
    */
   public final void onKey(KeyEvent key) {
      if(!Gameplay.running) {
         return;
      } else if(key.pressed) {
         if(key.keyCode == 53) {
            if(Gameplay.getCurrentRat().getState() == 0) {
               Gameplay.getCurrentRat().startWalking();
            } else if(Gameplay.getCurrentRat().getState() == 2 && !Catapult.aiming) {
               Catapult.aiming = true;
               if(CareerData.hintsShown[1] < 3) {
                  ScreenManager.getCurrent().showTutorialStep(2);
                  ++CareerData.hintsShown[1];
               }
            } else if(Gameplay.getCurrentRat().getState() == 2 && Catapult.aiming) {
               Catapult.released = true;
               Gameplay.getCurrentRat().startPrepare();
            } else if(Gameplay.getCurrentRat().getState() == 5) {
               Gameplay.getCurrentRat().setSteering(true);
            }

         }
      } else {
         if(key.keyCode == 53) {
            if(Gameplay.getCurrentRat().getState() == 5) {
               Gameplay.getCurrentRat().setSteering(false);
            }

         }
      }
   }
}
