package app.cannon;

import java.util.Vector;
import core.Display2;
import core.StringUtil;
import app.game2.OptionsMenu;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;

/**
 * Popup queue. A popup is running while startTime is nonzero, and later requests wait here in
 * first-in, first-out order.
 */
public final class AchievementPopup 
{
	private static Vector queue = new Vector();
	private static long startTime = 0;
	
	private static float popupY;

	private static Sprite popupImage = null;
	private static String popupText  = new String();
	
	public AchievementPopup()
	{
		
	}
	
	public static void load()
	{
		startTime = 0;
		
		popupImage = ImageCache.getCachedImage( "/menu/achievement_popup.png" );
		
		if( Display2.width > Display2.height )	
			popupY     = 130.0f;	
		else
			popupY     = 680.0f;	
	}
	
	/**
	 * Called every frame. It both times and draws the current popup.
	 */
	public static void update()
	{
		// see if we have a popup running 
		if( startTime > 0 )
		{
			// see how we're doing on time
			long time = Display2.getTime() - startTime;
			
			// done this bad boy
			if( time > 3000 )
			{					
				// see if we have another popup in our queue
				if( queue.size() > 0 )
				{
					int index = ((IndexHolder)queue.elementAt( 0 )).value;
					queue.removeElementAt( 0 );
					
					// jump to next popup in queue
					startPopup( index );
				}
				else
				{
					startTime = 0;
				}
				return;
			}
			else
			{
				// alpha value for this popup
				float alpha             = 0.0f;
				
				// Timeline in ms: 0-300 fade in, 300-2500 full, 2500-2800 fade out, 2800-3000
				// hidden. At time 150 alpha is 0.5.
				if( time <= 300 )
					alpha = (float) time / 300;
				else if( time <= 2500 )
					alpha = 1.0f;
				else if( time <= 2800 )
					alpha = 1.0f - ((float) (time - 2500) / 300);
				else if( time <= 3000 )
					alpha = 0.0f;
				
				// render the popup only at full alpha
				if( alpha == 1.0f )
				{
					if( Display2.width > Display2.height )
					{
						Draw.drawImage( popupImage , Display2.width/2 , Display2.height , 33 );
						StringUtil.drawText( popupText , Display2.width/2 , Display2.height-popupImage.getHeight()/2 , 3 , 0x000000 );
					}
					else
					{
						Draw.drawImage( popupImage , 0 , Display2.height/2 , 6 );
						StringUtil.drawText( popupText , popupImage.getWidth()/2 , Display2.height/2 , 3 , 0 );
					}
				}
				// all done for this frame
			}
		}
	}
	
	public static void show( int index )
	{
		// can we fire this one off straight away?
		if( startTime > 0 )
		{
			// nope there is a popup running already!
			IndexHolder ih = new IndexHolder();
			ih.value       = index;
			queue.addElement( ih );
			return;
		}
		
		// kick off new popup
		startPopup( index );
	}
	
	private static void startPopup( int index )
	{
		// bang this bad boy     
		startTime = Display2.getTime();		
		
		// Text is looked up only for indices below 100. Index 3 reads key "TID_ACHI_NAME_3".
		if( index < 100 )
		{
			popupText = Display2.texts.getText( OptionsMenu.languageIndex , new StringBuffer().append( "TID_ACHI_NAME_" ).append( index ).toString() );
		}
	}
}
