/*
 * Runs one launched character through a numbered state machine and keeps the catapult, aim and
 * power gauge and alien overlay in static fields that every instance shares. update(n) advances
 * state with n elapsed milliseconds and draw() renders it, and draw() also makes the timed moves
 * out of the fall states. The usual flow is prepareLaunch, startWalking to x 230, startPrepare,
 * then a jump whose descent launches Gameplay.getCurrentRat() into flight state 5 with speed from
 * power and direction from aimAngle times aimOffset. Ground contact picks one of three fall
 * states, which lead to landing and result states that record achievement progress. loadFrames
 * must run before any update or draw because both index the static frame tables, and reset must
 * run before the velocity methods because it creates the vectors.
 */
package achievements;

import core.Clock;
import core.Interp;
import core.RandomGenerator;
import core.Vector2;
import app.ui.ScreenManager;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

public final class Catapult
{
    /**
     * Gameplay.elapsedTime at the last fast bounce; a fast bounce is recorded only if more than
     * 400 has passed since this value, and prepareLaunch sets it back to 0.
     */
    private static int             lastBounceTime = 0;
    /**
     * Cleared when the jump in state 4 starts and set again by reset; drawPowerBar draws nothing
     * while it is false.
     */
    public static boolean          canMove;
    public int                     ballType;
    public float                   posX;
    public float                   posY;
    public float                   angle;
    /**
     * While false, update keeps cycling the idle catapult frames and updateAim keeps recomputing
     * power from them.
     */
    public static boolean          released;
    /**
     * Launch power, clamped to 0..1 by updateAim; it scales the launch speed and the length of the
     * power bar.
     */
    public static float            power;
    /**
     * Largest aim angle in degrees, set to 85 in the static initializer; the aim in use is this
     * times aimOffset.
     */
    private static float           aimAngle;
    /**
     * Selects what updateAim does: false sweeps aimOffset, true derives power from the catapult
     * frame position.
     */
    public static boolean          aiming;
    /**
     * Fraction of aimAngle currently aimed, swept between 0 and 1 by updateAim toward targetAim.
     */
    public static float            aimOffset;
    public static float            targetAim;
    /**
     * Index into catapultIdleFrames while shootTimer is 0, otherwise into shootFrames; zeroed at
     * launch.
     */
    private static int             currentFrame;
    /**
     * Milliseconds added by every instance's update call, since the field is static; it drives the
     * catapult frame timing and is zeroed at launch.
     */
    private static int             elapsedTime;
    /**
     * Milliseconds each catapult animation frame is shown; 400 from the static initializer.
     */
    private static float           frameDuration;
    /**
     * Fractional frame position of the idle catapult cycle, kept so updateAim can turn it into a
     * smooth power value.
     */
    private static float           shootProgress;
    /**
     * Milliseconds left to show the shoot frames; set to 100 at launch and counted down by
     * drawCatapult.
     */
    private static int             shootTimer;
    /**
     * Every per-character table is indexed [characterIndex][frame], with rows 0 to 4 loaded from
     * the blue, green, purple, red and yellow folders.
     */
    private static SpriteImage[][] idleFrames;
    private static SpriteImage[][] walkFrames;
    private static SpriteImage[][] prepareFrames;
    private static SpriteImage[][] idleJumpFrames;
    private static SpriteImage[][] flyFrames;
    private static SpriteImage[][] flyFastFrames;
    private static SpriteImage[][] flyUpFrames;
    private static SpriteImage[][] fallOneFrames;
    private static SpriteImage[][] fallTwoFrames;
    private static SpriteImage[][] fallThreeFrames;
    private static SpriteImage[][] resultOneFrames;
    private static SpriteImage[][] resultTwoFrames;
    private static SpriteImage[][] ballOneFrames;
    private static SpriteImage[][] ballTwoFrames;
    private static SpriteImage[] catapultIdleFrames;
    private static SpriteImage[] shootFrames;
    private static SpriteImage[] markerFrames;
    private static SpriteImage[] markerFrame;
    private static SpriteImage[] alienFrames;
    /**
     * True while the alien overlay is showing; reset and updateAlien clear it.
     */
    private static boolean alienActive;
    private static boolean alienFlash;
    private static int alienTimer;
    /**
     * Milliseconds before the alien may be rolled again; 500 after each roll and 10000 after an
     * appearance ends.
     */
    private static int alienCooldown;
    /**
     * Vertical offset of the alien from the current rat; negative values place it above, and -700
     * is its parked position.
     */
    private static float alienY;
    private static float alienBob;
    private static float alienBobTarget;
    /**
     * Screen y of the standing line; y grows downward, so smaller values are higher.
     */
    private float groundY;
    /**
     * Character row used in every frame table; it also shifts the start and rest x positions.
     */
    private int characterIndex;
    /**
     * Current state number: 0 idle, 1 walking in, 2 waiting, 3 preparing, 4 jumping, 5 flying, 6
     * walking after landing, 7 to 9 falls, 10 and 11 results.
     */
    public int state;
    private int stateTime;
    private int frameIndex;
    /**
     * Set once the jump in state 4 starts to descend, which enables the launch check.
     */
    private boolean falling;
    private boolean steering;
    /**
     * Steering energy from 0 to 1; it drains while steering and refills otherwise, and steering
     * has no effect at 0.
     */
    public float chargeLevel;
    /**
     * Flight velocity in pixels per second; null until reset creates it.
     */
    protected Vector2 velocity;
    /**
     * Accumulated impulse that the next flight step multiplies by dt, adds to velocity and then
     * clears.
     */
    private Vector2 extraVelocity;
    /**
     * Gravity and drag multipliers for the next flight step only; each step sets them back to 1.
     */
    private float gravityScale;
    private float dragScale;
    /**
     * Cleared when a bounce leaves too little upward speed; setSteering ignores input while it is
     * false.
     */
    private boolean canBounce;
    /**
     * Flight animation mode read by draw: 0 normal, 1 fast fly after startShooting, 2 fly up while
     * charging.
     */
    protected int subState;
    private int subStateTime;
    /**
     * 1 after the launch and 0 before it; getAltitude reports 0 until it is set.
     */
    public int launched;
    private int idleOffset;
    public boolean paused;
    /**
     * Milliseconds accumulated by moveTowards to time its easing; only reset clears it.
     */
    public int elapsed;
    /**
     * Flight milliseconds not yet turned into the once-per-second achievement progress.
     */
    private int accumulatedMs;
    /**
     * Fractional frame position for the fly-up animation, advanced in draw.
     */
    private float animPhase;
    /**
     * Per-instance counts of results at altitude 500 or more and 1000 or more; neither
     * prepareLaunch nor reset clears them.
     */
    private int highFlightCount;
    private int farFlightCount;

    /**
     * Leaves velocity and extraVelocity null, so reset must run before any flight method.
     */
    public Catapult() {
        this.groundY = 400.0f;
        this.state = 0;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.falling = false;
        this.steering = false;
        this.chargeLevel = 1.0f;
        this.canBounce = true;
        this.launched = 0;
        this.idleOffset = 0;
        this.paused = false;
        this.elapsed = 0;
        this.animPhase = 0.0f;
        this.highFlightCount = 0;
        this.farFlightCount = 0;
    }

    /**
     * Returns to normal flight and restarts its timer only when another mode is active, so a
     * repeated call does not restart the timer.
     */
    private void resetSubState() {
        if (this.subState != 0) {
            this.subState = 0;
            this.subStateTime = 0;
        }
    }

    /**
     * Enters fast-fly mode. A repeated call while already in mode 1 does not restart subStateTime,
     * so draw ends the mode fastFlyDuration after the first call.
     */
    public final void startShooting() {
        if (this.subState != 1) {
            this.subState = 1;
            this.subStateTime = 0;
        }
    }

    /**
     * Enters the fly-up mode only when not paused and not in fast fly. subStateTime is not reset
     * here, because the fly-up animation is timed by animPhase.
     */
    public final void startCharging() {
        if (this.subState != 2 && !this.paused && this.subState != 1) {
            this.subState = 2;
        }
    }

    // A missing image falls back to the given frame
    private static SpriteImage loadFrameOr(final String key, final SpriteImage fallback) {
        // A null from the cache counts as a missing image.
        final SpriteImage image = ImageCache.getOrLoad(key);
        if (image == null) {
            return fallback;
        }
        return image;
    }

    /**
     * Fills every static frame table. Each frame falls back to the previous slot when its image is
     * missing, so a gap repeats the last good frame. For frame 0 the fallback is the slot itself,
     * which is still null, so a missing first frame stays null.
     */
    public static void loadFrames() {
        Catapult.catapultIdleFrames = new SpriteImage[14];
        for (int i = 0; i < Catapult.catapultIdleFrames.length; ++i) {
            Catapult.catapultIdleFrames[i] = loadFrameOr("/gameplay/catapult/idle/idle_" + i + ".png", (i == 0) ? Catapult.catapultIdleFrames[0] : Catapult.catapultIdleFrames[i - 1]);
        }
        Catapult.shootFrames = new SpriteImage[2];
        for (int i = 0; i < Catapult.shootFrames.length; ++i) {
            // These two shoot frames use ImageCache.get directly, with no fallback to a
            // neighbouring frame.
            Catapult.shootFrames[i] = ImageCache.get("/gameplay/catapult/shoot/shoot_" + i + ".png");
        }
        Catapult.idleFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.idleFrames[i] = new SpriteImage[8];
        }
        for (int i = 0; i < 8; ++i) {
            Catapult.idleFrames[0][i] = loadFrameOr("/gameplay/characters/blue/idle_stand/" + (i + 1) + ".png", (i == 0) ? Catapult.idleFrames[0][0] : Catapult.idleFrames[0][i - 1]);
            Catapult.idleFrames[1][i] = loadFrameOr("/gameplay/characters/green/idle_stand/" + (i + 1) + ".png", (i == 0) ? Catapult.idleFrames[1][0] : Catapult.idleFrames[1][i - 1]);
            Catapult.idleFrames[2][i] = loadFrameOr("/gameplay/characters/purple/idle_stand/" + (i + 1) + ".png", (i == 0) ? Catapult.idleFrames[2][0] : Catapult.idleFrames[2][i - 1]);
            Catapult.idleFrames[3][i] = loadFrameOr("/gameplay/characters/red/idle_stand/" + (i + 1) + ".png", (i == 0) ? Catapult.idleFrames[3][0] : Catapult.idleFrames[3][i - 1]);
            Catapult.idleFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/idle_stand/" + (i + 1) + ".png", (i == 0) ? Catapult.idleFrames[4][0] : Catapult.idleFrames[4][i - 1]);
        }
        Catapult.walkFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.walkFrames[i] = new SpriteImage[13];
        }
        for (int i = 0; i < 13; ++i) {
            Catapult.walkFrames[0][i] = loadFrameOr("/gameplay/characters/blue/walk/" + (i + 1) + ".png", (i == 0) ? Catapult.walkFrames[0][0] : Catapult.walkFrames[0][i - 1]);
            Catapult.walkFrames[1][i] = loadFrameOr("/gameplay/characters/green/walk/" + (i + 1) + ".png", (i == 0) ? Catapult.walkFrames[1][0] : Catapult.walkFrames[1][i - 1]);
            Catapult.walkFrames[2][i] = loadFrameOr("/gameplay/characters/purple/walk/" + (i + 1) + ".png", (i == 0) ? Catapult.walkFrames[2][0] : Catapult.walkFrames[2][i - 1]);
            Catapult.walkFrames[3][i] = loadFrameOr("/gameplay/characters/red/walk/" + (i + 1) + ".png", (i == 0) ? Catapult.walkFrames[3][0] : Catapult.walkFrames[3][i - 1]);
            Catapult.walkFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/walk/" + (i + 1) + ".png", (i == 0) ? Catapult.walkFrames[4][0] : Catapult.walkFrames[4][i - 1]);
        }
        Catapult.prepareFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.prepareFrames[i] = new SpriteImage[14];
        }
        for (int i = 0; i < 14; ++i) {
            Catapult.prepareFrames[0][i] = loadFrameOr("/gameplay/characters/blue/prepare/" + (i + 1) + ".png", (i == 0) ? Catapult.prepareFrames[0][0] : Catapult.prepareFrames[0][i - 1]);
            Catapult.prepareFrames[1][i] = loadFrameOr("/gameplay/characters/green/prepare/" + (i + 1) + ".png", (i == 0) ? Catapult.prepareFrames[1][0] : Catapult.prepareFrames[1][i - 1]);
            Catapult.prepareFrames[2][i] = loadFrameOr("/gameplay/characters/purple/prepare/" + (i + 1) + ".png", (i == 0) ? Catapult.prepareFrames[2][0] : Catapult.prepareFrames[2][i - 1]);
            Catapult.prepareFrames[3][i] = loadFrameOr("/gameplay/characters/red/prepare/" + (i + 1) + ".png", (i == 0) ? Catapult.prepareFrames[3][0] : Catapult.prepareFrames[3][i - 1]);
            Catapult.prepareFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/prepare/" + (i + 1) + ".png", (i == 0) ? Catapult.prepareFrames[4][0] : Catapult.prepareFrames[4][i - 1]);
        }
        Catapult.idleJumpFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.idleJumpFrames[i] = new SpriteImage[14];
        }
        for (int i = 0; i < 14; ++i) {
            Catapult.idleJumpFrames[0][i] = loadFrameOr("/gameplay/characters/blue/idle_jump/" + (i + 1) + ".png", (i == 0) ? Catapult.idleJumpFrames[0][0] : Catapult.idleJumpFrames[0][i - 1]);
            Catapult.idleJumpFrames[1][i] = loadFrameOr("/gameplay/characters/green/idle_jump/" + (i + 1) + ".png", (i == 0) ? Catapult.idleJumpFrames[1][0] : Catapult.idleJumpFrames[1][i - 1]);
            Catapult.idleJumpFrames[2][i] = loadFrameOr("/gameplay/characters/purple/idle_jump/" + (i + 1) + ".png", (i == 0) ? Catapult.idleJumpFrames[2][0] : Catapult.idleJumpFrames[2][i - 1]);
            Catapult.idleJumpFrames[3][i] = loadFrameOr("/gameplay/characters/red/idle_jump/" + (i + 1) + ".png", (i == 0) ? Catapult.idleJumpFrames[3][0] : Catapult.idleJumpFrames[3][i - 1]);
            Catapult.idleJumpFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/idle_jump/" + (i + 1) + ".png", (i == 0) ? Catapult.idleJumpFrames[4][0] : Catapult.idleJumpFrames[4][i - 1]);
        }
        Catapult.flyFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.flyFrames[i] = new SpriteImage[10];
        }
        for (int i = 0; i < 10; ++i) {
            Catapult.flyFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fly/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFrames[0][0] : Catapult.flyFrames[0][i - 1]);
            Catapult.flyFrames[1][i] = loadFrameOr("/gameplay/characters/green/fly/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFrames[1][0] : Catapult.flyFrames[1][i - 1]);
            Catapult.flyFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fly/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFrames[2][0] : Catapult.flyFrames[2][i - 1]);
            Catapult.flyFrames[3][i] = loadFrameOr("/gameplay/characters/red/fly/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFrames[3][0] : Catapult.flyFrames[3][i - 1]);
            Catapult.flyFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fly/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFrames[4][0] : Catapult.flyFrames[4][i - 1]);
        }
        Catapult.flyFastFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.flyFastFrames[i] = new SpriteImage[10];
        }
        for (int i = 0; i < 10; ++i) {
            Catapult.flyFastFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fly_fast/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFastFrames[0][0] : Catapult.flyFastFrames[0][i - 1]);
            Catapult.flyFastFrames[1][i] = loadFrameOr("/gameplay/characters/green/fly_fast/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFastFrames[1][0] : Catapult.flyFastFrames[1][i - 1]);
            Catapult.flyFastFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fly_fast/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFastFrames[2][0] : Catapult.flyFastFrames[2][i - 1]);
            Catapult.flyFastFrames[3][i] = loadFrameOr("/gameplay/characters/red/fly_fast/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFastFrames[3][0] : Catapult.flyFastFrames[3][i - 1]);
            Catapult.flyFastFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fly_fast/" + (i + 1) + ".png", (i == 0) ? Catapult.flyFastFrames[4][0] : Catapult.flyFastFrames[4][i - 1]);
        }
        Catapult.flyUpFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.flyUpFrames[i] = new SpriteImage[7];
        }
        for (int i = 0; i < 7; ++i) {
            Catapult.flyUpFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fly_up/" + (i + 1) + ".png", (i == 0) ? Catapult.flyUpFrames[0][0] : Catapult.flyUpFrames[0][i - 1]);
            Catapult.flyUpFrames[1][i] = loadFrameOr("/gameplay/characters/green/fly_up/" + (i + 1) + ".png", (i == 0) ? Catapult.flyUpFrames[1][0] : Catapult.flyUpFrames[1][i - 1]);
            Catapult.flyUpFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fly_up/" + (i + 1) + ".png", (i == 0) ? Catapult.flyUpFrames[2][0] : Catapult.flyUpFrames[2][i - 1]);
            Catapult.flyUpFrames[3][i] = loadFrameOr("/gameplay/characters/red/fly_up/" + (i + 1) + ".png", (i == 0) ? Catapult.flyUpFrames[3][0] : Catapult.flyUpFrames[3][i - 1]);
            Catapult.flyUpFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fly_up/" + (i + 1) + ".png", (i == 0) ? Catapult.flyUpFrames[4][0] : Catapult.flyUpFrames[4][i - 1]);
        }
        Catapult.fallOneFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.fallOneFrames[i] = new SpriteImage[5];
        }
        for (int i = 0; i < 5; ++i) {
            Catapult.fallOneFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fall_1/" + (i + 1) + ".png", (i == 0) ? Catapult.fallOneFrames[0][0] : Catapult.fallOneFrames[0][i - 1]);
            Catapult.fallOneFrames[1][i] = loadFrameOr("/gameplay/characters/green/fall_1/" + (i + 1) + ".png", (i == 0) ? Catapult.fallOneFrames[1][0] : Catapult.fallOneFrames[1][i - 1]);
            Catapult.fallOneFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fall_1/" + (i + 1) + ".png", (i == 0) ? Catapult.fallOneFrames[2][0] : Catapult.fallOneFrames[2][i - 1]);
            Catapult.fallOneFrames[3][i] = loadFrameOr("/gameplay/characters/red/fall_1/" + (i + 1) + ".png", (i == 0) ? Catapult.fallOneFrames[3][0] : Catapult.fallOneFrames[3][i - 1]);
            Catapult.fallOneFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fall_1/" + (i + 1) + ".png", (i == 0) ? Catapult.fallOneFrames[4][0] : Catapult.fallOneFrames[4][i - 1]);
        }
        Catapult.fallTwoFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.fallTwoFrames[i] = new SpriteImage[4];
        }
        for (int i = 0; i < 4; ++i) {
            Catapult.fallTwoFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fall_2/" + (i + 1) + ".png", (i == 0) ? Catapult.fallTwoFrames[0][0] : Catapult.fallTwoFrames[0][i - 1]);
            Catapult.fallTwoFrames[1][i] = loadFrameOr("/gameplay/characters/green/fall_2/" + (i + 1) + ".png", (i == 0) ? Catapult.fallTwoFrames[1][0] : Catapult.fallTwoFrames[1][i - 1]);
            Catapult.fallTwoFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fall_2/" + (i + 1) + ".png", (i == 0) ? Catapult.fallTwoFrames[2][0] : Catapult.fallTwoFrames[2][i - 1]);
            Catapult.fallTwoFrames[3][i] = loadFrameOr("/gameplay/characters/red/fall_2/" + (i + 1) + ".png", (i == 0) ? Catapult.fallTwoFrames[3][0] : Catapult.fallTwoFrames[3][i - 1]);
            Catapult.fallTwoFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fall_2/" + (i + 1) + ".png", (i == 0) ? Catapult.fallTwoFrames[4][0] : Catapult.fallTwoFrames[4][i - 1]);
        }
        Catapult.fallThreeFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.fallThreeFrames[i] = new SpriteImage[4];
        }
        for (int i = 0; i < 4; ++i) {
            Catapult.fallThreeFrames[0][i] = loadFrameOr("/gameplay/characters/blue/fall_3/" + (i + 1) + ".png", (i == 0) ? Catapult.fallThreeFrames[0][0] : Catapult.fallThreeFrames[0][i - 1]);
            Catapult.fallThreeFrames[1][i] = loadFrameOr("/gameplay/characters/green/fall_3/" + (i + 1) + ".png", (i == 0) ? Catapult.fallThreeFrames[1][0] : Catapult.fallThreeFrames[1][i - 1]);
            Catapult.fallThreeFrames[2][i] = loadFrameOr("/gameplay/characters/purple/fall_3/" + (i + 1) + ".png", (i == 0) ? Catapult.fallThreeFrames[2][0] : Catapult.fallThreeFrames[2][i - 1]);
            Catapult.fallThreeFrames[3][i] = loadFrameOr("/gameplay/characters/red/fall_3/" + (i + 1) + ".png", (i == 0) ? Catapult.fallThreeFrames[3][0] : Catapult.fallThreeFrames[3][i - 1]);
            Catapult.fallThreeFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/fall_3/" + (i + 1) + ".png", (i == 0) ? Catapult.fallThreeFrames[4][0] : Catapult.fallThreeFrames[4][i - 1]);
        }
        Catapult.resultOneFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.resultOneFrames[i] = new SpriteImage[15];
        }
        for (int i = 0; i < 15; ++i) {
            Catapult.resultOneFrames[0][i] = loadFrameOr("/gameplay/characters/blue/result_1/" + (i + 1) + ".png", (i == 0) ? Catapult.resultOneFrames[0][0] : Catapult.resultOneFrames[0][i - 1]);
            Catapult.resultOneFrames[1][i] = loadFrameOr("/gameplay/characters/green/result_1/" + (i + 1) + ".png", (i == 0) ? Catapult.resultOneFrames[1][0] : Catapult.resultOneFrames[1][i - 1]);
            Catapult.resultOneFrames[2][i] = loadFrameOr("/gameplay/characters/purple/result_1/" + (i + 1) + ".png", (i == 0) ? Catapult.resultOneFrames[2][0] : Catapult.resultOneFrames[2][i - 1]);
            Catapult.resultOneFrames[3][i] = loadFrameOr("/gameplay/characters/red/result_1/" + (i + 1) + ".png", (i == 0) ? Catapult.resultOneFrames[3][0] : Catapult.resultOneFrames[3][i - 1]);
            Catapult.resultOneFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/result_1/" + (i + 1) + ".png", (i == 0) ? Catapult.resultOneFrames[4][0] : Catapult.resultOneFrames[4][i - 1]);
        }
        Catapult.resultTwoFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.resultTwoFrames[i] = new SpriteImage[13];
        }
        for (int i = 0; i < 13; ++i) {
            Catapult.resultTwoFrames[0][i] = loadFrameOr("/gameplay/characters/blue/result_2/" + (i + 1) + ".png", (i == 0) ? Catapult.resultTwoFrames[0][0] : Catapult.resultTwoFrames[0][i - 1]);
            Catapult.resultTwoFrames[1][i] = loadFrameOr("/gameplay/characters/green/result_2/" + (i + 1) + ".png", (i == 0) ? Catapult.resultTwoFrames[1][0] : Catapult.resultTwoFrames[1][i - 1]);
            Catapult.resultTwoFrames[2][i] = loadFrameOr("/gameplay/characters/purple/result_2/" + (i + 1) + ".png", (i == 0) ? Catapult.resultTwoFrames[2][0] : Catapult.resultTwoFrames[2][i - 1]);
            Catapult.resultTwoFrames[3][i] = loadFrameOr("/gameplay/characters/red/result_2/" + (i + 1) + ".png", (i == 0) ? Catapult.resultTwoFrames[3][0] : Catapult.resultTwoFrames[3][i - 1]);
            Catapult.resultTwoFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/result_2/" + (i + 1) + ".png", (i == 0) ? Catapult.resultTwoFrames[4][0] : Catapult.resultTwoFrames[4][i - 1]);
        }
        Catapult.ballOneFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.ballOneFrames[i] = new SpriteImage[8];
        }
        for (int i = 0; i < 8; ++i) {
            // Both ball tables repeat one image in all 8 slots, and draw always reads slot 0 for
            // them.
            Catapult.ballOneFrames[0][i] = loadFrameOr("/gameplay/characters/blue/ball1.png", (i == 0) ? Catapult.ballOneFrames[0][0] : Catapult.ballOneFrames[0][i - 1]);
            Catapult.ballOneFrames[1][i] = loadFrameOr("/gameplay/characters/green/ball1.png", (i == 0) ? Catapult.ballOneFrames[1][0] : Catapult.ballOneFrames[1][i - 1]);
            Catapult.ballOneFrames[2][i] = loadFrameOr("/gameplay/characters/purple/ball1.png", (i == 0) ? Catapult.ballOneFrames[2][0] : Catapult.ballOneFrames[2][i - 1]);
            Catapult.ballOneFrames[3][i] = loadFrameOr("/gameplay/characters/red/ball1.png", (i == 0) ? Catapult.ballOneFrames[3][0] : Catapult.ballOneFrames[3][i - 1]);
            Catapult.ballOneFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/ball1.png", (i == 0) ? Catapult.ballOneFrames[4][0] : Catapult.ballOneFrames[4][i - 1]);
        }
        Catapult.ballTwoFrames = new SpriteImage[5][];
        for (int i = 0; i < 5; ++i) {
            Catapult.ballTwoFrames[i] = new SpriteImage[8];
        }
        for (int i = 0; i < 8; ++i) {
            Catapult.ballTwoFrames[0][i] = loadFrameOr("/gameplay/characters/blue/ball2.png", (i == 0) ? Catapult.ballTwoFrames[0][0] : Catapult.ballTwoFrames[0][i - 1]);
            Catapult.ballTwoFrames[1][i] = loadFrameOr("/gameplay/characters/green/ball2.png", (i == 0) ? Catapult.ballTwoFrames[1][0] : Catapult.ballTwoFrames[1][i - 1]);
            Catapult.ballTwoFrames[2][i] = loadFrameOr("/gameplay/characters/purple/ball2.png", (i == 0) ? Catapult.ballTwoFrames[2][0] : Catapult.ballTwoFrames[2][i - 1]);
            Catapult.ballTwoFrames[3][i] = loadFrameOr("/gameplay/characters/red/ball2.png", (i == 0) ? Catapult.ballTwoFrames[3][0] : Catapult.ballTwoFrames[3][i - 1]);
            Catapult.ballTwoFrames[4][i] = loadFrameOr("/gameplay/characters/yellow/ball2.png", (i == 0) ? Catapult.ballTwoFrames[4][0] : Catapult.ballTwoFrames[4][i - 1]);
        }
        // Slot 0 is the gauge background; slot 1 is the bar that drawPowerBar scales by power.
        Catapult.markerFrames = new SpriteImage[2];
        Catapult.markerFrames[0] = ImageCache.getShared("/gameplay/Items/marker_bg.png");
        Catapult.markerFrames[1] = ImageCache.getShared("/gameplay/Items/marker_bar.png");
        Catapult.markerFrame = new SpriteImage[2];
        // Only slot 1 of markerFrame is loaded here.
        Catapult.markerFrame[1] = ImageCache.getOrLoad("/gameplay/Items/marker.png");
        // Slot 0 is always drawn; slot 1 is laid over it while alienFlash is true.
        Catapult.alienFrames = new SpriteImage[2];
        Catapult.alienFrames[0] = ImageCache.getShared("/gameplay/Items/alien.png");
        Catapult.alienFrames[1] = ImageCache.getShared("/gameplay/Items/alien_1.png");
    }

    /**
     * Starts a run for the given character: it creates fresh vectors and clears the shared static
     * aim, power and alien state. It does not change state or position, which prepareLaunch sets.
     * alienY starts at -600, and updateAlien then moves it to the parked -700.
     */
    public final void reset(final int charPtr) {
        this.characterIndex = charPtr;
        this.velocity = new Vector2();
        this.extraVelocity = new Vector2();
        this.ballType = 0;
        this.paused = false;
        this.elapsed = 0;
        Catapult.canMove = true;
        Catapult.released = false;
        Catapult.power = 0.0f;
        Catapult.aiming = false;
        Catapult.aimOffset = 0.0f;
        Catapult.targetAim = 0.0f;
        Catapult.alienActive = false;
        Catapult.alienFlash = false;
        Catapult.alienTimer = 0;
        Catapult.alienCooldown = 0;
        Catapult.alienY = -600.0f;
        Catapult.alienBob = 0.0f;
    }

    /**
     * Horizontal distance past the launch x of 230, in units of 100 pixels; for example, posX 1230
     * gives 10. It is forced to 0 before launch and never goes negative.
     */
    public final float getAltitude() {
        float height = (this.posX - 230.0f) / 100.0f;
        if (this.launched == 0) {
            height = 0.0f;
        }
        return Math.max(height, 0.0f);
    }

    /**
     * Adds to the one-step impulse; like addVelocity, it acts only on the next flight step in
     * update.
     */
    public final void addExtraX(final float delta) {
        this.extraVelocity.x += delta;
    }

    /**
     * Impulses add up across calls, but gravity and drag multipliers overwrite one another, so the
     * last call before a flight step wins.
     */
    public final void addVelocity(final float dx, final float dy, final float gravity, final float drag) {
        this.extraVelocity.x += dx;
        this.extraVelocity.y += dy;
        this.gravityScale = gravity;
        this.dragScale = drag;
    }

    /**
     * Eases toward the target instead of flying: it stops physics and moves a growing fraction t
     * of the remaining gap, with t = elapsed / 250. For example, when elapsed reaches 50 ms, t is
     * 0.2 and posX 0 toward 100 moves to 20. Once 250 ms have accumulated, it snaps to the target.
     * It uses Clock.frameTime, not an update delta.
     */
    public final void moveTowards(final float tx, final float ty) {
        this.gravityScale = 0.0f;
        this.dragScale = 0.0f;
        this.velocity.x = 0.0f;
        this.velocity.y = 0.0f;
        this.extraVelocity.x = 0.0f;
        this.extraVelocity.y = 0.0f;
        this.elapsed += Clock.frameTime;
        final float t;
        if ((t = this.elapsed / 250.0f) >= 1.0f) {
            this.posX = tx;
            this.posY = ty;
            return;
        }
        final float dx = (tx - this.posX) * t;
        final float dy = (ty - this.posY) * t;
        this.posX += dx;
        this.posY += dy;
    }

    /**
     * Places the character idle at its start spot, x = 130 minus 24 per character index, so index
     * 4 starts at 34. It picks a random idle frame so characters do not animate in step. Velocity
     * is not touched.
     */
    public final void prepareLaunch() {
        final Catapult catapult = this;
        catapult.state = 0;
        catapult.stateTime = 0;
        catapult.idleOffset = RandomGenerator.nextInt(Catapult.idleFrames[catapult.characterIndex].length);
        catapult.canBounce = true;
        catapult.ballType = 0;
        catapult.posX = 130.0f - catapult.characterIndex * 96.0f / 4.0f;
        catapult.posY = catapult.groundY;
        catapult.angle = 0.0f;
        catapult.frameIndex = RandomGenerator.nextInt(Catapult.idleFrames[catapult.characterIndex].length);
        Catapult.shootTimer = 0;
        catapult.launched = 0;
        Catapult.lastBounceTime = 0;
    }

    public final int getState() {
        return this.state;
    }

    public final int getStateTime() {
        return this.stateTime;
    }

    public final void startWalking() {
        this.state = 1;
        this.stateTime = 0;
        this.frameIndex = 0;
    }

    /**
     * Snaps x to the launch spot, because the launch and altitude math both assume 230.
     */
    public final void startPrepare() {
        this.state = 3;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.posX = 230.0f;
    }

    private void startLanding() {
        this.state = 6;
        this.stateTime = 0;
        this.frameIndex = 0;
        // Landing resets y to groundY because the ballType 0 flight floor sits lower, at
        // 427.42856.
        this.posY = this.groundY;
    }

    private void startFallOne() {
        this.state = 7;
        this.stateTime = 0;
        this.angle = 0.0f;
        this.frameIndex = 0;
        // The fall poses use fixed heights: 400 for the first and the flight floor 427.42856 for
        // the other two.
        this.posY = 400.0f;
    }

    private void startFallTwo() {
        this.state = 8;
        this.stateTime = 0;
        this.angle = 0.0f;
        this.frameIndex = 0;
        this.posY = 427.42856f;
    }

    private void startFallThree() {
        this.state = 9;
        this.stateTime = 0;
        this.angle = 0.0f;
        this.frameIndex = 0;
        this.posY = 427.42856f;
    }

    /**
     * Enters the first result pose and records how far the flight went. Below 5 counts toward
     * achievement 1. A result of 1000 or more raises both counters, because it also passes the 500
     * test, and each counter adds progress once it reaches 5.
     */
    private void startResult() {
        this.state = 10;
        this.stateTime = 0;
        this.angle = 0.0f;
        this.frameIndex = 0;
        this.posY = 400.0f;
        final int height;
        if ((height = (int)this.getAltitude()) < 5) {
            Achievements.addProgress(1, 1.0f);
        }
        if (height >= 1000) {
            ++this.farFlightCount;
            if (this.farFlightCount >= 5) {
                Achievements.addProgress(23, 1.0f);
            }
        }
        if (height >= 500) {
            ++this.highFlightCount;
            if (this.highFlightCount >= 5) {
                Achievements.addProgress(22, 1.0f);
            }
        }
    }

    /**
     * Starts a fresh trajectory: it replaces velocity, drops any pending impulse and one-step
     * multipliers, and re-enables steering input.
     */
    public final void setVelocity(final float vx, final float vy) {
        this.velocity.x = vx;
        this.velocity.y = vy;
        this.extraVelocity.y = 0.0f;
        this.extraVelocity.x = 0.0f;
        this.gravityScale = 1.0f;
        this.dragScale = 1.0f;
        this.steering = false;
        this.canBounce = true;
    }

    /**
     * n is the elapsed milliseconds. Most states advance stateTime and derive frameIndex from it
     * at 50 ms per frame, either looping with modulo or stopping at the last frame.
     */
    public final void update(final int n) {
        switch (this.state) {
            case 0: {
                this.stateTime += n;
                // idleOffset shifts the loop; for example, offset 3 at 120 ms gives frame 5.
                this.frameIndex = this.idleOffset + this.stateTime / 50;
                this.frameIndex %= Catapult.idleFrames[this.characterIndex].length;
                break;
            }
            case 1: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= Catapult.walkFrames[this.characterIndex].length;
                // Walks at 200 pixels per second, then stops exactly at the launch x.
                this.posX += 200.0f * n / 1000.0f;
                if (this.posX >= 230.0f) {
                    this.posX = 230.0f;
                    this.state = 2;
                    this.stateTime = 0;
                    this.frameIndex = 0;
                    this.posX = 230.0f;
                    // The tutorial step is shown on at most three runs, counted in
                    // CareerData.hintsShown[0].
                    if (CareerData.hintsShown[0] < 3) {
                        ScreenManager.getCurrent().showTutorialStep(1);
                        CareerData.hintsShown[0]++;
                    }
                    break;
                }
                break;
            }
            case 2: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= Catapult.idleFrames[this.characterIndex].length;
                break;
            }
            case 3: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                // The prepare animation plays once; after its last frame, the jump starts and the
                // power bar is hidden by clearing canMove.
                if (this.frameIndex >= Catapult.prepareFrames[this.characterIndex].length) {
                    this.frameIndex = Catapult.prepareFrames[this.characterIndex].length - 1;
                    this.state = 4;
                    this.stateTime = 0;
                    this.frameIndex = 0;
                    this.falling = false;
                    this.posX = 230.0f;
                    Catapult.canMove = false;
                    break;
                }
                break;
            }
            case 4: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= Catapult.idleJumpFrames[this.characterIndex].length;
                final float gravity = GameConfig.jumpGravity;
                final float t = this.stateTime / 1000.0f;
                // Height follows y = groundY - (v t - g t^2 / 2). As soon as the computed y
                // exceeds the previous y, the jump is descending.
                final float posY = this.groundY - (GameConfig.jumpSpeed * t - gravity * t * t / 2.0f);
                if (posY > this.posY) {
                    this.falling = true;
                }
                this.posY = posY;
                if (this.falling) {
                    // Each update while descending at or below y 220 runs this launch block. If
                    // the rat is this instance, its state becomes 5, so case 4 stops running for
                    // it.
                    if (this.posY >= 220.0f) {
                        Catapult.shootTimer = 100;
                        Catapult.elapsedTime = 0;
                        Catapult.currentFrame = 0;
                        final Catapult rat = Gameplay.getCurrentRat();
                        float distBoost = 1.0f;
                        // The launch boost grows with the number of plays; for example, playCount
                        // 6 takes the >= 5 branch and gives 1.2.
                        if (CareerData.playCount >= 10) {
                            distBoost = 1.6f;
                        }
                        else if (CareerData.playCount >= 8) {
                            distBoost = 1.4f;
                        }
                        else if (CareerData.playCount >= 7) {
                            distBoost = 1.3f;
                        }
                        else if (CareerData.playCount >= 5) {
                            distBoost = 1.2f;
                        }
                        else if (CareerData.playCount >= 3) {
                            distBoost = 1.1f;
                        }
                        // Speed is (1 + boost * power / 2) * launchSpeed; with boost 1.2 and power
                        // 1, that is 1.6 times launchSpeed.
                        float distScale = 1.0f + distBoost * Catapult.power / 2.0f;
                        distScale *= GameConfig.launchSpeed;
                        // Converts aimAngle from degrees to radians, and aimOffset scales it; for
                        // example, 85 * 0.5 aims at 42.5 degrees. The y component is negative
                        // because up is negative y.
                        final float angle = Catapult.aimAngle / 90.0f * 1.570796f;
                        Vector2.temp.x = distScale * (float)Math.cos(angle * Catapult.aimOffset);
                        Vector2.temp.y = -distScale * (float)Math.sin(angle * Catapult.aimOffset);
                        final float aimDegrees = Catapult.aimAngle * Catapult.aimOffset;
                        // An aim strictly between 40 and 50 degrees with power above 0.8 counts as
                        // a perfect launch.
                        if (aimDegrees > 40.0f && aimDegrees < 50.0f && Catapult.power > 0.8f) {
                            System.out.println("PerfectLaunch!!!");
                            Achievements.addProgress(0, 1.0f);
                            Achievements.addProgress(19, 1.0f);
                            Achievements.addProgress(20, 1.0f);
                            MissionManager.addProgress(8, 1.0f);
                        }
                        // The launched object is whichever instance Gameplay.getCurrentRat()
                        // returns; its fields are set directly, matching what setVelocity does.
                        rat.state = 5;
                        rat.stateTime = 0;
                        rat.subState = 0;
                        rat.subStateTime = 0;
                        rat.launched = 1;
                        rat.velocity.x = Vector2.temp.x;
                        rat.velocity.y = Vector2.temp.y;
                        rat.extraVelocity.y = 0.0f;
                        rat.extraVelocity.x = 0.0f;
                        rat.ballType = 0;
                        rat.gravityScale = 1.0f;
                        rat.dragScale = 1.0f;
                        rat.steering = false;
                        // Shown on at most three runs, counted in CareerData.hintsShown[2].
                        if (CareerData.hintsShown[2] < 3) {
                            ScreenManager.getCurrent().showTutorialStep(3);
                            CareerData.hintsShown[2]++;
                        }
                        Achievements.addProgress(9, 1.0f);
                        Achievements.addProgress(10, 1.0f);
                        Achievements.addProgress(11, 1.0f);
                    }
                    // If the jumper drops past the ground line, it ends in the third fall pose.
                    if (this.posY > this.groundY) {
                        this.startFallThree();
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                this.stateTime += n;
                this.subStateTime += n;
                final float dt = n / 1000.0f;
                this.accumulatedMs += n;
                // Each full second of flight adds 1/60 to three achievements, so a minute adds
                // 1.0. Only one second is taken per update, so a longer gap carries the rest
                // forward.
                if (this.accumulatedMs >= 1000) {
                    Achievements.addProgress(3, 0.016666668f);
                    Achievements.addProgress(4, 0.016666668f);
                    Achievements.addProgress(5, 0.016666668f);
                    this.accumulatedMs -= 1000;
                }
                // While paused the character does not move; only steering energy refills.
                if (this.paused) {
                    this.chargeLevel += (float)n / GameConfig.chargeRegenTime;
                    if (this.chargeLevel > 1.0f) {
                        this.chargeLevel = 1.0f;
                        break;
                    }
                    break;
                }
                else {
                    // Drag removes velocity * drag * 0.001 per second on each axis, and the ball
                    // types multiply it by their own factor.
                    float drag = GameConfig.airDrag * this.dragScale;
                    if (this.ballType == 1) {
                        drag *= GameConfig.ballOneDrag;
                    }
                    else if (this.ballType == 2) {
                        drag *= GameConfig.ballTwoDrag;
                    }
                    this.velocity.x -= this.velocity.x * drag * 0.001f * dt;
                    this.velocity.y -= this.velocity.y * drag * 0.001f * dt;
                    this.velocity.y += GameConfig.gravity * dt * this.gravityScale;
                    if (this.steering) {
                        // Drain and refill are per millisecond; with chargeDrainTime 2000 and n
                        // 20, steering uses 0.01 per step.
                        this.chargeLevel -= (float)n / GameConfig.chargeDrainTime;
                        if (this.chargeLevel < 0.0f) {
                            this.chargeLevel = 0.0f;
                        }
                    }
                    else {
                        this.chargeLevel += (float)n / GameConfig.chargeRegenTime;
                        if (this.chargeLevel > 1.0f) {
                            this.chargeLevel = 1.0f;
                        }
                    }
                    float targetAngle = 0.0f;
                    if (this.steering && this.chargeLevel > 0.0f) {
                        targetAngle = 350.0f;
                        // The turn rate is 100 per second, so n 20 gives -2. The velocity is
                        // rotated only while Vector2.angle of it is below 120, or would stay above
                        // 300 after the turn.
                        final float turn = -n / 1000.0f * 100.0f;
                        Vector2.temp.x = this.velocity.x;
                        Vector2.temp.y = this.velocity.y;
                        final float a = Vector2.angle(Vector2.temp);
                        if (a + turn > 300.0f || a < 120.0f) {
                            Vector2.rotate(Vector2.temp, turn, Vector2.result);
                            this.velocity.x = Vector2.result.x;
                            this.velocity.y = Vector2.result.y;
                        }
                        // The steering push fades with distance and height. For example, altitude
                        // 1000 with posY -2600 gives 0.2 + 0.5 = 0.7, so 30% of the force is
                        // applied; at 1 or more the push is gone.
                        float len = this.getAltitude() / 5000.0f;
                        len += (400.0f - this.posY) / 6000.0f;
                        if (len > 1.0f) {
                            len = 1.0f;
                        }
                        this.velocity.x += GameConfig.steerForceX * dt * (1.0f - len);
                        this.velocity.y += GameConfig.steerForceY * dt * (1.0f - len);
                        this.angle = Interp.approachAngle(this.angle, targetAngle, Clock.frameTime * 0.03f);
                    }
                    else {
                        // Releasing steering ends the fly-up animation.
                        if (this.subState == 2) {
                            this.resetSubState();
                        }
                        this.angle = Interp.approachAngle(this.angle, targetAngle, Clock.frameTime * 0.03f);
                    }
                    // One-step impulses and multipliers are consumed here, so a later step runs
                    // with none unless they are added again.
                    this.velocity.x += this.extraVelocity.x * dt;
                    this.velocity.y += this.extraVelocity.y * dt;
                    this.extraVelocity.y = 0.0f;
                    this.extraVelocity.x = 0.0f;
                    this.gravityScale = 1.0f;
                    this.dragScale = 1.0f;
                    // While descending, vy^2 * dt * 0.001 is moved from vertical to horizontal
                    // speed; vy 500 at dt 0.02 moves 5.
                    if (this.velocity.y > 0.0f) {
                        final float transfer = this.velocity.y * this.velocity.y * dt * 0.001f;
                        this.velocity.x += transfer;
                        this.velocity.y -= transfer;
                        if (this.velocity.y <= 0.0f) {
                            this.velocity.y = 0.0f;
                        }
                    }
                    if (Math.abs(this.velocity.y) > GameConfig.maxVerticalSpeed) {
                        if (this.velocity.y > 0.0f) {
                            this.velocity.y = GameConfig.maxVerticalSpeed;
                        }
                        else {
                            this.velocity.y = -GameConfig.maxVerticalSpeed;
                        }
                    }
                    // While moving forward, vx^2 * dt * 0.0001 is taken from vx and applied
                    // upward; vx 1000 at dt 0.02 gives 2.
                    if (this.velocity.x > 0.0f) {
                        final float transfer = this.velocity.x * this.velocity.x * dt * 0.0001f;
                        this.velocity.y -= transfer;
                        this.velocity.x -= transfer;
                        if (this.velocity.x <= 0.0f) {
                            this.velocity.x = 0.0f;
                        }
                    }
                    this.posX += this.velocity.x * dt;
                    this.posY += this.velocity.y * dt;
                    float floor = this.groundY;
                    if (this.ballType == 0) {
                        floor = 427.42856f;
                    }
                    if (this.posY > floor) {
                        if (this.ballType == 0) {
                            this.posY = floor;
                            // With no forward speed the flight ends, and total speed picks the
                            // pose: above 1600 the second fall, above 300 the first, otherwise the
                            // third.
                            if (this.velocity.x <= 0.0f) {
                                if (this.velocity.length() > 1600.0f) {
                                    System.out.println("WARIANT1 : LAND 2");
                                    this.startFallTwo();
                                    break;
                                }
                                if (this.velocity.length() > 300.0f) {
                                    System.out.println("WARIANT1 : LAND 1");
                                    this.startFallOne();
                                    break;
                                }
                                System.out.println("WARIANT1 : LAND 3");
                                this.startFallThree();
                                break;
                            }
                            else {
                                // skim is |vx/vy| - 0.8, or 0.6 when vy is 0, so shallow hits
                                // skip. vx 800 and vy 500 give 0.8 and bounce; vx 300 and vy 500
                                // give 0 and end the flight.
                                float skim = 0.6f;
                                if (this.velocity.y != 0.0f) {
                                    skim = Math.abs(this.velocity.x / this.velocity.y) - 0.8f;
                                    if (skim < 0.0f) {
                                        skim = 0.0f;
                                    }
                                }
                                if (skim > 0.0f) {
                                    // Lifting one pixel above the floor keeps the next step from
                                    // treating the bounce as another contact.
                                    --this.posY;
                                    this.velocity.y = -GameConfig.bounceDamping * this.velocity.y;
                                    this.velocity.x *= GameConfig.bounceFriction;
                                    if (this.velocity.x > 300.0f && Gameplay.elapsedTime - Catapult.lastBounceTime > 400) {
                                        Catapult.lastBounceTime = Gameplay.elapsedTime;
                                    }
                                    // A bounce with less than 200 upward speed leaves the
                                    // character skidding; later steering input is then refused.
                                    if (this.velocity.y > -200.0f) {
                                        this.canBounce = false;
                                        this.steering = false;
                                        break;
                                    }
                                    break;
                                }
                                else {
                                    if (this.velocity.length() > 1600.0f) {
                                        System.out.println("WARIANT2 : LAND 2");
                                        this.startFallTwo();
                                        break;
                                    }
                                    if (this.velocity.length() > 300.0f) {
                                        System.out.println("WARIANT2 : LAND 1");
                                        this.startFallOne();
                                        break;
                                    }
                                    System.out.println("WARIANT2 : LAND 3");
                                    this.startFallThree();
                                    break;
                                }
                            }
                        }
                        else if (this.ballType == 1) {
                            // A ball bounces once and turns back into the character.
                            this.ballType = 0;
                            this.posY = floor - 1.0f;
                            // The bounce scales each component and raises the vertical part to at
                            // least the configured minimum. It then averages with a vector of the
                            // same length pointing 45 degrees up and forward: s = (600, -800) has
                            // length 1000 and becomes (655, -755).
                            Vector2.scratch.x = this.velocity.x * GameConfig.ballOneBounceX;
                            Vector2.scratch.y = GameConfig.ballOneBounceY * this.velocity.y;
                            if (Vector2.scratch.y < GameConfig.ballOneMinBounceY) {
                                Vector2.scratch.y = GameConfig.ballOneMinBounceY;
                            }
                            final float a2 = Vector2.scratch.length();
                            this.velocity.x = (Vector2.scratch.x + 0.71f * a2) / 2.0f;
                            this.velocity.y = (Vector2.scratch.y - 0.71f * a2) / 2.0f;
                            break;
                        }
                        else if (this.ballType == 2) {
                            this.ballType = 0;
                            this.posY = floor - 1.0f;
                            Vector2.scratch.x = this.velocity.x * GameConfig.ballTwoBounceX;
                            Vector2.scratch.y = GameConfig.ballTwoBounceY * this.velocity.y;
                            if (Vector2.scratch.y < GameConfig.ballTwoMinBounceY) {
                                Vector2.scratch.y = GameConfig.ballTwoMinBounceY;
                            }
                            final float a3 = Vector2.scratch.length();
                            this.velocity.x = (Vector2.scratch.x + 0.71f * a3) / 2.0f;
                            this.velocity.y = (Vector2.scratch.y - 0.71f * a3) / 2.0f;
                            break;
                        }
                        else {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }
            }
            case 6: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= Catapult.walkFrames[this.characterIndex].length;
                this.posX += 200.0f * n / 1000.0f;
                // After landing at the launch spot, the character walks to 230 + 115 + 96 per
                // character index, so index 2 rests at 537.
                final float restOffset = 115.0f + this.characterIndex * 96.0f;
                if (this.posX >= restOffset + 230.0f) {
                    this.posX = restOffset + 230.0f;
                    this.startResult();
                    break;
                }
                break;
            }
            case 7: {
                // The fall states only advance their animation; draw moves them on after 1500 ms.
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= Catapult.fallOneFrames[this.characterIndex].length) {
                    this.frameIndex = Catapult.fallOneFrames[this.characterIndex].length - 1;
                    break;
                }
                break;
            }
            case 8: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= Catapult.fallTwoFrames[this.characterIndex].length) {
                    this.frameIndex = Catapult.fallTwoFrames[this.characterIndex].length - 1;
                    break;
                }
                break;
            }
            case 9: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= Catapult.fallThreeFrames[this.characterIndex].length) {
                    this.frameIndex = Catapult.fallThreeFrames[this.characterIndex].length - 1;
                    break;
                }
                break;
            }
            case 10: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= Catapult.resultOneFrames[this.characterIndex].length;
                break;
            }
            case 11: {
                this.stateTime += n;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= Catapult.resultTwoFrames[this.characterIndex].length) {
                    this.frameIndex = Catapult.resultTwoFrames[this.characterIndex].length - 1;
                    break;
                }
                break;
            }
        }
        // High above the ground the alien may show up
        if (this.posY < -5000.0f && !Catapult.alienActive && Catapult.alienCooldown <= 0) {
            Catapult.alienActive = (RandomGenerator.nextInt(100) < 10);
            Catapult.alienCooldown = 500;
            if (Catapult.alienActive) {
                Achievements.addProgress(21, 1.0f);
            }
        }
        // The catapult animation is shared, so every instance's update advances it.
        Catapult.elapsedTime += n;
        if (Catapult.shootTimer <= 0 && !Catapult.released) {
            // Idle frames loop every 14 * 400 ms. The fractional position is kept so power can
            // move smoothly within a frame.
            final float progress = Catapult.elapsedTime / Catapult.frameDuration % Catapult.catapultIdleFrames.length;
            Catapult.shootProgress = progress;
            Catapult.currentFrame = (int)progress;
        }
        else if (Catapult.shootTimer > 0) {
            // During the shoot pose, the frame index only moves forward.
            final int frame = (int)(Catapult.elapsedTime / Catapult.frameDuration) % Catapult.shootFrames.length;
            if (frame > Catapult.currentFrame) {
                Catapult.currentFrame = frame;
            }
        }
    }

    /**
     * Beyond rendering, this method applies the fall and fast-fly timeouts, so those moves depend
     * on draw being called.
     */
    public final void draw() {
        switch (this.state) {
            case 0: {
                ItemSprites.drawItem(this, Catapult.idleFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 1: {
                ItemSprites.drawItem(this, Catapult.walkFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 2: {
                ItemSprites.drawItem(this, Catapult.idleFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 3: {
                ItemSprites.drawItem(this, Catapult.prepareFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 4: {
                ItemSprites.drawItem(this, Catapult.idleJumpFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 5: {
                this.angle = Vector2.angle(this.velocity);
                this.angle *= 0.017452778f;
                if (!this.canBounce) {
                    this.angle = 0.0f;
                }
                this.angle = 0.0f;
                this.frameIndex = 0;
                final float dt = Clock.frameTime / 1000.0f;
                if (this.ballType == 0) {
                    if (this.subState == 0) {
                        // Normal flight loops at 80 ms per frame, and fast fly at 50 ms.
                        this.frameIndex = this.subStateTime / 80;
                        this.frameIndex %= Catapult.flyFrames[this.characterIndex].length;
                        ItemSprites.drawItem(this, Catapult.flyFrames[this.characterIndex][this.frameIndex]);
                    }
                    else if (this.subState == 1) {
                        this.frameIndex = this.subStateTime / 50;
                        this.frameIndex %= Catapult.flyFastFrames[this.characterIndex].length;
                        ItemSprites.drawItem(this, Catapult.flyFastFrames[this.characterIndex][this.frameIndex]);
                        // Fast fly lasts fastFlyDuration ms from its start, then returns to normal
                        // flight.
                        if (this.subStateTime > GameConfig.fastFlyDuration) {
                            this.resetSubState();
                        }
                    }
                    else if (this.subState == 2) {
                        // Fly-up plays at 40 frames per second at the floor and slows toward 30 by
                        // 2000 pixels higher; for example, posY -600 gives factor 0.5 and 35 per
                        // second.
                        float factor = (400.0f - this.posY) / 2000.0f;
                        if (factor > 1.0f) {
                            factor = 1.0f;
                        }
                        this.animPhase += dt * (30 + (int)(10.0f * (1.0f - factor)));
                        while (this.animPhase >= Catapult.flyUpFrames[this.characterIndex].length) {
                            this.animPhase -= Catapult.flyUpFrames[this.characterIndex].length;
                        }
                        ItemSprites.drawItem(this, Catapult.flyUpFrames[this.characterIndex][(int)this.animPhase]);
                    }
                    break;
                }
                else if (this.ballType == 1) {
                    ItemSprites.drawItem(this, Catapult.ballOneFrames[this.characterIndex][this.frameIndex]);
                    break;
                }
                else if (this.ballType == 2) {
                    ItemSprites.drawItem(this, Catapult.ballTwoFrames[this.characterIndex][this.frameIndex]);
                    break;
                }
                else {
                    break;
                }
            }
            case 6: {
                ItemSprites.drawItem(this, Catapult.walkFrames[this.characterIndex][this.frameIndex]);
                break;
            }
            case 7: {
                ItemSprites.drawItem(this, Catapult.fallOneFrames[this.characterIndex][this.frameIndex]);
                // After 1500 ms, a character still at the launch x walks off through the landing
                // state, and any other goes straight to its result.
                if (this.stateTime > 1500) {
                    if (this.posX == 230.0f) {
                        this.startLanding();
                        break;
                    }
                    this.startResult();
                    break;
                }
                else {
                    break;
                }
            }
            case 8: {
                ItemSprites.drawItem(this, Catapult.fallTwoFrames[this.characterIndex][this.frameIndex]);
                // The second fall leads to the second result pose with the same achievement
                // bookkeeping as startResult.
                if (this.stateTime > 1500) {
                    this.state = 11;
                    this.stateTime = 0;
                    this.angle = 0.0f;
                    this.frameIndex = 0;
                    this.posY = 427.42856f;
                    final int height;
                    if ((height = (int)this.getAltitude()) < 5) {
                        Achievements.addProgress(1, 1.0f);
                    }
                    if (height >= 1000) {
                        ++this.farFlightCount;
                        if (this.farFlightCount >= 5) {
                            Achievements.addProgress(23, 1.0f);
                        }
                    }
                    if (height >= 500) {
                        ++this.highFlightCount;
                        if (this.highFlightCount >= 5) {
                            Achievements.addProgress(22, 1.0f);
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                else {
                    break;
                }
            }
            case 9: {
                ItemSprites.drawItem(this, Catapult.fallThreeFrames[this.characterIndex][this.frameIndex]);
                if (this.stateTime > 1500) {
                    if (this.posX == 230.0f) {
                        this.startLanding();
                        break;
                    }
                    this.startResult();
                    break;
                }
                else {
                    break;
                }
            }
            case 10: {
                ItemSprites.drawItem(this, Catapult.resultOneFrames[this.characterIndex][this.frameIndex]);
                // World position becomes screen position through the camera, scale and draw
                // offset.
                final float x = (this.posX - Gameplay.cameraX) * Gameplay.scale + ItemSprites.drawOffsetX;
                final float y = (this.posY - Gameplay.cameraY) * Gameplay.scale + ItemSprites.drawOffsetY;
                // In mirrored mode the text is drawn rotated, with screen x taken as screenWidth -
                // y and screen y as x.
                if (!GraphicsUtil.mirrored) {
                    Clock.font.drawText(Clock.font.encode(new StringBuffer().append("").append((int)this.getAltitude()).toString()), (int)x, (int)y, 3);
                    break;
                }
                Clock.font.drawTextRotated(Clock.font.encode(new StringBuffer().append("").append((int)this.getAltitude()).toString()), (int)(Clock.screenWidth - y), (int)x, 3);
                break;
            }
            case 11: {
                ItemSprites.drawItem(this, Catapult.resultTwoFrames[this.characterIndex][this.frameIndex]);
                final float x2 = (this.posX - Gameplay.cameraX) * Gameplay.scale + ItemSprites.drawOffsetX;
                final float y2 = (this.posY - Gameplay.cameraY) * Gameplay.scale + ItemSprites.drawOffsetY;
                if (!GraphicsUtil.mirrored) {
                    Clock.font.drawText(Clock.font.encode(new StringBuffer().append("").append((int)this.getAltitude()).toString()), (int)x2, (int)y2, 3);
                    break;
                }
                Clock.font.drawTextRotated(Clock.font.encode(new StringBuffer().append("").append((int)this.getAltitude()).toString()), (int)(Clock.screenWidth - y2), (int)x2, 3);
                break;
            }
        }
    }

    /**
     * Steering input is accepted only in flight and only before a weak bounce has disabled it;
     * turning it on also starts the fly-up mode.
     */
    public final void setSteering(final boolean b) {
        if (this.state == 5 && this.canBounce) {
            this.steering = b;
            if (b) {
                this.startCharging();
            }
        }
    }

    /**
     * Called with elapsed ms. While not aiming, aimOffset moves 0.001 per ms toward targetAim, and
     * each arrival flips the target between 0 and 1, sweeping the aim over 1 s each way.
     */
    public static void updateAim(final int n) {
        if (!Catapult.aiming) {
            final float aimOffset = Interp.approach(Catapult.aimOffset, Catapult.targetAim, n * 0.001f);
            Catapult.aimOffset = aimOffset;
            if (aimOffset == Catapult.targetAim) {
                Catapult.targetAim = ((Catapult.targetAim > 0.0f) ? 0.0f : 1.0f);
            }
        }
        else if (!Catapult.released) {
            // Power rises over frames 0 to 7 and falls over 7 to 13: progress 3.5 gives 0.5, and
            // progress 10 gives 1 - 3/6 = 0.5.
            if (Catapult.currentFrame <= 6.0f) {
                Catapult.power = Catapult.shootProgress / 7.0f;
            }
            else {
                Catapult.power = 1.0f - (Catapult.shootProgress - 7.0f) / 6.0f;
            }
            if (Catapult.power > 1.0f) {
                Catapult.power = 1.0f;
            }
            else if (Catapult.power < 0.0f) {
                Catapult.power = 0.0f;
            }
        }
    }

    public static void drawCatapult() {
        // The catapult is anchored at world (150, 480), and its sprite top is 256 above that
        // point.
        final float viewX = 150.0f - Gameplay.cameraX;
        final float viewY = 480.0f - Gameplay.cameraY;
        // The shoot pose time counts down here, by the draw frame delta, not in update.
        if (Catapult.shootTimer > 0) {
            Catapult.shootTimer -= Gameplay.frameDelta;
            if (Catapult.shootTimer < 0) {
                Catapult.shootTimer = 0;
            }
        }
        if (Catapult.shootTimer <= 0) {
            GraphicsUtil.drawSpriteScaled(Catapult.catapultIdleFrames[Catapult.currentFrame], Gameplay.offsetX + viewX * Gameplay.scale, Gameplay.offsetY + (viewY - 256.0f) * Gameplay.scale, 0.0f, 0.0f, Gameplay.offsetY + viewY * Gameplay.scale, 1.0f, 1.0f);
        }
        else {
            GraphicsUtil.drawSpriteScaled(Catapult.shootFrames[Catapult.currentFrame], Gameplay.offsetX + viewX * Gameplay.scale, Gameplay.offsetY + (viewY - 256.0f) * Gameplay.scale, 0.0f, 0.0f, Gameplay.offsetY + viewY * Gameplay.scale, 1.0f, 1.0f);
        }
    }

    public static void drawPowerBar() {
        if (!Catapult.canMove) {
            return;
        }
        // When the screen is taller than wide, the gauge is laid out on swapped axes and the bar
        // is stretched horizontally by power. Otherwise, the bar is cropped from the top so it
        // fills upward.
        if (Clock.screenHeight >= Clock.screenWidth) {
            final float x = (Clock.screenHeight - Catapult.markerFrames[0].getHeight()) / 2.0f;
            final float y = Clock.screenWidth - Catapult.markerFrames[0].getWidth() * 1.5f;
            GraphicsUtil.drawSpriteScaled(Catapult.markerFrames[0], x, y, 0.0f, 0.0f, y + Catapult.markerFrames[0].getWidth() * 1.0f, 1.0f, 1.0f);
            final float x2 = x + 0.0162f * Catapult.markerFrames[0].getHeight();
            final float y2 = y + 0.096f * Catapult.markerFrames[0].getWidth();
            GraphicsUtil.drawSpriteScaled(Catapult.markerFrames[1], x2, y2, 0.0f, 0.0f, y2 + Catapult.markerFrames[1].getWidth() * 1.0f, Catapult.power, 1.0f);
            final float rx = Catapult.markerFrames[0].getWidth() * 1.5f - 0.896f * Catapult.markerFrames[0].getWidth();
            final float ry = x + 0.3946f * Catapult.markerFrames[0].getHeight();
            // The aim line points at aimOffset * aimAngle, with a length of half the gauge's size
            // on that axis.
            Vector2.fromAngle(Catapult.aimOffset * Catapult.aimAngle, Vector2.result);
            final float len = Catapult.markerFrames[0].getHeight() / 2.0f;
            Vector2.result.x *= len;
            Vector2.result.y *= len;
            GraphicsUtil.drawRedLine(16711680, (int)rx, (int)ry, (int)(rx - Vector2.result.x), (int)(ry + Vector2.result.y));
        }
        else {
            final float x3 = (Clock.screenWidth - Catapult.markerFrames[0].getWidth()) / 2.0f;
            final float y3 = Clock.screenHeight - Catapult.markerFrames[0].getHeight() * 1.5f;
            GraphicsUtil.drawSpriteScaled(Catapult.markerFrames[0], x3, y3, 0.0f, 0.0f, y3 + Catapult.markerFrames[0].getHeight() * 1.0f, 1.0f, 1.0f);
            final float x4 = x3 + 0.0162f * Catapult.markerFrames[0].getWidth();
            final float y4 = y3 + 0.096f * Catapult.markerFrames[0].getHeight();
            // The bar is shifted down by height * (1 - power) and its source is cut at the same
            // fraction; power 0.25 shows only the bottom quarter.
            GraphicsUtil.drawSpriteScaled(Catapult.markerFrames[1], x4, y4 + Catapult.markerFrames[1].getHeight() * (1.0f - Catapult.power), 0.0f, 1.0f - Catapult.power, y4 + Catapult.markerFrames[1].getHeight() * 1.0f, 1.0f, 1.0f);
            final float rx2 = x3 + 0.3946f * Catapult.markerFrames[0].getWidth();
            final float ry2 = Clock.screenHeight - Catapult.markerFrames[0].getHeight() * 1.5f + 0.896f * Catapult.markerFrames[0].getHeight();
            Vector2.fromAngle(Catapult.aimOffset * Catapult.aimAngle, Vector2.result);
            final float len2 = Catapult.markerFrames[0].getWidth() / 2.0f;
            Vector2.result.x *= len2;
            Vector2.result.y *= len2;
            GraphicsUtil.drawRedLine(16711680, (int)rx2, (int)ry2, (int)(rx2 + Vector2.result.y), (int)(ry2 + Vector2.result.x));
        }
    }

    /**
     * Called with elapsed ms. An active alien descends toward -150 at 0.5 per ms. It then flashes
     * for 2500 ms, after which it becomes inactive with a 10 s cooldown. An inactive alien rises
     * back to the parked -700.
     */
    public static void updateAlien(final int n) {
        if (Catapult.alienCooldown > 0) {
            Catapult.alienCooldown -= n;
        }
        if (Catapult.alienActive && Catapult.alienY < -150.0f) {
            Catapult.alienY = Interp.approach(Catapult.alienY, -150.0f, n * 0.5f);
            Catapult.alienTimer = 2500;
        }
        else if (!Catapult.alienActive) {
            if (Catapult.alienY > -700.0f) {
                Catapult.alienY = Interp.approach(Catapult.alienY, -700.0f, n * 0.5f);
            }
        }
        else {
            Catapult.alienTimer -= n;
            Catapult.alienFlash = true;
            if (Catapult.alienTimer <= 0) {
                Catapult.alienActive = false;
                Catapult.alienFlash = false;
                Catapult.alienTimer = 0;
                Catapult.alienCooldown = 10000;
            }
        }
        // Away from the parked spot, alienBob swings between 5 and -15 at 0.03 per ms.
        if (Catapult.alienY != -700.0f) {
            Catapult.alienBob = Interp.approach(Catapult.alienBob, Catapult.alienBobTarget, n * 0.03f);
            if (Catapult.alienBob == Catapult.alienBobTarget) {
                if (Catapult.alienBobTarget == 5.0f) {
                    Catapult.alienBobTarget = -15.0f;
                }
                else {
                    Catapult.alienBobTarget = 5.0f;
                }
            }
        }
    }

    public static void drawAlien() {
        // It is hidden only when inactive and risen above -500.
        if (!Catapult.alienActive && Catapult.alienY < -500.0f) {
            return;
        }
        // The alien follows the current rat, offset vertically by alienY, with its top-left corner
        // 90 up and left of that point.
        final float viewX = Gameplay.getCurrentRat().posX - Gameplay.cameraX;
        final float viewY = Gameplay.getCurrentRat().posY + Catapult.alienY - Gameplay.cameraY;
        GraphicsUtil.drawSpriteScaled(Catapult.alienFrames[0], Gameplay.offsetX + (viewX - 90.0f) * Gameplay.scale, Gameplay.offsetY + (viewY - 90.0f) * Gameplay.scale, 0.0f, 0.0f, Gameplay.offsetY + (viewY + 90.0f) * Gameplay.scale, 1.0f, 1.0f);
        if (Catapult.alienFlash) {
            GraphicsUtil.drawSpriteScaled(Catapult.alienFrames[1], Gameplay.offsetX + (viewX - 90.0f) * Gameplay.scale, Gameplay.offsetY + (viewY - 90.0f) * Gameplay.scale, 0.0f, 0.0f, Gameplay.offsetY + (viewY + 90.0f) * Gameplay.scale, 1.0f, 1.0f);
        }
    }

    static {
        // Starting values for the shared state; aimAngle and frameDuration are set only here, and
        // the frame tables stay null until loadFrames.
        Catapult.lastBounceTime = 0;
        Catapult.canMove = true;
        Catapult.released = false;
        Catapult.power = 0.0f;
        Catapult.aimAngle = 85.0f;
        Catapult.aiming = false;
        Catapult.aimOffset = 0.0f;
        Catapult.targetAim = 0.0f;
        Catapult.currentFrame = 0;
        Catapult.elapsedTime = 0;
        Catapult.frameDuration = 400.0f;
        Catapult.shootProgress = 0.0f;
        Catapult.shootTimer = 0;
        Catapult.idleFrames = null;
        Catapult.walkFrames = null;
        Catapult.prepareFrames = null;
        Catapult.idleJumpFrames = null;
        Catapult.flyFrames = null;
        Catapult.flyFastFrames = null;
        Catapult.flyUpFrames = null;
        Catapult.fallOneFrames = null;
        Catapult.fallTwoFrames = null;
        Catapult.fallThreeFrames = null;
        Catapult.resultOneFrames = null;
        Catapult.resultTwoFrames = null;
        Catapult.ballOneFrames = null;
        Catapult.ballTwoFrames = null;
        Catapult.markerFrames = null;
        Catapult.markerFrame = null;
        Catapult.alienFrames = null;
    }
}
