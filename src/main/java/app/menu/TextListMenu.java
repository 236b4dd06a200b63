/*
 * Full-screen text page: the text is wrapped to the display width and drawn centered line by line,
 * with one image centered below the last line. The constructor loads the frames prefix0.png to
 * prefix(number-1).png. If any frame is missing, only prefix0.png is kept, and drawContent shows
 * frames[0] only.
 */
package app.menu;

import java.util.Vector;

import app.game2.MenuImages;
import core.Display2;
import core.StringUtil;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;

public class TextListMenu extends BaseScreen {

	private Vector items;
	private Sprite[] frames;
	private int index = 0;
	private Sprite image;


	public TextListMenu(String title, String text, int width, String prefix, int number) {
		super();

		items = new Vector();
		showHeader = false;
		showTitle = false;

		this.boundsWidth = Display2.width;
		this.boundsHeight = Display2.height;

		items = StringUtil.wrapText(text, "+", this.boundsWidth, 0);

		setMenuImages(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);

		frames = new Sprite[number];

		try {


			for (int i = 0; i < number; i++) {
				frames[i] = ImageCache.getImage(prefix + i + ".png");
			}

		} catch (Exception e) {
			// No state frames found
		}

		// Check if all required frames were found, if not reset array.
		boolean framesOK = true;

		// A single null frame makes the whole set fall back to the first image.
		for (int i = 0; i < number; i++) {
			if (frames[i] == null) {
				framesOK = false;
				break;
			}
		}

		if (!framesOK) {
			frames = new Sprite[1];
			frames[0] = ImageCache.getImage(prefix + 0 + ".png");
		}
	}


	public final void onShow() {
	}


	public final void drawBackground() {

		// Nothing is drawn; only background clearing is turned off.
		this.clearBackground = false;

	}


	public final void drawOverlay() {
	}


	public void drawContent() {
		
		// check for images. 
		
		if(frames!= null && frames.length > 0)
			image = frames[0];
		
		int h = Display2.font.getLineHeight();
		
		// center the text lines and the image vertically
		int y = (boundsHeight - (h * items.size()) - (image != null ? image.getHeight() : 0)) / 2 ;
		int initY=0;
		for (int i = 0; i < items.size(); i++) {

			// initY keeps the last line's y, so the image lands one line below it. With no lines,
			// the image is drawn at y = h.
			StringUtil.drawText((String) items.elementAt(i), boundsWidth >> 1, (initY = y + (h * i)), 17, 0);
		}
		if(image != null)
		Draw.drawImage(image, boundsWidth >> 1, initY+ h, 17);
		
	}

	
	
}
