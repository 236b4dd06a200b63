/*
 * MIDlet entry point that builds the single GameBase canvas. On startApp it sizes the Clock to the
 * screen, binds the canvas graphics to GraphicsUtil, shows the canvas, and starts the Clock plus a
 * thread running run(). run calls Clock.update every 20 ms while Clock.running is true, then
 * destroys the clock and notifies the platform. pauseApp does the same hide work as
 * GameScreen.hideNotify and sets the shared paused flag, so later startApp calls return after
 * clearing Clock.active. Descriptor properties are looked up through a name rewrite and fall back
 * to the given default.
 */
package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.ui.ScreenManager;
import core.Clock;
import app.core.GameBase;
import graphics.GraphicsUtil;
import unnamed.BundleManager;

/**
 * Main MIDlet class used to management the application,  initialize the device and runs the main loop.
 */

public class MainMidlet extends MIDlet implements Runnable
{
	private static MainMidlet instance = null;
	public static GameBase canvas = null;
    
    
    /**
     * Constructor.
     */
    public MainMidlet()
    {
        super();
        // Kept static so other classes, such as ResourceLoader, can reach the MIDlet through
        // getInstance.
        instance = this;
        canvas = new GameBase();
        
        getProperty("MIDlet-Version","1.0.0");
    }

  
 	public static MainMidlet getInstance()
	{
		return instance;
	}
	////////////////////////////////////////////////////////////////////////////////
	// MIDlet Implementation
	////////////////////////////////////////////////////////////////////////////////
    public void startApp()
        {
		// After a pause, startApp only clears Clock.active. The canvas is not re-bound, and no
		// second update thread is started.
		if (GameScreen.paused)
		{
			Clock.active = false;
			return;
		}
		
		try
		{
            Clock.screenWidth = canvas.getScreenWidth();
            Clock.screenHeight = canvas.getScreenHeight();
	        // Example: on a 240x320 canvas with isSwapped true, Clock gets width 320 and height
	        // 240.
	        if(Clock.isSwapped())
	        {
		        Clock.screenWidth = canvas.getScreenHeight();
		        Clock.screenHeight= canvas.getScreenWidth();
	        }
			// GraphicsUtil receives the canvas's off-screen Graphics before the update thread
			// starts drawing.
			GraphicsUtil.setGraphics(canvas.getGraphicsContext());
			
			Display.getDisplay(this).setCurrent(canvas);
            Clock.start();
            (new Thread(this)).start();
		}
		catch (Exception e)
		{
    	}
	}
    
    public void pauseApp()
    {
		System.out.println("Application.pauseApp() ");
		
		GameScreen.paused = true;
		
		try
		{
 			System.out.println("               !!!!!!11pauseApp() ");
			Clock.pause();
		}catch(Exception e)
		{
    	}

		canvas.visible = false;
	   if(Clock.state != 3 && ScreenManager.getCurrent() != null){
			ScreenManager.getCurrent().pause();
			
		}
		canvas.downPressed = false;
		canvas.upPressed = false;
		if(Clock.sound!= null){
			Clock.sound.stopCurrent();
		
		}
		GameScreen.paused = true;
	}
    
    public void destroyApp( boolean unconditional )
    {
    	try
    	{
        	Clock.destroy();
        }catch(Exception e)
        {
     	}
    }

    public final boolean getBooleanProperty(String propertyName, boolean defaultValue)
	{
		String propertyValue = readProperty(propertyName);

		if (propertyValue == null)
			return defaultValue;

		// Only the exact, case-sensitive value "true" yields true. Any other present value,
		// including "TRUE", gives false, and an absent one gives the default.
		if (propertyValue.compareTo("true") == 0)
			return true;	

		return false;
	}
	
	public final String getProperty(String propertyName, String defaultValue)
	{
		String propertyValue = readProperty(propertyName);

		if (propertyValue == null)
			return defaultValue;	

		return propertyValue;
	}

	private String readProperty(String propertyName)
	{
		try
		{
			// The name is rewritten by BundleManager before lookup. Any exception counts as a
			// missing property, so the callers return their default.
			return getAppProperty(BundleManager.rewriteJadParam1(propertyName));
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	public void run()
	{
		try
			{
				while(Clock.running)
			  	{
	
					Clock.update();	
					// The 20 ms sleep caps the loop at about 50 updates per second, and fewer when
					// update itself takes time.
					Thread.sleep(20);
			  	 }
				// Once Clock.running turns false, the loop ends, the clock is destroyed, and the
				// platform is told the MIDlet is done. Clearing instance makes getInstance return
				// null afterwards.
				Clock.destroy();
				instance.notifyDestroyed();
	
				//be sure all is destroyed
				instance = null;
		}
		catch(Exception e)
		{
    		System.out.println("run: Exception on update thread! "+e.getMessage());
    	}
	}
}
