/*
 * Drives one level from start to play: initGame seeds shared state, beginLoading resets a step
 * counter, and each load call then performs one step. Those steps open the resource, parse a Level
 * into GameWorld, lay it out for the screen and initialise it. finishLoading picks a normal or
 * mirrored HUD by screen orientation and starts play. After that, update and draw forward each
 * frame to GameWorld, and the two input handlers turn a press or release into the current hero's
 * next state change.
 */
package app.cannon;

import app.game2.ResourceLoader;
import app.menu.GameHud;
import app.menu.MirroredGameHud;
import core.Component;
import game.graphics.Draw;
import java.io.DataInputStream;
import java.io.InputStream;
import ui.Canvas2;

public final class GameEngine extends Component {

	
	private DataInputStream stream = null;

	private int loadingStep = 0;
	

	public GameEngine() {
	}

	public final int initGame() {

		AchievementPopup.load();
		
		core.RandomGenerator.init();
		// The int cast applies before the remainder, so the seed lies between -999 and 999.
		core.RandomGenerator.setSeed((int) System.currentTimeMillis() % 1000);

		return 1;
	}

	/**
	 * Must run before the first load call; otherwise load resumes from the previous level's last
	 * step.
	 */
	public final int beginLoading() {
		stream = null;
		loadingStep = 0;

		return 1;
	}

	/**
	 * Returns 1 after a step succeeds, and 0 on a missing resource or any exception; once step 4
	 * is reached, further calls do nothing but return 1.
	 */
	public final int load(String name) {

		try {
			if (loadingStep == 0) 
                    {
                        InputStream is = ResourceLoader.getResource(name);
			if (is == null) {
				// A missing resource still advances the step, so the next call skips parsing
				// because stream stays null.
				loadingStep = 1;

				return 0;
			}

			stream = new DataInputStream(is);
			loadingStep = 1;
                    } 
                    else if (loadingStep == 1) {
                        if (stream != null) {
                            GameWorld.currentLevel = new Level();
                            GameWorld.currentLevel.load(stream);
                        }
                        loadingStep = 2;

                    } else if (loadingStep == 2) {
                        GameWorld.layoutForScreen();

                        loadingStep = 3;

                    } else if (loadingStep == 3) {
                        GameWorld.initLevel();

                        loadingStep = 4;
                    }
                        return 1;

		} 
                catch (Exception e) {
			core.Log.log(16, "Engine " + name + " loading error!!!");
			return 0;
		}
	}

	public final int finishLoading() {

		// A screen taller than it is wide selects the mirrored HUD and mirrored drawing.
		if (core.Display2.width < core.Display2.height) {
			Draw.mirror = true;
                        Canvas2.setCurrent(new MirroredGameHud());
		} 
                else {
			Draw.mirror = false;
                        Canvas2.setCurrent(new GameHud());
		}

		core.Display2.startPlay();

		return 1;
	}

	public final void update(long dt) {

		// Narrows the long frame time to int for GameWorld.
		GameWorld.update((int) dt);
	}

	public final void draw() {

		GameWorld.renderBackground();
		GameWorld.updateStage();
	}

	public final void onTouch(core.KeyEvent ev) {

		if (GameWorld.active == false) return;

		try {

			// Type 1 is a press: it moves the hero from state 0 to walking, from 2 to preparing,
			// from 4 to a flash and launch, or starts holding in state 5; type 0 is a release and
			// ends holding only in state 5.
			if (ev.type == 1) {
				core.Display2.getTime();

				if (GameWorld.getCurrentHero().getState() == 0) GameWorld.getCurrentHero().startWalking();
				else if (GameWorld.getCurrentHero().getState() == 2) GameWorld.getCurrentHero().startPreparing();
				else if (GameWorld.getCurrentHero().getState() == 4) {
					Hero.triggerFlash();
					GameWorld.getCurrentHero().launch();
				}
                                else if (GameWorld.getCurrentHero().getState() == 5) GameWorld.getCurrentHero().setHolding(true);
			} 
                        else if (ev.type == 0) if (GameWorld.getCurrentHero().getState() == 5) GameWorld.getCurrentHero().setHolding(false);
		} 
                catch (Exception e) {
			core.Log.log(8, "Warning: Exception when processing touch commands");

			e.printStackTrace();
		}
	}

	public final void onKey(core.PointerEvent ev) {

		if (GameWorld.active == false) return;

		// Key 53 follows the same press and release mapping as onTouch.
		if (ev.pressed == true) {
			if (ev.key == 53) {
				if (GameWorld.getCurrentHero().getState() == 0) GameWorld.getCurrentHero().startWalking();
				else if (GameWorld.getCurrentHero().getState() == 2) GameWorld.getCurrentHero().startPreparing();
				else if (GameWorld.getCurrentHero().getState() == 4) {
					Hero.triggerFlash();
					GameWorld.getCurrentHero().launch();
				}
                                else if (GameWorld.getCurrentHero().getState() == 5) GameWorld.getCurrentHero().setHolding(true);
			}
		} 
                else {
			if (ev.key == 53) if (GameWorld.getCurrentHero().getState() == 5) GameWorld.getCurrentHero().setHolding(false);
		}
	}
}
