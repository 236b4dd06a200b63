/*
 * Runs one level of a side-scrolling launch game in static state. layoutForScreen sets the shared
 * scale and centring offsets, and copies the offsets into ItemSprites. initLevel needs
 * currentLevel already set: it scatters randomly placed pickups along the level into an EntityGrid
 * keyed by 512-unit chunks, then creates five heroes and starts the first one walking. Each frame,
 * update advances every hero and the pickup chunks near the camera, then moves the camera.
 * renderBackground draws parallax layers and nearby pickups, and updateStage draws the heroes and
 * moves on to the next hero, or to the end screen once the last hero finishes.
 */
package app.cannon;

import core.Display2;
import core.RandomGenerator;
import app.menu.ScoreBoardScreen;
import app.menu.ScoreScreen;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;

public final class GameWorld {
    /**
     * initLevel splits this level and renderBackground draws from it, so it must be assigned
     * before either runs.
     */
    public static Level currentLevel = null;
    private static EntityGrid pickupGrid = null;
    public static float offsetX = 0;
    public static float offsetY = 0;
    public static float scale = 1;
    public static boolean paused = false;
    protected static int frameDelta = 0;
    /**
     * Sum of the frame times passed to update since initLevel. It does not grow while paused.
     */
    protected static int elapsedTime = 0;
    private static int frameCount = 0;
    /**
     * Holds five heroes that play one after another. currentIndex picks the one the camera follows
     * and whose finish is checked.
     */
    private static Hero[] items = null;
    private static int currentIndex = 0;
    public static float cameraX;
    public static float cameraY;
    public static boolean active = false;
    /**
     * The end sequence is armed once by updateStage: endTimer starts at 500 and counts down by
     * frame time, and endState -1 tells update to switch screens when it reaches zero.
     */
    private static boolean endPending = false;
    private static int endTimer = 0;
    private static int endState = 0;
    private static Sprite[] backgrounds = null;
    private static Sprite flashImage = null;
    private static float flashAlpha;

    public static void layoutForScreen() {
        Hero.loadSprites();
        if (Display2.width >= Display2.height) {
            float scaleX = (float) Display2.width / (float) 800;
            float scaleY = (float) Display2.height / (float) 480;

            if (scaleX < scaleY) {
                scale = scaleX;
            } else {
                scale = scaleY;
            }

            scale = 0.2f;

            // Centres the 800x480 design area. On an 800x480 screen with scale 0.2 this gives
            // offsetX = (800 - 160) / 2 = 320 and offsetY = (480 - 96) / 2 = 192.
            offsetX = ((float) Display2.width - (800 * scale)) / (float) 2;
            offsetY = ((float) Display2.height - (480 * scale)) / (float) 2;

            // ItemSprites keeps its own copy of the offsets, so both layout branches must update
            // it, or pickups and heroes would be drawn off-centre.
            ItemSprites.offsetX = offsetX;
            ItemSprites.offsetY = offsetY;

        } else {
            // In portrait the screen height is measured against the 800-unit axis and the width
            // against the 480-unit axis, so the offsets below use the swapped dimensions.
            float scaleX = (float) Display2.height / (float) 800;
            float scaleY = (float) Display2.width / (float) 480;

            if (scaleX < scaleY) {
                scale = scaleX;
            } else {
                scale = scaleY;
            }

            scale = 0.2f;

            offsetX = ((float) Display2.height - (800 * scale)) / (float) 2;
            offsetY = ((float) Display2.width - (480 * scale)) / (float) 2;

            ItemSprites.offsetX = offsetX;
            ItemSprites.offsetY = offsetY;

        }
    }

    public static void initLevel() {
        // load background
        backgrounds = new Sprite[4];
        backgrounds[0] = ImageCache.getCachedImage("/gameplay/sky_gradient.png");
        backgrounds[1] = ImageCache.getCachedImage("/gameplay/farground.png");
        backgrounds[2] = ImageCache.getCachedImage("/gameplay/ground.png");
        backgrounds[3] = ImageCache.getCachedImage("/gameplay/sky_stars.png");
        flashImage = ImageCache.getCachedImage("/gameplay/flash.png");

        // load graphics
        ItemSprites.loadImages();

        // Uses the same 512-unit chunk width that the pickup grid and the camera chunk maths use.
        currentLevel.split(512);

        // spawn pickups
        int entityCount = 500;
        float currentPos = 2000.0f;

        pickupGrid = new EntityGrid();
        pickupGrid.allocate(500);

        // spacing between pickups grows in each quarter of the level
        do {
            // Each height row is tried on its own at every column, so a column can hold several
            // rockets or none.
            if (RandomGenerator.nextInt(100) > 80) {
                spawnRocket(currentPos, -2000.0f);
            }
            if (RandomGenerator.nextInt(100) > 70) {
                spawnRocket(currentPos, -1500.0f);
            }
            if (RandomGenerator.nextInt(100) > 70) {
                spawnRocket(currentPos, -1000.0f);
            }
            if (RandomGenerator.nextInt(100) > 70) {
                spawnRocket(currentPos, -500.0f);
            }
            if (RandomGenerator.nextInt(100) > 60) {
                spawnRocket(currentPos, 0.0f);
            }
            if (RandomGenerator.nextInt(100) > 75) {
                spawnRocket(currentPos, 200.0f);
            }

            // The limits are quarters of the 255500-unit level (63875, 127750, 191625), so rockets
            // thin out from every 1500 units to every 3000 units.
            if (currentPos < 63875.0f) {
                currentPos += 1500.0f;
            } else if (currentPos < 127750.0f) {
                currentPos += 1850.0f;
            } else if (currentPos < 191625.0f) {
                currentPos += 2250.0f;
            } else {
                currentPos += 3000.0f;
            }
        } while (!(currentPos > 255500.0f));

        // Pinwheels start at a different offset and step half as far as rockets in every quarter,
        // so they are denser.
        currentPos = 1700.0f;

        do {
            if (RandomGenerator.nextInt(100) > 75) {
                spawnPinwheel(currentPos, -1300.0f);
            }
            if (RandomGenerator.nextInt(100) > 75) {
                spawnPinwheel(currentPos, -900.0f);
            }
            if (RandomGenerator.nextInt(100) > 75) {
                spawnPinwheel(currentPos, -500.0f);
            }
            if (RandomGenerator.nextInt(100) > 65) {
                spawnPinwheel(currentPos, -200.0f);
            }
            if (RandomGenerator.nextInt(100) > 75) {
                spawnPinwheel(currentPos, 100.0f);
            }
            if (currentPos < 63875.0f) {
                currentPos += 750.0f;
            } else if (currentPos < 127750.0f) {
                currentPos += 1000.0f;
            } else if (currentPos < 191625.0f) {
                currentPos += 1250.0f;
            } else {
                currentPos += 1500.0f;
            }
        } while (!(currentPos > 255500.0f));


        // Ball columns alternate between the two ball kinds by height, and the steps are smaller
        // still, from 500 to 1000 units.
        currentPos = 1850.0f;
        do {
            if (RandomGenerator.nextInt(100) > 85) {
                spawnBall1(currentPos, -1100.0f);
            }
            if (RandomGenerator.nextInt(100) > 85) {
                spawnBall2(currentPos, -700.0f);
            }
            if (RandomGenerator.nextInt(100) > 85) {
                spawnBall1(currentPos, -300.0f);
            }
            if (RandomGenerator.nextInt(100) > 85) {
                spawnBall2(currentPos, -100.0f);
            }
            if (RandomGenerator.nextInt(100) > 90) {
                spawnBall1(currentPos, 200.0f);
            }


            if (currentPos < 63875.0f) {
                currentPos += 500.0f;
            } else if (currentPos < 127750.0f) {
                currentPos += 660.0f;
            } else if (currentPos < 191625.0f) {
                currentPos += 840.0f;
            } else {
                currentPos += 1000.0f;
            }
        } while (!(currentPos > 255500.0f));

        // Trampolines all sit on one baseline: 448 - 128 / 2 = 384.
        float height = 448 - GameConstants.trampolineHeight / 2.0f;

        // Unlike the other kinds, every trampoline column always spawns one, sometimes a second
        // 300 units further on. Its spacing also gets a random extra on top of the per-quarter
        // step.
        currentPos = 2000.0f + RandomGenerator.nextInt(2000);
        do {
            spawnTrampoline(currentPos, height);

            if (RandomGenerator.nextInt(100) > 95) {
                spawnTrampoline(currentPos + 300, height);
            }


            if (currentPos < 63875.0f) {
                currentPos += 1000.0f + RandomGenerator.nextInt(2000);
            } else if (currentPos < 127750.0f) {
                currentPos += 1300.0f + RandomGenerator.nextInt(2000);
            } else if (currentPos < 191625.0f) {
                currentPos += 1600.0f + RandomGenerator.nextInt(2000);
            } else {
                currentPos += 1900.0f + RandomGenerator.nextInt(2000);
            }
        } while (!(currentPos > 255500.0f));

        elapsedTime = 0;
        active = true;
        // All five heroes are created and reset, but only the first starts walking. updateStage
        // starts the others in turn.
        items = new Hero[5];
        for (int i = 0; i < 5; i++) {
            items[i] = new Hero();
            items[i].init(i);
        }

        for (int i = 0; i < 5; i++) {
            items[i].reset();
        }

        currentIndex = 0;
        items[currentIndex].startWalking();

        paused = false;
        frameCount = 0;

        Display2.resetTimer();

        endPending = false;
        endTimer = 0;
        endState = 0;

        Display2.resetTimer();

    }

    /**
     * Each spawn method sets index to tag the kind (1 and 2 for the balls, 3 for the rocket, 4 for
     * the pinwheel, 5 for the trampoline) and truncates the position to int. It then files the
     * entity into the grid using the 512-unit chunk width.
     */
    private static void spawnBall1(float x, float y) {
        Enemy s = new Enemy();
        s.index = 1;
        s.width = (int) GameConstants.ball1Width;
        s.height = (int) GameConstants.ball1Height;
        s.x = (int) x;
        s.y = (int) y;
        s.hitRadius = GameConstants.ball1HitRadius;
        s.activate();

        pickupGrid.addEntity(s, 512);
    }

    private static void spawnBall2(float x, float y) {
        Enemy s = new Enemy();
        s.index = 2;
        s.width = (int) GameConstants.ball2Width;
        s.height = (int) GameConstants.ball2Height;
        s.x = (int) x;
        s.y = (int) y;
        s.hitRadius = GameConstants.ball2HitRadius;
        s.activate();

        pickupGrid.addEntity(s, 512);
    }

    private static void spawnRocket(float x, float y) {
        Enemy s = new Enemy();
        s.index = 3;
        s.width = (int) GameConstants.rocketWidth;
        s.height = (int) GameConstants.rocketHeight;
        s.x = (int) x;
        s.y = (int) y;
        s.hitRadius = GameConstants.rocketHitRadius;
        s.activate();

        pickupGrid.addEntity(s, 512);
    }

    private static void spawnPinwheel(float x, float y) {
        Enemy s = new Enemy();
        s.index = 4;
        s.width = (int) GameConstants.pinwheelWidth;
        s.height = (int) GameConstants.pinwheelHeight;
        s.x = (int) x;
        s.y = (int) y;
        s.hitRadius = GameConstants.pinwheelHitRadius;
        s.activate();

        pickupGrid.addEntity(s, 512);
    }

    private static void spawnTrampoline(float x, float y) {
        // The trampoline is the only spawned kind built as a Spinner rather than an Enemy.
        Spinner s = new Spinner();
        s.index = 5;
        s.width = (int) GameConstants.trampolineWidth;
        s.height = (int) GameConstants.trampolineHeight;
        s.x = (int) x;
        s.y = (int) y;
        s.hitRadius = GameConstants.trampolineHitRadius;
        s.activate();

        pickupGrid.addEntity(s, 512);
    }

    /**
     * update does nothing while inactive or paused, so neither elapsedTime nor the heroes advance
     * during a pause.
     */
    public static void update(int frameTime) {
        // if not active then return
        if (!active) {
            return;
        }

        // skip update if paused
        if (paused) {
            return;
        }

        // update frame delta
        frameDelta = frameTime;
        elapsedTime += frameDelta;

        // update frame counter
        ++frameCount;

        // Every hero is updated each frame, not only the current one, so finished or waiting
        // heroes keep running their own state.
        for (int k = 0; k < 5; k++) {
            items[k].update(frameTime);
        }

        // camera follows the current item
        if (items[currentIndex].getState() >= 5 && items[currentIndex].fired > 0) {
            // Once the current hero is in state 5 or above and fired is positive, the camera
            // tracks 230 units behind it. Before that, it stays at the level start.
            cameraX = items[currentIndex].posX - 230.0f;
        } else {
            cameraX = 0.0f;
        }
        cameraY = items[currentIndex].posY - 240.0f;

        // The camera never drops below 0. A hero at posY 100 gives cameraY -140, but one at posY
        // 300 would give 60, which is clamped to 0.
        if (cameraY > 0.0f) {
            cameraY = 0.0f;
        }


        if (pickupGrid != null) {
            // Picks the chunks around the camera. For cameraX 1300: 1300 / 512 = 2, minus one
            // gives chunk 1, so chunks 1 to 4 are passed to the grid.
            int chunkId = (int) (cameraX + 0.5f);
            chunkId /= 512;
            chunkId--;

            if (chunkId < 0) {
                chunkId = 0;
            }
            pickupGrid.updateRange(frameTime, chunkId, chunkId + 3);
        }

        // check for exit
        if (active && endPending && endTimer > 0) {
            // The countdown only runs while endPending is set. When it reaches zero it is pinned
            // at 0, so the screen switch happens once.
            endTimer -= frameTime;
            if (endTimer <= 0) {
                endTimer = 0;

                if (endState < 0) {
                    Canvas2.setCurrent(null);
                    Canvas2.push(null);

                    // Draw.mirror chooses which results screen follows the level.
                    if (!Draw.mirror) {
                        Canvas2.setCurrent(new ScoreScreen());
                    } else {
                        Canvas2.setCurrent(new ScoreBoardScreen());
                    }
                }
            }
        }

    }

    public static void renderBackground() {
        if (!active) {
            return;
        }

        float origCameraX = 0;
        float origCameraY = 0;
        int chunkId = 0;

        // render background
        Draw.clearScreen(0x8888FF);

        // The background layers are drawn by temporarily scaling cameraX and cameraY, because
        // drawRange and ItemSprites read the camera from these shared fields. The real values must
        // be restored before the ground and pickups are drawn.
        origCameraX = cameraX;
        origCameraY = cameraY;

        // draw farground		
        cameraX = 0.05f * origCameraX;
        cameraY = 0.4f * origCameraY;

        // Tiles the 512-wide layer: positionX is the scrolled offset within the current tile, and
        // five tiles from -1 to 3 cover the view. For cameraX 1300 the farground camera is 65, so
        // chunk 0 is drawn at positionX -65.
        chunkId = (int) (cameraX / 512);
        float positionX = -cameraX + chunkId * 512;
        float positionY = 70 - cameraY;

        for (int i = -1; i <= 3; i++) {
            Draw.drawRotated(backgrounds[1], offsetX + (positionX + 512 * i) * scale, offsetY + (positionY) * scale, 0, 0,
                    offsetY + (positionY + 512) * scale, 1.0f, 1.0f);
        }

        // draw farground detail items		
        cameraX = 0.2f * origCameraX;
        cameraY = 0.2f * origCameraY;

        // The detail layer is drawn ten times with layerOffsetX stepped by 5600, and drawSprite
        // adds that offset. The same layout therefore repeats every 5600 units.
        Placeable.layerOffsetX = 0.0f;
        for (int i = 0; i < 10; i++) {
            currentLevel.drawRange(0, 0, 0, 20);
            Placeable.layerOffsetX += 5600;
        }

        cameraX = 0.45f * origCameraX;
        cameraY = 0.45f * origCameraY;

        Placeable.layerOffsetX = 0.0f;
        for (int i = 0; i < 10; i++) {
            currentLevel.drawRange(1, 1, 0, 20);
            Placeable.layerOffsetX += 5600;
        }

        // restore camera
        cameraX = origCameraX;
        // The ground and pickups use the real camera. Without this restore they would scroll at
        // the last parallax rate.
        cameraY = origCameraY;

        // draw ground
        chunkId = (int) (cameraX / 512);
        positionX = -cameraX + chunkId * 512;
        positionY = 70 - cameraY;

        for (int i = -1; i <= 3; i++) {
            Draw.drawRotated(backgrounds[2], offsetX + (positionX + 512 * i) * scale, offsetY + (positionY) * scale, 0, 0,
                    offsetY + (positionY + 512) * scale, 1.0f, 1.0f);
        }

        Hero.renderFlash();

        // Pickups are drawn from two chunks behind the camera to four ahead, a wider window than
        // the one update advances.
        if (pickupGrid != null) {
            int chunkId2 = (int) (cameraX + 0.5f);
            chunkId2 /= 512;
            chunkId2 -= 2;

            if (chunkId2 < 0) {
                chunkId2 = 0;
            }

            pickupGrid.drawRange(chunkId2, chunkId2 + 4);
        }

    }

    public static void updateStage() {
        if (!active) {
            return;
        }
        // Heroes are drawn from index 4 down to 0, so hero 0 is drawn last.
        for (int i = 4; i >= 0; i--) {
            items[i].render();
        }

        // check for level end - one more item next?
        if ((items[currentIndex].getState() == 10 || items[currentIndex].getState() == 11) && items[currentIndex].getStateTime() >= 2000) {
            // A hero counts as finished after 2000 in state 10 or 11. The next hero then starts
            // walking with the camera reset to the start, and 400 units above its y.
            if (currentIndex < 4) {
                ++currentIndex;
                items[currentIndex].startWalking();
                cameraX = 0.0f;
                cameraY = items[currentIndex].posY - 400.0f;
            } else {
                // last item finished - start overall level end sequence
                if (!endPending) // not already ending??
                {
                    // The endPending check stops later frames from re-arming the 500 timer while
                    // the last hero stays finished.
                    endPending = true;
                    endTimer = 500;
                    endState = -1;
                }
            }
        }

    }

    /**
     * items is only allocated by initLevel, so both getters need initLevel to have run first.
     */
    public static Hero getCurrentHero() {
        return items[currentIndex];
    }

    public static Hero getHero(int index) {
        return items[index];
    }
}
