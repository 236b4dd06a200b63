/*
 * Holds the menu artwork as static sprites, filled by one loadImages call that reads fixed
 * resource paths through ImageCache. Some images are requested without storing the result here.
 * Menu screens such as OptionsMenu read the stored fields directly, for example for their soft-key
 * images. The fields stay null until loading runs. If any load throws, loadImages returns false,
 * and only the fields assigned before the failure hold images.
 */
package app.game;

import graphics.ImageCache;
import graphics.SpriteImage;

public final class MenuImages
{
	public static SpriteImage menuTop = null;
	public static SpriteImage button = null;
	public static SpriteImage buttonSelected = null;
	public static SpriteImage arrowLeft = null;
	public static SpriteImage arrowRight = null;
	public static SpriteImage arrowLeftSelected = null;
	public static SpriteImage arrowRightSelected = null;
	public static SpriteImage arrowUp = null;
	public static SpriteImage arrowDown = null;
	public static SpriteImage arrowUpSelected = null;
	public static SpriteImage arrowDownSelected = null;
	public static SpriteImage menuBottom = null;
	public static SpriteImage logo = null;

	public static SpriteImage back = null;
	public static SpriteImage ok = null;
	public static SpriteImage cancel = null;
	public static SpriteImage pause = null;

	public static SpriteImage backSelected = null;
	public static SpriteImage okSelected = null;
	public static SpriteImage cancelSelected = null;

	public static SpriteImage backRotated = null;
	public static SpriteImage backRotatedSelected = null;

	public static boolean loadImages()
	{
		try
		{
			menuTop = ImageCache.getImage("/menu/menu_top.png", true);
			menuBottom = ImageCache.getImage("/menu/menu_bottom.png", true);
			ImageCache.getImage("/menu/menu_top_rot.png", true);
			ImageCache.getImage("/menu/menu_bottom_rot.png", true);
			
			button = ImageCache.getImage("/menu/button2.png", true);
			buttonSelected = ImageCache.getImage("/menu/button2_s.png", true);
			ImageCache.getImage("/menu/button2.png", true);
			arrowLeft = ImageCache.getImage("/menu/arrow_l.png", true);
			arrowRight = ImageCache.getImage("/menu/arrow_r.png", true);
			arrowLeftSelected = ImageCache.getImage("/menu/arrow_l_s.png", true);
			arrowRightSelected = ImageCache.getImage("/menu/arrow_r_s.png", true);
			arrowUp = ImageCache.getImage("/menu/arrow_u.png", true);
			arrowDown = ImageCache.getImage("/menu/arrow_d.png", true);
			arrowUpSelected = ImageCache.getImage("/menu/arrow_u_s.png", true);
			arrowDownSelected = ImageCache.getImage("/menu/arrow_d_s.png", true);

    		logo = ImageCache.getImage("/menu/logo.png", true);

    		// The lock image goes through ImageCache.get rather than getImage, and its result is
    		// not kept in a field.
    		ImageCache.get("/menu/lock.png");
    		
			back = ImageCache.getImage("/menu/back.png", true);
			ok = ImageCache.getImage("/menu/ok.png", true);
			cancel = ImageCache.getImage("/menu/cancel.png", true);
			pause = ImageCache.getImage("/menu/pause.png", true);
			ImageCache.getImage("/menu/buy.png", true);
			ImageCache.getImage("/menu/buygrey.png", true);
			
			backSelected = ImageCache.getImage("/menu/back_s.png", true);
			okSelected = ImageCache.getImage("/menu/ok_s.png", true);
			cancelSelected = ImageCache.getImage("/menu/cancel_s.png", true);
			ImageCache.getImage("/menu/pause_s.png", true);
			ImageCache.getImage("/menu/buy_s.png", true);
			ImageCache.getImage("/menu/buygrey_s.png", true);
			
			backRotated = ImageCache.getImage("/menu/back_rot.png", true);
			backRotatedSelected = ImageCache.getImage("/menu/back_rot_s.png", true);
			// If the selected rotated back image comes back null, the unselected one stands in, so
			// both fields are non-null whenever backRotated is.
			if (backRotatedSelected==null)
				backRotatedSelected = backRotated; 
			// True means no load threw. A null returned by getImage is not treated as a failure,
			// so other fields may still be null.
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
