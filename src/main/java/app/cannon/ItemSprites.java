/*
 * Loads the item animation frames and draws heroes and level sprites on screen. World positions
 * become screen positions by subtracting GameWorld's camera, multiplying by GameWorld.scale and
 * adding the offsets that GameWorld.layoutForScreen copies in. drawSprite skips sprites fully
 * outside the screen and, for animated sprites, picks one cell of a sprite sheet as a UV
 * rectangle, with the flip types done by swapping UV pairs.
 */
package app.cannon;

import core.Display2;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;

public final class ItemSprites {
    public static float offsetX = 0;
    public static float offsetY = 0;
    public static Sprite[] ball1Frames;
    public static Sprite[] ball2Frames;
    public static Sprite[] rocketFrames;
    public static Sprite[] pinwheelFrames;
    public static Sprite[] trampolineFrames;

    public static void loadImages() {
        ImageCache.getImageByName("/gameplay/marker.png");
        ImageCache.getImageByName("/gameplay/black.png");
        ImageCache.getImageByName("/gameplay/red.png");

        ball1Frames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            // File names are numbered from 1, so frame slot 0 loads ball1_1.png and slot 7 loads
            // ball1_8.png.
            ball1Frames[i] = ImageCache.getImage(new StringBuffer().append("/gameplay/Items/ball1_").append(i + 1).append(".png").toString());
        }

        ball2Frames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            ball2Frames[i] = ImageCache.getImage(new StringBuffer().append("/gameplay/Items/ball2_").append(i + 1).append(".png").toString());
        }
        rocketFrames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            rocketFrames[i] = ImageCache.getImage(new StringBuffer().append("/gameplay/Items/rocket_").append(i + 1).append(".png").toString());
        }
        pinwheelFrames = new Sprite[8];
        for (int i = 0; i < 8; i++) {
            pinwheelFrames[i] = ImageCache.getImage(new StringBuffer().append("/gameplay/Items/pinwheel_").append(i + 1).append(".png").toString());
        }
        trampolineFrames = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            trampolineFrames[i] = ImageCache.getImage(new StringBuffer().append("/gameplay/Items/trampoline_").append(i + 1).append(".png").toString());
        }
    }

    public static void drawItem(Hero item, Sprite image) {
        // The hero is drawn as a 96-unit box centred on its position (48 on each side) and rotated
        // by item.angle.
        float px = item.posX - GameWorld.cameraX;
        float py = item.posY - GameWorld.cameraY;

        Draw.drawRotatedRegion(image, (offsetX + (px - 48.0f) * GameWorld.scale), offsetY + (py - 48.0f) * GameWorld.scale,
                0, 0, offsetY + (py + 48.0f) * GameWorld.scale, 1.0f, 1.0f, item.angle);
    }

    public static void drawSprite(Placeable p) {
        Sprite image = p.images[0];

        // null???
        if (image == null) {
            return;
        }


        // scale = 2 for instance with base of 16 would be a scaled to 32 for actual display purposes
        float dispScale = 1.0f * GameWorld.scale;

        // off screen to right? don't bother rendering!     
        float px = p.x + Placeable.layerOffsetX - GameWorld.cameraX;
        // layerOffsetX lets GameWorld repeat one layer of placeables along the level without
        // copying them.
        float py = p.y - GameWorld.cameraY;

        // These four tests treat baseX and baseY as the sprite's world width and height. A sprite
        // returns early when it lies wholly past the right or bottom edge, or wholly before the
        // left or top edge.
        float left = offsetX + px * dispScale;
        if (left > Display2.width) {
            return;
        }
        float right = offsetX + (px + p.baseX) * dispScale;
        if (right < 0) {
            return;
        }
        float top = offsetY + py * dispScale;
        if (top > Display2.height) {
            return;
        }
        float bottom = offsetY + (py + p.baseY) * dispScale;
        if (bottom < 0) {
            return;
        }

        // flip type: 1 mirrors u, 2 mirrors v, 3 mirrors both

        // one frame only?
        if (p.frameCountTotal <= 1) {
            // render the bad boy 
            if (p.type == 1) {
                // Single-frame sprites use the whole texture, 0 to 1 on both axes, swapping the
                // ends of the mirrored axis.
                Draw.drawRotated(image, (offsetX + px * dispScale), offsetY + py * dispScale,
                        1.0f, 0, offsetY + (py + p.baseY) * dispScale, 0.0f, 1.0f);
            } else if (p.type == 2) {
                Draw.drawRotated(image, (offsetX + px * dispScale), offsetY + py * dispScale,
                        0.0f, 1.0f, offsetY + (py + p.baseY) * dispScale, 1.0f, 0.0f);
            } else if (p.type == 3) {
                Draw.drawRotated(image, (offsetX + px * dispScale), offsetY + py * dispScale,
                        1.0f, 1.0f, offsetY + (py + p.baseY) * GameWorld.scale, 0.0f, 0.0f);
            } else {
                Draw.drawRotated(image, (offsetX + px * dispScale), offsetY + py * dispScale,
                        0.0f, 0.0f, offsetY + (py + p.baseY) * dispScale, 1.0f, 1.0f);
            }

            return;
        }

        // animated placeable - simply set uv and go?
        float u1 = 0.0f;
        // Defaults cover the whole texture. The block below narrows them to one cell when there is
        // more than one frame.
        float v1 = 0.0f;
        float u2 = 1.0f;
        float v2 = 1.0f;

        if (p.frameCountTotal > 1) {
            // Frames are laid out row by row. With columnCount 4, rowCount 2 and frame 5: col 1,
            // row 1, u 0.25 to 0.5, v 0.5 to 1.0.
            int col = p.frame % p.columnCount;
            int row = p.frame / p.columnCount;

            u1 = (float) col / p.columnCount;
            v1 = (float) row / p.rowCount;
            u2 = u1 + 1.0f / p.columnCount;
            v2 = v1 + 1.0f / p.rowCount;
        }

        // render the bad boy 
        if (p.type == 1) {
            // The same cell is drawn for each flip type. Only the order of the u pair, the v pair
            // or both is swapped, so the flip never shows a neighbouring frame.
            Draw.drawRotated(image, offsetX + px * dispScale, offsetY + py * dispScale,
                    u2, v1, offsetY + (py + p.baseY) * dispScale, u1, v2);
        } else if (p.type == 2) {
            Draw.drawRotated(image, offsetX + px * dispScale, offsetY + py * dispScale,
                    u1, v2, offsetY + (py + p.baseY) * dispScale, u2, v1);
        } else if (p.type == 3) {
            Draw.drawRotated(image, offsetX + px * dispScale, offsetY + py * dispScale,
                    u2, v2, offsetY + (py + p.baseY) * dispScale, u1, v1);
        } else {
            Draw.drawRotated(image, offsetX + px * dispScale, offsetY + py * dispScale,
                    u1, v1, offsetY + (py + p.baseY) * dispScale, u2, v2);
        }
    }
}
