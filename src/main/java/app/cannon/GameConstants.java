/*
 * Holds the game's tuning numbers as public static fields, so any class reads them directly and a
 * change takes effect wherever they are used. In the code shown, GameWorld's spawn methods read
 * the width, height and hit radius of each pickup kind, and trampolineHeight sets the trampoline
 * baseline.
 */
package app.cannon;

public final class GameConstants {
    public static float defaultScale = 0.8f;

    public static float jumpUpSpeed = 600;
    public static float jumpGravity = 450;

    public static float flightDrag = 70.0f;
    public static float flightGravity = 650.0f;

    public static float slowFactor = 0.6f;
    public static float fastFactor = 0.4f;

    public static float launchSpeedX = 1000.0f;
    public static float launchSpeedY = -1000.0f;

    public static float maxSpeedX = 1500.0f;
    public static float glideThrustX = 400.0f;

    public static float glideThrustY = -3000.0f;
    public static int powerDrainTime = 1000;

    public static int powerRechargeTime = 3000;

    // trampoline data
    public static float trampolineWidth = 128;
    /**
     * GameWorld places every trampoline at y = 448 - trampolineHeight / 2, so 128 puts them at
     * 384.
     */
    public static float trampolineHeight = 128;
    public static float trampolineHitRadius = 70;

    public static float trampolineSpeedX = 700;
    public static float trampolineSpeedY = -1000;
    public static float pinwheelImpulseX = 200;
    
    public static float pinwheelImpulseY = -1900;
    public static float pinwheelGravity = 0.1f;
    public static float gravityHigh = 1.2f;
    public static int pinwheelTime = 320;

    /**
     * The spawn methods cast widths and heights to int, so any fractional part is dropped.
     */
    public static float rocketWidth = 96;
    public static float rocketHeight = 96;
    public static float rocketHitRadius = 90;

    public static float rocketImpulseX = 2800;
    public static float rocketImpulseY = -200;

    public static float pinwheelWidth = 64;
    public static float pinwheelHeight = 64;
    public static float pinwheelHitRadius = 90;

    public static float rocketGravity = 0.1f;
    public static float zeroOffset = 0.0f;
    public static int rocketTime = 120;

    /**
     * For both ball kinds the hit radius matches the 96-unit width here. Because each value is
     * read separately, changing the size does not change the hit radius.
     */
    public static float ball1Width = 96;
    public static float ball1Height = 96;
    public static float ball1HitRadius = 96;
    public static float ball1BounceX = 1;
    public static float ball1BounceY = -1.4f;
    public static float ball1BounceYLimit = -900;
    public static float ball1Drag = 1.25f;

    public static float ball2Width = 96;
    public static float ball2Height = 96;
    public static float ball2HitRadius = 96;
    public static float ball2BounceX = 1.3f;
    public static float ball2BounceY = -1.7f;
    public static float ball2BounceYLimit = -1300;
    public static float ball2Drag = 1.25f;

}
