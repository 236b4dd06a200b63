/*
 * Loads item animation frames into static arrays and draws game objects on screen. Both draw
 * methods map world to screen as drawOffset + (world - Gameplay camera) * Gameplay.scale, using
 * offsets copied in by Gameplay.fitToScreen. drawSprite skips objects that lie off screen, cuts
 * one frame out of a sprite sheet and applies mirror flips.
 */
package achievements;

import core.Clock;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;

public final class ItemSprites {
    public static float drawOffsetX = 0f;
    public static float drawOffsetY = 0f;

    public static SpriteImage[] ball1Frames;
    public static SpriteImage[] ball2Frames;

    public static SpriteImage[] rocketFrames;
    public static SpriteImage[] pinwheelFrames;
    public static SpriteImage[] trampolineFrames;
    public static SpriteImage[] birdFrames;

    public static SpriteImage[] obstacleFrames;

    /**
     * Falls back to the given image whenever the cache returns null for the path.
     */
    private static SpriteImage loadOrDefault(String path, SpriteImage fallback) {
        SpriteImage img = ImageCache.getOrLoad(path);
        if (img == null) {
            img = fallback;
        }
        return img;
    }

    public static void loadFrames() {
        // These are only loaded into the cache; the results are not kept here.
        ImageCache.getOrLoad("/gameplay/marker.png");
        ImageCache.getOrLoad("/gameplay/black.png");
        ImageCache.getOrLoad("/gameplay/red.png");

        int i;
        ball1Frames = new SpriteImage[8];
        for (i = 0; i < 8; i++) {
            // A missing later file reuses the frame before it, so if ball1_5 to ball1_8 are
            // missing, slots 4 to 7 all hold ball1_4.
            ball1Frames[i] = loadOrDefault("/gameplay/Items/ball1_" + (i + 1) + ".png", i == 0 ? ball1Frames[0] : ball1Frames[i - 1]);
        }
        ball2Frames = new SpriteImage[8];
        for (i = 0; i < 8; i++) {
            ball2Frames[i] = loadOrDefault("/gameplay/Items/ball2_" + (i + 1) + ".png", i == 0 ? ball2Frames[0] : ball2Frames[i - 1]);
        }

        rocketFrames = new SpriteImage[8];
        for (i = 0; i < 8; i++) {
            rocketFrames[i] = loadOrDefault("/gameplay/Items/rocket_" + (i + 1) + ".png", i == 0 ? rocketFrames[0] : rocketFrames[i - 1]);
        }
        pinwheelFrames = new SpriteImage[8];
        for (i = 0; i < 8; i++) {
            pinwheelFrames[i] = loadOrDefault("/gameplay/Items/pinwheel_" + (i + 1) + ".png", i == 0 ? pinwheelFrames[0] : pinwheelFrames[i - 1]);
        }
        trampolineFrames = new SpriteImage[4];
        for (i = 0; i < 4; i++) {
            trampolineFrames[i] = loadOrDefault("/gameplay/Items/trampoline_" + (i + 1) + ".png", i == 0 ? trampolineFrames[0] : trampolineFrames[i - 1]);
        }
        birdFrames = new SpriteImage[8];
        for (i = 0; i < birdFrames.length; i++) {
            birdFrames[i] = loadOrDefault("/gameplay/Items/bird_" + (i + 1) + ".png", i == 0 ? birdFrames[0] : birdFrames[i - 1]);
        }

        obstacleFrames = new SpriteImage[8];
        for (i = 0; i < obstacleFrames.length; i++) {
            obstacleFrames[i] = loadOrDefault("/gameplay/Items/obstacle_" + (i + 1) + ".png", i == 0 ? obstacleFrames[0] : obstacleFrames[i - 1]);
        }
    }

    /**
     * Draws the sprite in a 96 by 96 world box centered on the actor's position, rotated by its
     * angle.
     */
    public static void drawItem(Catapult rat, SpriteImage sprite) {
        float screenX = rat.posX - Gameplay.cameraX;
        float screenY = rat.posY - Gameplay.cameraY;

        float left = drawOffsetX + (screenX - 48f) * Gameplay.scale;
        float top = drawOffsetY + (screenY - 48f) * Gameplay.scale;
        float bottom = drawOffsetY + (screenY + 48f) * Gameplay.scale;

        GraphicsUtil.drawSpriteRotated(sprite, left, top, 0f, 0f, bottom, 1f, 1f, rat.angle);
    }

    /**
     * Uses only sprites[0] and shifts x by GameObject.animationSpeed; objects entirely past any
     * screen edge are skipped before any drawing.
     */
    public static void drawSprite(GameObject obj) {
        SpriteImage sprite = obj.sprites[0];
        if (sprite == null) {
            return;
        }

        float zoom = 1f * Gameplay.scale;
        float worldX = obj.posX + GameObject.animationSpeed;
        float worldY = obj.posY;
        float screenX = worldX - Gameplay.cameraX;
        float screenY = worldY - Gameplay.cameraY;

        float left = drawOffsetX + screenX * zoom;
        if (left > Clock.screenWidth) {
            return;
        }
        float right = drawOffsetX + (screenX + obj.width) * zoom;
        if (right < 0f) {
            return;
        }
        float top = drawOffsetY + screenY * zoom;
        if (top > Clock.screenHeight) {
            return;
        }
        float bottom = drawOffsetY + (screenY + obj.height) * zoom;
        if (bottom < 0f) {
            return;
        }

        // Single-frame objects use the whole texture: mode 1 swaps the horizontal pair of texture
        // coordinates, mode 2 the vertical pair and mode 3 both.
        if (obj.frameCount <= 1) {
            // single frame: whole texture
            if (obj.mirrorMode == 1) {
                GraphicsUtil.drawSpriteScaled(sprite, left, top, 1f, 0f, bottom, 0f, 1f);
                return;
            }
            if (obj.mirrorMode == 2) {
                GraphicsUtil.drawSpriteScaled(sprite, left, top, 0f, 1f, bottom, 1f, 0f);
                return;
            }
            if (obj.mirrorMode == 3) {
                GraphicsUtil.drawSpriteScaled(sprite, left, top, 1f, 1f,
                        drawOffsetY + (screenY + obj.height) * Gameplay.scale, 0f, 0f);
            } else {
                GraphicsUtil.drawSpriteScaled(sprite, left, top, 0f, 0f, bottom, 1f, 1f);
            }
            return;
        }

        // compute sprite sheet frame offset
        float u1 = 0f;
        float v1 = 0f;
        float u2 = 1f;
        float v2 = 1f;
        if (obj.frameCount > 1) {
            // Needs sheetColumns and sheetRows above zero; frame 5 with 4 columns and 2 rows gives
            // column 1, row 1, so u runs from 0.25 to 0.5 and v from 0.5 to 1.0.
            int col = obj.frame % obj.sheetColumns;
            int row = obj.frame / obj.sheetColumns;
            u1 = (float)col / (float)obj.sheetColumns;
            v1 = (float)row / (float)obj.sheetRows;
            u2 = u1 + 1f / (float)obj.sheetColumns;
            v2 = v1 + 1f / (float)obj.sheetRows;
        }

        // Applies the same flips as the single-frame case, but to the chosen frame's coordinates.
        if (obj.mirrorMode == 1) {
            GraphicsUtil.drawSpriteScaled(sprite, left, top, u2, v1, bottom, u1, v2);
            return;
        }
        if (obj.mirrorMode == 2) {
            GraphicsUtil.drawSpriteScaled(sprite, left, top, u1, v2, bottom, u2, v1);
            return;
        }
        if (obj.mirrorMode == 3) {
            GraphicsUtil.drawSpriteScaled(sprite, left, top, u2, v2, bottom, u1, v1);
        } else {
            GraphicsUtil.drawSpriteScaled(sprite, left, top, u1, v1, bottom, u2, v2);
        }
    }
}
