/*
 * Drives the launched character through a numeric state machine: idle (0), walking to the cannon
 * at x 230 (1), waiting (2), preparing (3), jumping in place (4), flying (5), walking back (6),
 * three landing poses (7, 8, 9) and two result poses (10, 11). update advances timers, frame
 * indices and flight physics on each tick, while render draws the current frame and also makes the
 * timed exits from the landing poses, so both must be called every frame. Callers steer the flight
 * through launch, setHolding, addImpulse and setVelocity, and getDistance turns horizontal travel
 * past the cannon into the shown score. loadSprites must run once before any reset, update or
 * render, and init must run before any flight call, because they create the frame arrays and the
 * velocity vectors.
 */
package app.cannon;

import core.Display2;
import core.RandomGenerator;
import engine.Vec2;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;

public final class Hero {
    /**
     * 0 is the normal flyer; 1 and 2 select the ball sprites, extra drag factors and bounce rules
     * in update, and every ground contact in a ball mode sets it back to 0.
     */
    public int ballMode;
    public float posX;
    public float posY;
    public float angle;

    /**
     * The sprite arrays are static, so every Hero shares them; loadSprites fills them. Index 0 is
     * the idle cannon image and index 1 is the firing image.
     */
    private static Sprite[] cannonSprites;
    /**
     * lastBounceTime and flashTimer are static, so calling reset on any one Hero clears them for
     * all instances.
     */
    private static int lastBounceTime = 0;
    private static int flashTimer = 0;

    private static Sprite[] idleStandFrames = null;
    private static Sprite[] walkFrames = null;
    private static Sprite[] prepareFrames = null;
    private static Sprite[] idleJumpFrames = null;
    private static Sprite[] flyFrames = null;
    private static Sprite[] flyFastFrames = null;
    private static Sprite[] flyUpFrames = null;
    private static Sprite[] fall1Frames = null;
    private static Sprite[] fall2Frames = null;
    private static Sprite[] fall3Frames = null;
    private static Sprite[] result1Frames = null;
    private static Sprite[] result2Frames = null;
    private static Sprite[] ball1Frames = null;
    private static Sprite[] ball2Frames = null;

    private float groundY = 400.0F;
    private int lane;
    /**
     * Public, so callers can read or set it directly; a direct write skips the timer and frame
     * resets that the start methods perform.
     */
    public int state = 0;
    /**
     * Milliseconds spent in the current state; most frame indices are derived from it at 50 ms per
     * frame.
     */
    private int stateTime = 0;

    private int frameIndex = 0;

    /**
     * Set during the jump once the arc starts coming back down, so the landing check ignores the
     * rising half.
     */
    private boolean hasFallen = false;
    private boolean holding = false;
    /**
     * Glide strength kept between 0 and 1; it scales the thrust applied while holding.
     */
    public float power = 1.0F;
    private Vec2 velocity;
    /**
     * Summed by addImpulse and then applied and cleared by the next flight update.
     */
    private Vec2 pendingImpulse;
    /**
     * gravityMul and dragMul keep only the most recent addImpulse values and return to 1 after one
     * flight update.
     */
    private float gravityMul;
    private float dragMul;
    /**
     * Cleared by a weak bounce; while it is false, setHolding is ignored until setVelocity or
     * reset sets it again.
     */
    private boolean canHold = true;

    /**
     * Flight sprite set: 0 is the looping fly set, while 1 (fly_fast) and 2 (fly_up) each play
     * once and then fall back to 0.
     */
    private int animMode;
    private int animTime;
    public int fired = 0;
    /**
     * A random starting frame, so several idle heroes do not animate in lockstep.
     */
    private int frameOffset = 0;

    private void resetAnimation() {
        if (this.animMode != 0) {
            this.animMode = 0;
            this.animTime = 0;
        }
    }

    /**
     * Restarts the timer only on an actual change of mode, so repeated calls do not keep the
     * animation stuck at frame 0.
     */
    public final void setFlyFastAnim() {
        if (this.animMode != 1) {
            this.animMode = 1;
            this.animTime = 0;
        }
    }

    public final void setFlyUpAnim() {
        if (this.animMode != 2) {
            this.animMode = 2;
            this.animTime = 0;
        }
    }

    /**
     * The array lengths set here are the frame counts that update wraps or clamps against, so
     * changing a count changes how long the matching animation runs.
     */
    public static void loadSprites() {
        cannonSprites = new Sprite[2];
        cannonSprites[0] = ImageCache.getImage("/gameplay/cannon_idle.png");
        cannonSprites[1] = ImageCache.getImage("/gameplay/cannon_shot.png");

        idleStandFrames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            idleStandFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/idle_stand/" + (i + 1) + ".png");
        }

        walkFrames = new Sprite[13];
        for (int i = 0; i < 13; i++) {
            walkFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/walk/" + (i + 1) + ".png");
        }

        prepareFrames = new Sprite[14];
        for (int i = 0; i < 14; i++) {
            prepareFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/prepare/" + (i + 1) + ".png");
        }

        idleJumpFrames = new Sprite[14];
        for (int i = 0; i < 14; i++) {
            idleJumpFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/idle_jump/" + (i + 1) + ".png");
        }

        flyFrames = new Sprite[10];
        for (int i = 0; i < 10; i++) {
            flyFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fly/" + (i + 1) + ".png");
        }

        flyFastFrames = new Sprite[10];
        for (int i = 0; i < 10; i++) {
            flyFastFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fly_fast/" + (i + 1) + ".png");
        }

        flyUpFrames = new Sprite[15];
        for (int i = 0; i < 15; i++) {
            flyUpFrames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fly_up/" + (i + 1) + ".png");
        }

        fall1Frames = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            fall1Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fall_1/" + (i + 1) + ".png");
        }

        fall2Frames = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            fall2Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fall_2/" + (i + 1) + ".png");
        }

        fall3Frames = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            fall3Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/fall_3/" + (i + 1) + ".png");
        }

        result1Frames = new Sprite[15];
        for (int i = 0; i < 15; i++) {
            result1Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/result_1/" + (i + 1) + ".png");
        }

        result2Frames = new Sprite[13];
        for (int i = 0; i < 13; i++) {
            result2Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/result_2/" + (i + 1) + ".png");
        }

        // Both ball arrays repeat one image eight times, so any frame index below 8 draws the same
        // picture.
        ball1Frames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            ball1Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/ball1.png");
        }

        ball2Frames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            ball2Frames[i] = ImageCache.getImageByName("/gameplay/CHARACTER/ball2.png");
        }
    }

    /**
     * Creates the velocity and impulse vectors that launch, addImpulse, setVelocity and flight
     * updates write into; lane sets the starting x and the walk-back target.
     */
    public final void init(int lane) {
        this.lane = lane;
        this.velocity = new Vec2();
        this.pendingImpulse = new Vec2();
        this.ballMode = 0;
    }

    /**
     * Score in units of 100 past the cannon's x of 230: posX 1230 gives 10. It reads 0 before
     * firing and whenever the hero is behind the cannon.
     */
    public final float getDistance() {
        float charge = (this.posX - 230.0F) / 100.0F;
        if (this.fired == 0) {
            charge = 0.0F;
        }

        if (charge < 0.0F) {
            charge = 0.0F;
        }

        return charge;
    }

    /**
     * Impulses add up until the next flight update applies them as acceleration over that one
     * tick; the gravity and drag factors are replaced, not combined.
     */
    public final void addImpulse(float impulseX, float impulseY, float gravityFactor, float dragFactor) {
        this.pendingImpulse.x += impulseX;
        this.pendingImpulse.y += impulseY;
        this.gravityMul = gravityFactor;
        this.dragMul = dragFactor;
    }

    /**
     * Returns the hero to idle at ground level, left of the cannon by lane: x = 130 - lane * 24,
     * so lane 2 starts at 82. It needs loadSprites to have run, because it reads the idle frame
     * count.
     */
    public final void reset() {
        this.state = 0;
        this.stateTime = 0;
        this.frameOffset = RandomGenerator.nextInt(idleStandFrames.length);
        this.canHold = true;
        this.ballMode = 0;
        this.posX = 130 - this.lane * 96.0F / 4.0F;
        this.posY = this.groundY;
        this.angle = 0.0F;
        this.frameIndex = RandomGenerator.nextInt(idleStandFrames.length);
        flashTimer = 0;
        this.fired = 0;
        lastBounceTime = 0;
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
     * Skips walking by snapping to the cannon's x; update then plays the prepare frames and moves
     * on to the jump.
     */
    public final void startPreparing() {
        this.state = 3;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.posX = 230.0F;
    }

    /**
     * Aim comes from height relative to 220: dy = posY - 220, clamped to -54..15, and the
     * direction (30, dy) is normalised. The speed scale is 45 / |dy| capped at 1, so it only drops
     * when dy < -45; dy = -54 gives about 0.83.
     */
    public final void launch() {
        float scale = 1.0F;
        float dy = this.posY - 220.0F;
        if (dy > 15.0F) {
            dy = 15.0F;
        } else if (dy < -54.0F) {
            dy = -54.0F;
        }

        if (dy != 0.0F) {
            scale = 30.0F / Math.abs(dy);
            scale *= 1.5F;
            if (scale > 1.0F) {
                scale = 1.0F;
            }
        }

        // Vec2.scratch is a shared static vector, so its values are copied into velocity in this
        // same call before anything else can overwrite them.
        Vec2.scratch.x = 30.0F;
        Vec2.scratch.y = dy;
        Vec2.scratch.normalize();
        Vec2.scratch.x *= GameConstants.launchSpeedX * scale;
        // The vertical sign is flipped against dy: dy = 10 gives the direction (0.949, 0.316), and
        // the y part becomes negative after scaling.
        Vec2.scratch.y *= -(GameConstants.launchSpeedY * scale);
        this.state = 5;
        this.stateTime = 0;
        this.animMode = 0;
        this.animTime = 0;
        this.fired = 1;
        this.velocity.x = Vec2.scratch.x;
        this.velocity.y = Vec2.scratch.y;
        // Clearing the impulses and multipliers means every flight starts from the launch velocity
        // alone.
        this.pendingImpulse.x = 0.0F;
        this.pendingImpulse.y = 0.0F;
        this.ballMode = 0;
        this.gravityMul = 1.0F;
        this.dragMul = 1.0F;
        this.holding = false;
        // Tutorial 3 is shown on the first three launches, counted in tutorialCounts[2].
        if (UserCareer.tutorialCounts[2] < 3) {
            Canvas2.current().showTutorial(3);
            UserCareer.tutorialCounts[2]++;
        }

    }

    /**
     * Puts the hero on the ground line walking right; update ends this walk in result pose 10 once
     * the lane's target x is reached.
     */
    private void startReturning() {
        this.state = 6;
        this.stateTime = 0;
        this.frameIndex = 0;
        this.posY = this.groundY;
    }

    /**
     * Replaces the flight velocity outright, drops pending impulses, releases holding and allows
     * holding again.
     */
    public final void setVelocity(float x, float y) {
        this.velocity.x = x;
        this.velocity.y = y;
        this.pendingImpulse.y = 0.0F;
        this.pendingImpulse.x = 0.0F;
        this.gravityMul = 1.0F;
        this.dragMul = 1.0F;
        this.holding = false;
        this.canHold = true;
    }

    /**
     * Each landing helper zeroes the angle and frame and snaps y to that pose's line; render
     * leaves the pose after 1500 ms.
     */
    private void startLandingOne() {
        this.state = 7;
        this.stateTime = 0;
        this.angle = 0.0F;
        this.frameIndex = 0;
        this.posY = 400.0F;
    }

    private void startLandingTwo() {
        this.state = 8;
        this.stateTime = 0;
        this.angle = 0.0F;
        this.frameIndex = 0;
        this.posY = 427.42856F;
    }

    private void startLandingThree() {
        this.state = 9;
        this.stateTime = 0;
        this.angle = 0.0F;
        this.frameIndex = 0;
        this.posY = 427.42856F;
    }

    private void startRecovering() {
        this.state = 10;
        this.stateTime = 0;
        this.angle = 0.0F;
        this.frameIndex = 0;
        this.posY = 400.0F;
    }

    /**
     * Per-tick step with dt in milliseconds. Most states only advance stateTime and pick a frame
     * at 50 ms each: 430 ms is frame 8, which wraps to 0 in the 8-frame idle loop.
     */
    public final void update(int dt) {
        switch (this.state) {
            case 0:
                this.stateTime += dt;
                this.frameIndex = this.frameOffset + this.stateTime / 50;
                this.frameIndex %= idleStandFrames.length;
                break;
            case 1:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= walkFrames.length;
                // 200 units per second, so a 50 ms tick moves the hero 10 units.
                this.posX += 200.0F * dt / 1000.0F;
                // On arrival the hero snaps to x 230 and waits in state 2 until startPreparing is
                // called; the tutorial appears on the first three arrivals.
                if (this.posX >= 230.0F) {
                    this.posX = 230.0F;
                    this.state = 2;
                    this.stateTime = 0;
                    this.frameIndex = 0;
                    this.posX = 230.0F;
                    if (UserCareer.tutorialCounts[0] < 3) {
                        Canvas2.current().showTutorial(1);
                        UserCareer.tutorialCounts[0]++;
                    }
                }
                break;
            case 2:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= idleStandFrames.length;
                break;
            case 3:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                // 14 prepare frames at 50 ms each start the jump after 700 ms; showTutorial(1000)
                // is called on every such transition.
                if (this.frameIndex >= prepareFrames.length) {
                    this.frameIndex = prepareFrames.length - 1;
                    this.state = 4;
                    this.stateTime = 0;
                    this.frameIndex = 0;
                    this.hasFallen = false;
                    this.posX = 230.0F;
                    Canvas2.current().showTutorial(1000);
                    if (UserCareer.tutorialCounts[1] < 3) {
                        Canvas2.current().showTutorial(2);
                        UserCareer.tutorialCounts[1]++;
                    }
                }
                break;
            case 4:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= idleJumpFrames.length;
                // Ballistic jump arc above the ground line
                float gravity = GameConstants.jumpGravity;
                float seconds = this.stateTime / 1000.0F;
                // y = ground - (v t - g t^2 / 2), so the hero sits above the ground line while the
                // bracket is positive.
                float jumpY = this.groundY - (GameConstants.jumpUpSpeed * seconds - gravity * seconds * seconds / 2.0F);
                // A y larger than last tick's value means the arc is descending; only after that
                // can passing the ground end the jump.
                if (jumpY > this.posY) {
                    this.hasFallen = true;
                }

                this.posY = jumpY;
                if (this.hasFallen && this.posY > this.groundY) {
                    // Landing from the jump leaves x at exactly 230, which render later uses to
                    // send the hero walking back.
                    this.startLandingThree();
                }
                break;
            case 5:
                this.stateTime += dt;
                this.animTime += dt;
                // Flight runs in seconds, in this order: drag, gravity, power, thrust, impulses,
                // speed cap, then movement and the ground test.
                float step = dt / 1000.0F;
                float drag = GameConstants.flightDrag * this.dragMul;
                if (this.ballMode == 1) {
                    drag *= GameConstants.ball1Drag;
                } else if (this.ballMode == 2) {
                    drag *= GameConstants.ball2Drag;
                }

                // Drag removes horizontal speed linearly and never reverses it; the speed stops at
                // 0.
                this.velocity.x -= drag * step;
                if (this.velocity.x < 0.0F) {
                    this.velocity.x = 0.0F;
                }

                this.velocity.y += GameConstants.flightGravity * step * this.gravityMul;
                // Power drains while holding and recharges otherwise
                if (this.holding) {
                    // Power falls from 1 to 0 over powerDrainTime ms of holding and refills over
                    // powerRechargeTime ms otherwise.
                    this.power -= (float) dt / GameConstants.powerDrainTime;
                    if (this.power < 0.0F) {
                        this.power = 0.0F;
                    }
                } else {
                    this.power += (float) dt / GameConstants.powerRechargeTime;
                    if (this.power > 1.0F) {
                        this.power = 1.0F;
                    }
                }

                float factor;
                if (this.holding) {
                    // Thrust grows with horizontal speed up to 500: at vx 250 only half of it
                    // applies, and at 500 or more all of it applies.
                    if ((factor = this.velocity.x / 500.0F) > 1.0F) {
                        factor = 1.0F;
                    }

                    this.velocity.x += GameConstants.glideThrustX * step * this.power * factor;
                    this.velocity.y += GameConstants.glideThrustY * step * this.power * factor;
                }

                // Impulses act for one tick only; they and the multipliers are reset here, so
                // addImpulse must be called again on each tick it should apply.
                this.velocity.x += this.pendingImpulse.x * step;
                this.velocity.y += this.pendingImpulse.y * step;
                this.pendingImpulse.x = 0.0F;
                this.pendingImpulse.y = 0.0F;
                this.gravityMul = 1.0F;
                this.dragMul = 1.0F;
                // The cap comes after thrust and impulses, so neither can push horizontal speed
                // past maxSpeedX.
                if (this.velocity.x > GameConstants.maxSpeedX) {
                    this.velocity.x = GameConstants.maxSpeedX;
                }

                this.posX += this.velocity.x * step;
                this.posY += this.velocity.y * step;
                float landingY = this.groundY;
                if (this.ballMode == 0) {
                    landingY = 427.42856F;
                }

                if (this.posY > landingY) {
                    if (this.ballMode == 0) {
                        this.posY = landingY;
                        // With no forward speed left, the hero lands instead of skidding: speed
                        // above 1600 picks pose 8, above 300 picks pose 7, and anything slower
                        // picks pose 9.
                        if (this.velocity.x <= 0.0F) {
                            if (this.velocity.length() > 1600.0F) {
                                System.out.println("WARIANT1 : LAND 2");
                                this.startLandingTwo();
                            } else if (this.velocity.length() > 300.0F) {
                                System.out.println("WARIANT1 : LAND 1");
                                this.startLandingOne();
                            } else {
                                System.out.println("WARIANT1 : LAND 3");
                                this.startLandingThree();
                            }

                            return;
                        }

                        // Bounce only when the hit is flat enough
                        factor = 0.6F;
                        if (this.velocity.y != 0.0F) {
                            factor = Math.abs(this.velocity.x / this.velocity.y) - 0.8F;
                            if (factor < 0.0F) {
                                factor = 0.0F;
                            }
                        }

                        if (factor > 0.0F) {
                            // Lifting 1 unit above the line keeps the next tick's ground test from
                            // firing again before the new vertical speed moves the hero away.
                            --this.posY;
                            // Vertical speed is reflected and scaled by gravityHigh, and
                            // horizontal speed is scaled by slowFactor.
                            this.velocity.y = -GameConstants.gravityHigh * this.velocity.y;
                            this.velocity.x *= GameConstants.slowFactor;
                            // Records the bounce time only for fast bounces that come at least 400
                            // ms apart.
                            if (this.velocity.x > 300.0F && GameWorld.elapsedTime - lastBounceTime > 400) {
                                lastBounceTime = GameWorld.elapsedTime;
                            }

                            // Larger y is lower here, so a rebound slower than 200 upward ends
                            // gliding for the rest of this flight.
                            if (this.velocity.y > -200.0F) {
                                this.canHold = false;
                                this.holding = false;
                            }
                        } else if (this.velocity.length() > 1600.0F) {
                            System.out.println("WARIANT2 : LAND 2");
                            this.startLandingTwo();
                        } else if (this.velocity.length() > 300.0F) {
                            System.out.println("WARIANT2 : LAND 1");
                            this.startLandingOne();
                        } else {
                            System.out.println("WARIANT2 : LAND 3");
                            this.startLandingThree();
                        }
                    } else if (this.ballMode == 1) {
                        // Ball contact ends ball mode, lifts the hero 1 unit above the ground and
                        // rebounds: the scaled velocity, with y floored at the limit, is averaged
                        // with a vector of the same length along (0.71, -0.71). A scaled (600,
                        // -300) has length 670.8 and gives (538.1, -388.1).
                        this.ballMode = 0;
                        this.posY = landingY - 1.0F;
                        Vec2.scratchB.x = this.velocity.x * GameConstants.ball1BounceX;
                        Vec2.scratchB.y = GameConstants.ball1BounceY * this.velocity.y;
                        if (Vec2.scratchB.y < GameConstants.ball1BounceYLimit) {
                            Vec2.scratchB.y = GameConstants.ball1BounceYLimit;
                        }

                        factor = Vec2.scratchB.length();
                        this.velocity.x = (Vec2.scratchB.x + factor * 0.71F) / 2.0F;
                        this.velocity.y = (Vec2.scratchB.y - factor * 0.71F) / 2.0F;
                    } else if (this.ballMode == 2) {
                        // The same rebound as ball 1, using the ball 2 factors and limit.
                        this.ballMode = 0;
                        this.posY = landingY - 1.0F;
                        Vec2.scratchB.x = this.velocity.x * GameConstants.ball2BounceX;
                        Vec2.scratchB.y = GameConstants.ball2BounceY * this.velocity.y;
                        if (Vec2.scratchB.y < GameConstants.ball2BounceYLimit) {
                            Vec2.scratchB.y = GameConstants.ball2BounceYLimit;
                        }

                        factor = Vec2.scratchB.length();
                        this.velocity.x = (Vec2.scratchB.x + factor * 0.71F) / 2.0F;
                        this.velocity.y = (Vec2.scratchB.y - factor * 0.71F) / 2.0F;
                    }
                }
                break;
            case 6:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= walkFrames.length;
                this.posX += 200.0F * dt / 1000.0F;
                // The walk-back target is 345 + lane * 96, for example 441 in lane 1; reaching it
                // snaps x and shows result pose 10.
                float laneOffset = 115.0F + this.lane * 96.0F;
                if (this.posX >= laneOffset + 230.0F) {
                    this.posX = laneOffset + 230.0F;
                    this.startRecovering();
                }
                break;
            case 7:
                // Landing poses play once and hold their last frame; the move on after 1500 ms
                // happens in render.
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= fall1Frames.length) {
                    this.frameIndex = fall1Frames.length - 1;
                }
                break;
            case 8:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= fall2Frames.length) {
                    this.frameIndex = fall2Frames.length - 1;
                }
                break;
            case 9:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= fall3Frames.length) {
                    this.frameIndex = fall3Frames.length - 1;
                }
                break;
            // Result pose 10 loops, while pose 11 holds its last frame.
            case 10:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                this.frameIndex %= result1Frames.length;
                break;
            case 11:
                this.stateTime += dt;
                this.frameIndex = this.stateTime / 50;
                if (this.frameIndex >= result2Frames.length) {
                    this.frameIndex = result2Frames.length - 1;
                }
        }

    }

    /**
     * Draws the current frame and, for landing poses, also advances the state once they have
     * lasted 1500 ms, so without render calls those poses never end.
     */
    public final void render() {
        switch (this.state) {
            case 0:
                ItemSprites.drawItem(this, idleStandFrames[this.frameIndex]);
                break;
            case 1:
                ItemSprites.drawItem(this, walkFrames[this.frameIndex]);
                break;
            case 2:
                ItemSprites.drawItem(this, idleStandFrames[this.frameIndex]);
                break;
            case 3:
                ItemSprites.drawItem(this, prepareFrames[this.frameIndex]);
                break;
            case 4:
                ItemSprites.drawItem(this, idleJumpFrames[this.frameIndex]);
                break;
            case 5:
                this.angle = Vec2.angleOf(this.velocity);
                this.angle *= 0.017452778F;
                if (!this.canHold) {
                    this.angle = 0.0F;
                }

                this.angle = 0.0F;
                this.frameIndex = 0;
                if (this.ballMode == 0) {
                    // Frames come from animTime rather than stateTime, so switching animMode
                    // restarts the animation at frame 0.
                    if (this.animMode == 0) {
                        this.frameIndex = this.animTime / 50;
                        this.frameIndex %= flyFrames.length;
                        ItemSprites.drawItem(this, flyFrames[this.frameIndex]);
                    } else if (this.animMode == 1) {
                        this.frameIndex = this.animTime / 50;
                        if (this.frameIndex >= flyFastFrames.length) {
                            this.frameIndex = flyFastFrames.length - 1;
                        }

                        ItemSprites.drawItem(this, flyFastFrames[this.frameIndex]);
                        // After the last fly_fast or fly_up frame is drawn, the flyer returns to
                        // the looping fly set.
                        if (this.frameIndex == flyFastFrames.length - 1) {
                            this.resetAnimation();
                        }
                    } else if (this.animMode == 2) {
                        this.frameIndex = this.animTime / 50;
                        if (this.frameIndex >= flyUpFrames.length) {
                            this.frameIndex = flyUpFrames.length - 1;
                        }

                        ItemSprites.drawItem(this, flyUpFrames[this.frameIndex]);
                        if (this.frameIndex == flyUpFrames.length - 1) {
                            this.resetAnimation();
                        }
                    }
                } else if (this.ballMode == 1) {
                    // Ball sprites always draw frame 0.
                    ItemSprites.drawItem(this, ball1Frames[this.frameIndex]);
                } else if (this.ballMode == 2) {
                    ItemSprites.drawItem(this, ball2Frames[this.frameIndex]);
                }
                break;
            case 6:
                ItemSprites.drawItem(this, walkFrames[this.frameIndex]);
                break;
            case 7:
                ItemSprites.drawItem(this, fall1Frames[this.frameIndex]);
                if (this.stateTime > 1500) {
                    // An x of exactly 230 means the hero never left the cannon, as after a jump
                    // landing, so it walks back; otherwise result pose 10 follows directly.
                    if (this.posX == 230.0F) {
                        this.startReturning();
                    } else {
                        this.startRecovering();
                    }
                }
                break;
            case 8:
                ItemSprites.drawItem(this, fall2Frames[this.frameIndex]);
                if (this.stateTime > 1500) {
                    // Pose 8 always leads to result pose 11 on the lower landing line.
                    this.state = 11;
                    this.stateTime = 0;
                    this.angle = 0.0F;
                    this.frameIndex = 0;
                    this.posY = 427.42856F;
                }
                break;
            case 9:
                ItemSprites.drawItem(this, fall3Frames[this.frameIndex]);
                if (this.stateTime > 1500) {
                    if (this.posX == 230.0F) {
                        this.startReturning();
                    } else {
                        this.startRecovering();
                    }
                }
                break;
            case 10:
                ItemSprites.drawItem(this, result1Frames[this.frameIndex]);
                // Shows the whole-number distance at the hero's screen point, computed as (world -
                // camera) * scale + offset.
                String text = "" + (int) this.getDistance();
                float drawX = this.posX - GameWorld.cameraX;
                float drawY = this.posY - GameWorld.cameraY;
                drawX = ItemSprites.offsetX + drawX * GameWorld.scale;
                drawY = ItemSprites.offsetY + drawY * GameWorld.scale;
                if (!Draw.mirror) {
                    Display2.font.draw(Display2.font.wrap(text), (int) drawX, (int) drawY, 3);
                } else {
                    Display2.font.drawStringAligned(Display2.font.wrap(text), (int) (Display2.width - drawY), (int) drawX, 3);
                }
                break;
            case 11:
                ItemSprites.drawItem(this, result2Frames[this.frameIndex]);
                text = "" + (int) this.getDistance();
                drawX = this.posX - GameWorld.cameraX;
                drawY = this.posY - GameWorld.cameraY;
                drawX = ItemSprites.offsetX + drawX * GameWorld.scale;
                drawY = ItemSprites.offsetY + drawY * GameWorld.scale;
                if (!Draw.mirror) {
                    Display2.font.draw(Display2.font.wrap(text), (int) drawX, (int) drawY, 3);
                } else {
                    Display2.font.drawStringAligned(Display2.font.wrap(text), (int) (Display2.width - drawY), (int) drawX, 3);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Works only during flight while canHold is set; pressing also starts the fly_up animation,
     * and releasing just stops the thrust.
     */
    public final void setHolding(boolean holding) {
        if (this.state == 5 && this.canHold) {
            this.holding = holding;
            if (holding) {
                this.setFlyUpAnim();
            }
        }

    }

    /**
     * Starts 500 ms of the firing cannon image, counted down in renderFlash.
     */
    public static void triggerFlash() {
        flashTimer = 500;
    }

    /**
     * Draws the cannon at world (50, 448) relative to the camera, showing the firing image while
     * the timer runs; the timer drops by frameDelta on each call and stops at 0.
     */
    public static void renderFlash() {
        float relX = 50.0F - GameWorld.cameraX;
        float relY = 448.0F - GameWorld.cameraY;
        int frame = 0;
        if (flashTimer > 0) {
            flashTimer -= GameWorld.frameDelta;
            if (flashTimer < 0) {
                flashTimer = 0;
            }

            frame = 1;
        }

        Draw.drawRotated(cannonSprites[frame], GameWorld.offsetX + relX * GameWorld.scale, GameWorld.offsetY + (relY - 256.0F) * GameWorld.scale, 0.0F, 0.0F, GameWorld.offsetY + relY * GameWorld.scale, 1.0F, 1.0F);
    }

}
