/*
 * Runs one play session as shared static state: five Catapult actors take turns, and only the one
 * at ratIndex drives spawning and the camera. fitToScreen sets scale and offsets, and startGame
 * loads images, builds the actors and resets spawn schedules; levelMap must already be assigned.
 * Each update spawns items ahead of the active actor into actorGrid, updates nearby grid cells and
 * all five actors, adds achievement and mission progress, moves the camera and counts down to the
 * score screen. drawBackground draws parallax layers by temporarily rescaling cameraX/cameraY, and
 * drawRatsAndAdvance draws the actors and hands the turn to the next one.
 */
package achievements;

import core.Clock;
import core.RandomGenerator;
import app.ui.ScreenManager;
import app.screens.ScoreRotatedScreen;
import app.screens.ScoreScreen;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

public final class Gameplay {
    /**
     * Assigned from outside; startGame calls splitLayers on it, so it must be set before a session
     * starts.
     */
    public static GameLevel levelMap;
    /**
     * Replaced by initSpawnParams at session start and at each turn change, so actors from an
     * earlier turn are dropped; cells are indexed by x / 512.
     */
    public static SpatialGrid actorGrid;
    private static float scrollOffset;
    /**
     * Vertical spawn spread in units of ten; with spawnRangeBase 300 it becomes 2 * 30 = 60, so a
     * random draw r gives an offset of (r - 60) * 10, for example -600 for r = 0.
     */
    private static float spawnRange;
    // spawn position, step and step growth for each spawned item type
    private static float nextSpawnX1;
    private static float spawnStepA;
    private static float spawnStepAAccel;
    private static float nextSpawnX2;
    private static float spawnStepB;
    private static float spawnStepBAccel;
    private static float nextSpawnX3;
    private static float spawnStepC;
    private static float spawnStepCAccel;
    private static float nextSpawnX4;
    private static float spawnStepD;
    private static float spawnStepDAccel;
    private static float nextSpawnX5;
    private static float spawnStepE;
    private static float spawnStepEAccel;
    private static float nextSpawnX6;
    private static float spawnStepF;
    private static float spawnStepFAccel;
    private static float nextSpawnX7;
    private static float spawnStepG;
    private static float spawnStepGAccel;
    /**
     * Keeps the remainder past each 1000 so no elapsed time is lost between achievement ticks.
     */
    private static float timeAccumulator = 0f;
    /**
     * Letterbox offsets and scale set by fitToScreen; every world point is drawn at offset +
     * (world - camera) * scale.
     */
    public static float offsetX = 0f;
    public static float offsetY = 0f;
    public static float scale = 1f;
    /**
     * Only update checks this; the draw methods keep drawing while paused.
     */
    public static boolean paused = false;
    protected static int frameDelta = 0;
    /**
     * Sum of every delta since startGame, reset there.
     */
    protected static int elapsedTime = 0;
    private static int updateCount = 0;
    /**
     * Five actors built by startGame; null until the first session starts.
     */
    private static Catapult[] rats = null;
    private static int ratIndex = 0;
    /**
     * World position subtracted from actor positions before scaling; update recomputes it from the
     * active actor each frame.
     */
    public static float cameraX;
    public static float cameraY;
    public static boolean running = false;
    /**
     * Set once the last actor has finished; update then counts finishTimer down and, when
     * finishResult is negative, opens the score screen.
     */
    private static boolean finishing = false;
    private static int finishTimer = 0;
    private static int finishResult = 0;
    private static SpriteImage[] farBackgrounds = null;
    private static SpriteImage[] backgrounds = null;
    private static SpriteImage flashImage = null;
    private static float shakeAmount = 0f;

    /**
     * Catapult frames load first, then scale and offsets are computed for an 800 by 480 play area
     * centered on the screen. In portrait the screen sides swap, so the 800-unit axis runs along
     * the screen height.
     */
    public static void fitToScreen() {
        Catapult.loadFrames();
        if (Clock.screenWidth >= Clock.screenHeight) {
            float scaleW = (float)Clock.screenWidth / 800f;
            float scaleH = (float)Clock.screenHeight / 480f;
            if (scaleW < scaleH) {
                scale = scaleW;
            } else {
                scale = scaleH;
            }
            scale = 0.2f;
            // Centers the scaled area; with scale 0.2 on a 1280-wide screen, offsetX is (1280 -
            // 160) / 2 = 560.
            offsetX = ((float)Clock.screenWidth - scale * 800f) / 2f;
            offsetY = ((float)Clock.screenHeight - scale * 480f) / 2f;
            // ItemSprites keeps its own copies of the offsets, so they must be refreshed whenever
            // these change.
            ItemSprites.drawOffsetX = offsetX;
            ItemSprites.drawOffsetY = offsetY;
        } else {
            float scaleW = (float)Clock.screenHeight / 800f;
            float scaleH = (float)Clock.screenWidth / 480f;
            if (scaleW < scaleH) {
                scale = scaleW;
            } else {
                scale = scaleH;
            }
            scale = 0.2f;
            offsetX = ((float)Clock.screenHeight - scale * 800f) / 2f;
            offsetY = ((float)Clock.screenWidth - scale * 480f) / 2f;
            ItemSprites.drawOffsetX = offsetX;
            ItemSprites.drawOffsetY = offsetY;
        }
    }

    /**
     * Builds a fresh session: images, layer split, spawn schedule and grid, then the five actors,
     * then achievements and missions, and finally restarts the clock.
     */
    public static void startGame() {
        backgrounds = new SpriteImage[4];
        backgrounds[0] = ImageCache.getShared("/gameplay/sky_gradient.png");
        backgrounds[1] = ImageCache.getShared("/gameplay/ground.png");
        backgrounds[2] = ImageCache.getShared("/gameplay/sky_stars.png");
        flashImage = ImageCache.getShared("/gameplay/flash.png");
        farBackgrounds = new SpriteImage[2];
        farBackgrounds[0] = ImageCache.getShared("/gameplay/farground_0.png");
        farBackgrounds[1] = ImageCache.getShared("/gameplay/farground_1.png");
        ItemSprites.loadFrames();
        // pixel data of bg1/bg2 is read but not used further
        SpriteImage bg1 = ImageCache.getOrLoad("/gameplay/bg1.png");
        if (bg1 != null) {
            int w1 = bg1.getWidth();
            int h1 = bg1.getHeight();
            int[] pixels1 = new int[w1 * h1];
            bg1.image.getRGB(pixels1, 0, w1, 0, 0, w1, h1);
        }
        SpriteImage bg2 = ImageCache.getOrLoad("/gameplay/bg2.png");
        if (bg2 != null) {
            int w2 = bg2.getWidth();
            int h2 = bg2.getHeight();
            int[] pixels2 = new int[w2 * h2];
            bg2.image.getRGB(pixels2, 0, w2, 0, 0, w2, h2);
        }
        // Uses the same 512-unit width as the grid cells and background tiles.
        levelMap.splitLayers(512);
        initSpawnParams();
        elapsedTime = 0;
        running = true;
        // Each actor is reset with its own index 0 to 4.
        rats = new Catapult[5];
        for (int i = 0; i < 5; i++) {
            rats[i] = new Catapult();
            rats[i].reset(i);
        }
        // Every actor is prepared before the first one starts walking, so later turns only need
        // startWalking.
        for (int i = 0; i < 5; i++) {
    rats[i].prepareLaunch();
}
        ratIndex = 0;
        rats[ratIndex].startWalking();
        paused = false;
        updateCount = 0;

        // Reset again after the achievement and mission setup, so the timer started at the end
        // begins from a fresh reset.
        Clock.reset();
        finishing = false;
        finishTimer = 0;
        finishResult = 0;
        Achievements.resetAll();
        MissionManager.ensureSlots();
        MissionManager.updateSlots();
        MissionManager.checkSetComplete();
        Clock.reset();
        Clock.startTimer();
    }

    /**
     * Runs at session start and again at each turn change, so each actor gets an empty grid and
     * the spawn schedules from GameConfig.
     */
    private static void initSpawnParams() {
        actorGrid = new SpatialGrid();
        actorGrid.init(2000);
        scrollOffset = 0f;
        spawnRange = (int)(GameConfig.spawnRangeBase / 10f) << 1;
        nextSpawnX1 = GameConfig.initNextSpawnX1;
        spawnStepA = GameConfig.initSpawnStepA;
        spawnStepAAccel = GameConfig.initSpawnStepAAccel;
        nextSpawnX2 = GameConfig.initNextSpawnX2;
        spawnStepB = GameConfig.initSpawnStepB;
        spawnStepBAccel = GameConfig.initSpawnStepBAccel;
        nextSpawnX3 = GameConfig.initNextSpawnX3;
        spawnStepC = GameConfig.initSpawnStepC;
        spawnStepCAccel = GameConfig.initSpawnStepCAccel;
        nextSpawnX4 = GameConfig.initNextSpawnX4;
        spawnStepD = GameConfig.initSpawnStepD;
        spawnStepDAccel = GameConfig.initSpawnStepDAccel;
        nextSpawnX5 = GameConfig.initNextSpawnX5;
        spawnStepE = GameConfig.initSpawnStepE;
        spawnStepEAccel = GameConfig.initSpawnStepEAccel;
        nextSpawnX6 = GameConfig.initNextSpawnX6;
        spawnStepF = GameConfig.initSpawnStepF;
        spawnStepFAccel = GameConfig.initSpawnStepFAccel;
        nextSpawnX7 = GameConfig.initNextSpawnX7;
        spawnStepG = GameConfig.initSpawnStepG;
        spawnStepGAccel = GameConfig.initSpawnStepGAccel;
    }

    /**
     * Accepts a spawn when the target y is below 200 and the player is above -3000; with playerY
     * 100 and offset -600 the target is -500, so it passes, while playerY -3500 rejects every
     * offset.
     */
    private static boolean inSpawnRange(float playerY, float offset) {
        float targetY = playerY + offset;
        if (targetY < 200f && playerY > -3000f) {
            return true;
        }
        return false;
    }

    /**
     * Order per frame: spawning, grid actor updates, Catapult-wide updates, all five actors,
     * progress, camera, then the finish countdown. The grid window uses cameraX from the previous
     * frame, because the camera moves later in this method.
     */
    public static void update(int delta) {
        if (!running) {
            return;
        }
        if (paused) {
            return;
        }

        frameDelta = delta;
        elapsedTime += frameDelta;
        updateCount++;

        float playerX = rats[ratIndex].posX;
        float playerY = rats[ratIndex].posY + 0f;

        // type 4 spawning
        if (playerX >= nextSpawnX1) {
            // The threshold moves by the step and the step grows by its acceleration; with a
            // threshold of 1000, step 500 and acceleration 50, reaching x 1000 places the item at
            // 1500, and reaching 1500 places the next at 2050. At most one spawn per type fires
            // per frame.
            nextSpawnX1 += spawnStepA;
            spawnStepA += spawnStepAAccel;
            float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
            // The schedule has already advanced, so a failed range check or roll skips this slot
            // for good; the roll passes whenever the draw is at most the chance value.
            if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type4Chance) {
                float spawnX = nextSpawnX1;
                float spawnY = playerY + offset;
                Enemy e = new Enemy();
                e.type = 4;
                e.width = (int)GameConfig.type4Width;
                e.height = (int)GameConfig.type4Height;
                e.posX = (int)spawnX;
                e.posY = (int)spawnY;
                e.frameSpeed = GameConfig.type4Speed;
                // Fields are filled before reset and insert, so both see the final size and
                // position.
                e.reset();
                actorGrid.insert(e, 512);
            }
        }

        // type 7 spawning (step never below 1000)
        if (playerX >= nextSpawnX3) {
            nextSpawnX3 += spawnStepC;
            spawnStepC += spawnStepCAccel;
            if (spawnStepC < 1000f) {
                spawnStepC = 1000f;
            }
            float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
            if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type7Chance) {
                float spawnX = nextSpawnX3;
                float spawnY = playerY + offset;
                Enemy e = new Enemy();
                e.type = 7;
                e.width = (int)GameConfig.type7Width;
                e.height = (int)GameConfig.type7Height;
                e.posX = (int)spawnX;
                e.posY = (int)spawnY;
                e.frameSpeed = GameConfig.type7Speed;
                e.reset();
                actorGrid.insert(e, 512);
            }
        }

        // type 3 spawning (requires playCount >= 2)
        if (CareerData.playCount >= 2) {
            if (playerX >= nextSpawnX2) {
                nextSpawnX2 += spawnStepB;
                spawnStepB += spawnStepBAccel;
                float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
                if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type3Chance) {
                    float spawnX = nextSpawnX2;
                    float spawnY = playerY + offset;
                    Enemy e = new Enemy();
                    e.type = 3;
                    e.width = (int)GameConfig.type3Width;
                    e.height = (int)GameConfig.type3Height;
                    e.posX = (int)spawnX;
                    e.posY = (int)spawnY;
                    e.frameSpeed = GameConfig.type3Speed;
                    e.reset();
                    actorGrid.insert(e, 512);
                }
            }
        }

        // type 6 spawning (requires playCount >= 8, player below y=-1000)
        if (CareerData.playCount >= 8) {
            // The y test comes first, so the threshold does not advance while the player is
            // outside this band, and the next spawn may land behind a player who has moved far
            // ahead meanwhile.
            if (playerY < -1000f && playerX >= nextSpawnX4) {
                nextSpawnX4 += spawnStepD;
                spawnStepD += spawnStepDAccel;
                float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
                if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type6Chance) {
                    float spawnX = nextSpawnX4;
                    float spawnY = playerY + offset;
                    Enemy e = new Enemy();
                    e.type = 6;
                    e.width = (int)GameConfig.type6Width;
                    e.height = (int)GameConfig.type6Height;
                    e.posX = (int)spawnX;
                    e.posY = (int)spawnY;
                    e.frameSpeed = GameConfig.type6Speed;
                    e.reset();
                    actorGrid.insert(e, 512);
                }
            }
        }

        // type 5 pickup spawning (requires playCount >= 6, player above y=-1000)
        if (CareerData.playCount >= 6) {
            if (playerY > -1000f && playerX >= nextSpawnX5) {
                // Adds a random extra of nextInt(300) to each gap, so pickups are spaced less
                // regularly than the other types.
                nextSpawnX5 += spawnStepE + (float)RandomGenerator.nextInt(300);
                spawnStepE += spawnStepEAccel;
                // Fixed height with no inSpawnRange check; a pickup 64 high is placed at y 448 -
                // 32 = 416.
                float offset = 448f - GameConfig.type5Height / 2f;
                if (RandomGenerator.nextInt(100) <= GameConfig.type5Chance) {
                    float spawnX = nextSpawnX5;
                    float spawnY = offset;
                    Pickup p = new Pickup();
                    p.type = 5;
                    p.width = (int)GameConfig.type5Width;
                    p.height = (int)GameConfig.type5Height;
                    p.posX = (int)spawnX;
                    p.posY = (int)spawnY;
                    p.frameSpeed = GameConfig.type5Speed;
                    p.reset();
                    actorGrid.insert(p, 512);
                }
            }
        }

        // type 1 spawning (requires playCount >= 4)
        if (CareerData.playCount >= 4) {
            if (playerX >= nextSpawnX6) {
                nextSpawnX6 += spawnStepF;
                spawnStepF += spawnStepFAccel;
                float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
                if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type1Chance) {
                    float spawnX = nextSpawnX6;
                    float spawnY = playerY + offset;
                    Enemy e = new Enemy();
                    e.type = 1;
                    e.width = (int)GameConfig.type1Width;
                    e.height = (int)GameConfig.type1Height;
                    e.posX = (int)spawnX;
                    e.posY = (int)spawnY;
                    e.frameSpeed = GameConfig.type1Speed;
                    e.reset();
                    actorGrid.insert(e, 512);
                }
            }
        }

        // type 2 spawning (requires playCount >= 9)
        if (CareerData.playCount >= 9) {
            if (playerX >= nextSpawnX7) {
                nextSpawnX7 += spawnStepG;
                spawnStepG += spawnStepGAccel;
                float offset = (-spawnRange + (float)RandomGenerator.nextInt((int)spawnRange)) * 10f;
                if (inSpawnRange(playerY, offset) && RandomGenerator.nextInt(100) <= GameConfig.type2Chance) {
                    float spawnX = nextSpawnX7;
                    float spawnY = playerY + offset;
                    Enemy e = new Enemy();
                    e.type = 2;
                    e.width = (int)GameConfig.type2Width;
                    e.height = (int)GameConfig.type2Height;
                    e.posX = (int)spawnX;
                    e.posY = (int)spawnY;
                    e.frameSpeed = GameConfig.type2Speed;
                    e.reset();
                    actorGrid.insert(e, 512);
                }
            }
        }

        // update the actors near the camera
        if (actorGrid != null) {
            // Updates from one cell behind the camera's cell to startIdx + 3; cameraX 1300 gives
            // cell 2, so cells from 1 to 4, and negative camera values fall into cell 0 through
            // the clamp.
            int tileX = (int)(cameraX + 0.5f);
            int tileIdx = tileX / 512;
            int startIdx = tileIdx - 1;
            if (startIdx < 0) startIdx = 0;
            int endIdx = startIdx + 3;
            actorGrid.updateActors(delta, startIdx, endIdx);
        }

        Catapult.updateAlien(delta);
        Catapult.updateAim(delta);

        // All five actors update every frame, not only the active one.
        for (int i = 0; i < 5; i++) {
            rats[i].update(delta);
        }

        // achievement progress once every 1000 accumulated delta
        timeAccumulator += delta;
        // Each 1000 of accumulated delta adds 0.016666668 to achievements 6, 7 and 8, so 60 ticks
        // add 1.0; a single frame adds at most once, and the surplus is carried forward.
        if (timeAccumulator >= 1000f) {
            float stat = 0.016666668f;
            Achievements.addProgress(6, stat);
            Achievements.addProgress(7, stat);
            Achievements.addProgress(8, stat);
            timeAccumulator -= 1000f;
        }

        // Adds the gap between the current altitude and the value returned for mission 6 each
        // frame.
        float currentAltitude = rats[ratIndex].getAltitude();
        float minAltitude = MissionManager.getMission6Progress(6);
        MissionManager.addProgress(6, currentAltitude - minAltitude);

        // camera follows player
        if (rats[ratIndex].getState() >= 5 && rats[ratIndex].launched > 0) {
            cameraX = rats[ratIndex].posX - 230f;
        } else {
            cameraX = 0f;
        }
        cameraY = rats[ratIndex].posY - 240f;
        // Clamped so the view never goes below y 0: posY 100 gives -140, but posY 300 would give
        // 60 and is held at 0.
        if (cameraY > 0f) {
            cameraY = 0f;
        }

        // finish timer
        if (running && finishing && finishTimer > 0) {
            finishTimer -= delta;
            if (finishTimer <= 0) {
                finishTimer = 0;
                if (finishResult < 0) {
                    ScreenManager.setScreen((ScreenManager) null);
                    ScreenManager.setNextScreen(null);
                    MissionManager.checkSetComplete();
                    if (!GraphicsUtil.mirrored) {
                        ScreenManager.setScreen(new ScoreScreen());
                    } else {
                        ScreenManager.setScreen(new ScoreRotatedScreen());
                    }
                }
            }
        }
    }

    /**
     * Parallax works by overwriting cameraX/cameraY with scaled copies, so helpers that read
     * Gameplay.cameraX, such as ItemSprites.drawSprite, draw each layer at its own speed. The
     * saved values are restored before the ground layer.
     */
    public static void drawBackground() {
        if (!running) {
            return;
        }

        GraphicsUtil.fillScreen(0x8888FF);

        // multi-layer background
        float savedCamX = cameraX;
        float savedCamY = cameraY;

        // layer 1: slowest scroll (ratio 0.05)
        cameraX = 0.05f * savedCamX;
        cameraY = 0.1f * savedCamY;
        // Tiles are 512 wide; savedCamX 20000 gives cameraX 1000, cell 1 and offset -488, so the
        // five tiles start at world x -1000, -488, 24, 536 and 1048 before scaling.
        int tileIdx = (int)(cameraX / 512f);
        float tileOffsetX = (float)tileIdx * 512f - cameraX;
        float tileOffsetY = 70f - cameraY;
        for (int tile = -1; tile <= 3; tile++) {
            float screenX = offsetX + (tileOffsetX + 512f * (float)tile) * scale;
            float screenY = offsetY + tileOffsetY * scale;
            GraphicsUtil.drawSpriteScaled(farBackgrounds[0], screenX, screenY, 0f, 0f, offsetY + (tileOffsetY + 512f) * scale, 1f, 1f);
        }

        // layer 2 (ratio 0.1)
        cameraX = 0.1f * savedCamX;
        cameraY = 0.2f * savedCamY;
        int tileIdx2 = (int)(cameraX / 512f);
        float tileOffsetX2 = (float)tileIdx2 * 512f - cameraX;
        float tileOffsetY2 = 70f - cameraY;
        for (int tile = -1; tile <= 3; tile++) {
            float screenX = offsetX + (tileOffsetX2 + 512f * (float)tile) * scale;
            float screenY = offsetY + (tileOffsetY2 + 180f) * scale;
            GraphicsUtil.drawSpriteScaled(farBackgrounds[1], screenX, screenY, 0f, 0f, offsetY + (tileOffsetY2 + 180f + 256f) * scale, 1f, 1f);
        }

        // layer 3+4: cloud layers
        cameraX = 0.2f * savedCamX;
        cameraY = 0.2f * savedCamY;
        // drawSprite adds animationSpeed to each object's x, so the loop draws the same layer ten
        // times, shifted by 0, 5600, up to 50400.
        GameObject.animationSpeed = 0f;
        for (int i = 0; i < 10; i++) {
            levelMap.drawLayers(0, 0, 0, 20);
            GameObject.animationSpeed += 5600f;
        }

        cameraX = 0.45f * savedCamX;
        cameraY = 0.45f * savedCamY;
        GameObject.animationSpeed = 0f;
        for (int i = 0; i < 10; i++) {
            levelMap.drawLayers(1, 1, 0, 20);
            GameObject.animationSpeed += 5600f;
        }

        // ground layer at actual camera position
        cameraX = savedCamX;
        cameraY = savedCamY;
        int tileIdx3 = (int)(cameraX / 512f);
        float tileOffsetX3 = (float)tileIdx3 * 512f - cameraX;
        float tileOffsetY3 = 70f - cameraY;
        for (int tile = -1; tile <= 3; tile++) {
            float screenX = offsetX + (tileOffsetX3 + 512f * (float)tile) * scale;
            float screenY = offsetY + tileOffsetY3 * scale;
            GraphicsUtil.drawSpriteScaled(backgrounds[1], screenX, screenY, 0f, 0f, offsetY + (tileOffsetY3 + 512f) * scale, 1f, 1f);
        }

        // draw catapult
        Catapult.drawCatapult();

        // grid cells around the camera
        if (actorGrid != null) {
            // The draw window reaches one cell further back than the update window: cameraX 1300
            // gives cell 2, start 0, end 4.
            int tileX = (int)(cameraX + 0.5f);
            int tileIdx4 = tileX / 512;
            int startIdx = tileIdx4 - 2;
            if (startIdx < 0) startIdx = 0;
            int endIdx = startIdx + 4;
            actorGrid.drawActors(startIdx, endIdx);
        }
    }

    /**
     * Draws the actors, then hands the turn to the next one once the active actor has spent at
     * least 2000 in state 10 or 11. The turn change happens here, so it depends on this method
     * being called each frame.
     */
    public static void drawRatsAndAdvance() {
        if (!running) {
            return;
        }

        // draw all rats from back to front
        for (int i = 4; i >= 0; i--) {
            rats[i].draw();
        }

        Catapult.drawAlien();
        Catapult.drawPowerBar();

        // check if the rat has finished
        if ((rats[ratIndex].getState() == 10 || rats[ratIndex].getState() == 11) && rats[ratIndex].getStateTime() >= 2000) {
            if (ratIndex < 4) {
                // on to the next rat
                ratIndex++;
                rats[ratIndex].startWalking();
                cameraX = 0f;
                // update overwrites this with posY - 240 on the next frame; this value covers only
                // the frame before that.
                cameraY = rats[ratIndex].posY - 400f;
                // Clears the shared aim and power state so the next actor starts its launch from
                // zero.
                Catapult.released = false;
                Catapult.aiming = false;
                Catapult.power = 0f;
                Catapult.aimOffset = 0f;
                Catapult.targetAim = 0f;
                Catapult.canMove = true;
                MissionManager.updateSlots();
                // Replaces the grid, dropping every actor spawned during the previous turn.
                initSpawnParams();
            } else if (!finishing) {
                finishing = true;
                finishTimer = 500;
                finishResult = -1;
            }
        }
    }

    public static Catapult getCurrentRat() {
        return rats[ratIndex];
    }

    /**
     * Valid indices are 0 to 4, and only after startGame has built the array.
     */
    public static Catapult getRat(int index) {
        return rats[index];
    }
}
