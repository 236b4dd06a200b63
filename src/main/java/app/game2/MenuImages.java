/*
 * Holds the menu sprites in static fields that stay null until loadImages fills them from fixed
 * resource paths through ImageCache. Screens read them directly: OptionsMenu and TextListMenu pass
 * the ok/back/cancel pairs to setMenuImages when they are built. loadImages must therefore run
 * before those screens are constructed, or they receive null sprites.
 */
package app.game2;

import game.graphics.ImageCache;
import game.graphics.Sprite;

/**
 * Sprite images accessible from the menu.
 */
public final class MenuImages {
    /**
     * Upper main menu image.
     */
    public static Sprite menuTop = null;
    /**
     * Button image.
     */
    public static Sprite button = null;

    /**
     * Selected button image.
     */
    public static Sprite buttonSelected = null;

    /**
     * Left arrow menu image.
     */
    public static Sprite arrowLeft = null;

    /**
     * Right arrow menu image.
     */
    public static Sprite arrowRight = null;

    /**
     * Selected left arrow menu image.
     */
    public static Sprite arrowLeftSelected = null;

    /**
     * Selected right arrow menu image.
     */
    public static Sprite arrowRightSelected = null;

    /**
     * Up arrow menu image.
     */
    public static Sprite arrowUp = null;

    /**
     * Down arrow menu image.
     */
    public static Sprite arrowDown = null;

    /**
     * Selected up arrow menu image.
     */
    public static Sprite arrowUpSelected = null;

    /**
     * Selected down arrow menu image.
     */
    public static Sprite arrowDownSelected = null;

    /**
     * Bottom main menu image.
     */
    public static Sprite menuBottom = null;

    /**
     * Only set by loadImages; read by other screens.
     */
    public static Sprite logo = null;

    /**
     * Each button sprite pairs with a selected variant below, and both are passed together to
     * setMenuImages, as in OptionsMenu and TextListMenu.
     */
    public static Sprite back = null, ok = null, cancel = null, pause = null;

    public static Sprite backSelected = null,okSelected =null, cancelSelected = null;
    
    /**
     * Loads the menu images.
     * 
     * @return True if loading succeeded and false otherwise.
     */
    public static boolean loadImages() {
	// Any exception stops loading at that point and returns false. Fields assigned before the
	// failure keep their new sprites, and later fields keep their earlier values.
	try {
		menuTop = ImageCache.getImageFlagged("/menu/menu_top.png",true);
		menuBottom = ImageCache.getImageFlagged("/menu/menu_bottom.png",true);
		
		// These rotated images, and several more below, are requested without storing the result.
		// They stay reachable only through ImageCache by their path.
		ImageCache.getImageFlagged("/menu/menu_top_rot.png",true);
		ImageCache.getImageFlagged("/menu/menu_bottom_rot.png",true);
	    
	    button = ImageCache.getImageFlagged("/menu/button2.png",true);
	    buttonSelected = ImageCache.getImageFlagged("/menu/button2_s.png",true);
	    ImageCache.getImageFlagged("/menu/button2.png",true);
	    arrowLeft = ImageCache.getImageFlagged("/menu/arrow_l.png",true);
	    arrowRight = ImageCache.getImageFlagged("/menu/arrow_r.png",true);
	    arrowLeftSelected = ImageCache.getImageFlagged("/menu/arrow_l_s.png",true);
	    arrowRightSelected = ImageCache.getImageFlagged("/menu/arrow_r_s.png",true); 
	    arrowUp = ImageCache.getImageFlagged("/menu/arrow_u.png",true);
	    arrowDown = ImageCache.getImageFlagged("/menu/arrow_d.png",true);
	    arrowUpSelected = ImageCache.getImageFlagged("/menu/arrow_u_s.png",true);
	    arrowDownSelected = ImageCache.getImageFlagged("/menu/arrow_d_s.png",true); 
	    
	    
	    logo = ImageCache.getImageFlagged("/menu/logo.png",true);
	    
	    // lock.png goes through getImage instead of getImageFlagged, unlike the other images in
	    // this method.
	    ImageCache.getImage("/menu/lock.png");
	    
	    back = ImageCache.getImageFlagged("/menu/back.png",true);
	    ok = ImageCache.getImageFlagged("/menu/ok.png",true);
	    cancel = ImageCache.getImageFlagged("/menu/cancel.png",true); 
	    pause = ImageCache.getImageFlagged("/menu/pause.png",true);
	    ImageCache.getImageFlagged("/menu/buy.png",true);
	    ImageCache.getImageFlagged("/menu/buygrey.png",true);
	    
	    backSelected = ImageCache.getImageFlagged("/menu/back_s.png",true);	    
	    okSelected = ImageCache.getImageFlagged("/menu/ok_s.png",true);
	    cancelSelected = ImageCache.getImageFlagged("/menu/cancel_s.png",true);	    
	    ImageCache.getImageFlagged("/menu/pause_s.png",true);
	    
	    ImageCache.getImageFlagged("/menu/buy_s.png",true);
	    ImageCache.getImageFlagged("/menu/buygrey_s.png",true);
	    
	    
	} catch (Exception e) {
	   
	    return false;
	}
	// A call that returns null without throwing still counts as success here.
	return true;
    }
}
