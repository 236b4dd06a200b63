package app.screens;

import core.Clock;
import core.TextRenderer;
import app.game.MenuImages;
import graphics.GraphicsUtil;
import graphics.ImageCache;
import graphics.SpriteImage;
import java.util.Vector;

/**
 * A text-based list screen. Centers lines vertically and optionally
 * shows an image below the text.
 */
public class TextListScreen extends BaseScreen
{
	/**
	 * List of text lines to display.
	 */
	private Vector lines = new Vector();

	/**
	 * The displayed footer image (or null if no frames).
	 */
	private SpriteImage footerImage;

	/**
	 * Loaded frame array.
	 */
	private SpriteImage[] iconFrames;

	/**
	 * Frame index; never changed here.
	 */
	private int frameIndex = 0;

	/**
	 * Create a new text list screen.
	 */
	public TextListScreen(String title, String text, int pauseBetweenFrames,
                           String resBase, int frameCount)
	{
		interactive = false;
		showTitle = false;
		boundsWidth = Clock.screenWidth;
		boundsHeight = Clock.screenHeight;

		// Split text into lines
		lines = TextRenderer.split(text, "+", boundsWidth, 0);

		setSoftKeys(MenuImages.ok, MenuImages.okSelected,
		            MenuImages.cancel, MenuImages.cancelSelected);

		// Try to load animation frames
		iconFrames = new SpriteImage[frameCount];
		try
		{
			for (int i = 0; i < frameCount; i++)
			{
				// Builds the path from resBase, the index and ".png": "/menu/icon" with index 0
				// gives "/menu/icon0.png". An exception stops the loop and leaves the later slots
				// null.
				iconFrames[i] = ImageCache.get(resBase + i + ".png");
			}
		}
		catch (Exception e)
		{
			// Missing frames fall back to a single image below
		}

		// Check if all frames loaded successfully
		boolean allLoaded = true;
		// With a frameCount of 0 the loop does nothing and allLoaded stays true, so the array is
		// empty and no footer is drawn.
		for (int i = 0; i < frameCount; i++)
		{
			// Any null entry triggers the fallback, whether it came from an exception or a null
			// result.
			if (iconFrames[i] == null)
			{
				allLoaded = false;
				break;
			}
		}

		if (!allLoaded)
		{
			// Fall back to single image display
			iconFrames = new SpriteImage[1];
			// This call is outside the try, so an exception loading frame 0 propagates from the
			// constructor.
			iconFrames[0] = ImageCache.get(resBase + 0 + ".png");
		}
	}

	/**
	 * Called when laying out menu items.
	 */
	public final void layoutItems()
	{
		// Empty - no menu items
	}

	/**
	 * Only clears the repaint flag.
	 */
	public final void renderBackground()
	{
		// Draws nothing, so whatever was on screen stays behind the text.
		needsRepaint = false;
	}

	/**
	 * Called when the screen is hidden.
	 */
	public final void onHide()
	{
	}

	/**
	 * Render the text list screen.
	 */
	public void render()
	{
		// Set footer image to first frame
		if (iconFrames != null && iconFrames.length > 0)
		{
			// Only the first frame is ever shown.
			footerImage = iconFrames[0];
		}

		int lineHeight = Clock.font.getHeight();
		// The footer height is included, so the text and image are centred as one block. Height
		// 320, 5 lines of 12 and a 40 px footer give (320 - 60 - 40) / 2 = 110.
		int totalTextHeight = lineHeight * lines.size();
		int footerHeight = footerImage != null ? footerImage.getHeight() : 0;

		// Calculate vertical position for centered text
		int startY = (boundsHeight - totalTextHeight - footerHeight) / 2;

		// Render lines
		int y = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			// After the loop, y holds the last line's top. With no lines it stays 0.
			y = startY + i * lineHeight;
			String s = (String)lines.elementAt(i);
			TextRenderer.draw(s, boundsWidth >> 1, y, 17, 0);
		}

		// Render footer image if present
		if (footerImage != null)
		{
			// The footer is placed one line below the last text line's top, or at lineHeight when
			// there is no text.
			GraphicsUtil.drawSprite(footerImage, boundsWidth >> 1, y + lineHeight, 17);
		}
	}
}
