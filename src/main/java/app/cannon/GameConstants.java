package app.cannon;

public final class GameConstants {
    public static float defaultScale = 0.8f;

    public static float screenWidth = 600;
    public static float screenHeight = 450;

    public static float hudHeight = 70.0f;
    public static float floorY = 650.0f;

    public static float slowFactor = 0.6f;
    public static float fastFactor = 0.4f;

    public static float ceilingY = 1000.0f;
    public static float pitLimitY = -1000.0f;

    public static float jumpSpeed = 1500.0f;
    public static float glideSpeed = 400.0f;

    public static float fallLimit = -3000.0f;
    public static int scoreLimit = 1000;

    public static int stageLength = 3000;

    // trampoline data
    public static float trampolineSpriteW = 128;
    public static float trampolineSpriteH = 128;
    public static float trampolineBounce = 70;

    // ball data
    public static float ballSpeedMax = 700;
    public static float ballSpawnY = -1000;
    public static float ballRadius = 200;
    
    public static float bounceFloor = -1900;
    public static float gravityLow = 0.1f;
    public static float gravityHigh = 1.2f;
    public static int spawnCountLimit = 320;

    public static float ballSpriteW = 96;
    public static float ballSpriteH = 96;
    public static float ballSpeed = 90;

    public static float spawnLimitY = 2800;
    public static float spawnMinY = -200;

    // rocket data
    public static float rocketSpriteW = 64;
    public static float rocketSpriteH = 64;
    public static float rocketSpeed = 90;

    public static float dragFactor = 0.1f;
    public static float zeroOffset = 0.0f;
    public static int timeLimit = 120;

    public static float itemSpriteW = 96;
    public static float itemSpriteH = 96;
    public static float itemRadius = 96;
    public static float itemScale = 1;
    public static float itemMinSpeed = -1.4f;
    public static float itemFloorY = -900;
    public static float itemBounce = 1.25f;

    public static float pinwheelSpriteW = 96;
    public static float pinwheelSpriteH = 96;
    public static float pinwheelRadius = 96;
    public static float pinwheelSpeed = 1.3f;
    public static float pinwheelDecay = -1.7f;
    public static float pinwheelFloorY = -1300;
    public static float pinwheelBounce = 1.25f;

}
