/*
 * Plays looping MIDI music through one current Player, and keeps a 15-slot player array that
 * stopAll also stops and closes. The static volume levels are shared with OptionsMenu, which shows
 * and saves volumeLevel. toggleSound switches between 0 and volumeFull, enabling or disabling
 * sound accordingly. playSound retries player creation up to ten times and releases any current
 * player before each attempt.
 */
package app.game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import core.Clock;
import core.Log;
import unnamed.BundleManager;

public final class SoundManager
{
	private boolean mixingSupported = false;
	public static int volumeOff = 0;
	public static int volumeLow = 100;
	public static int volumeFull = 100;
	public static int volumeDefault = 100;
	public static int volumeLevel = 0;

	private boolean soundEnabled = true;
	public final void enable()
	{
		soundEnabled = true;

	}

	public final void disable()
	{
		soundEnabled = false;
	}

	public final boolean isEnabled()
	{
		return soundEnabled;
	}


	private boolean audioReady = true;

   
    private Player currentPlayer;
	private Player[] players = new Player[15];
	private boolean channelEnabled[] = { true, true, true, true };

	public final void playSound(String soundFile)
	{
		System.out.println("SOUND TO LAUNCH: " + soundFile);

		if (!soundEnabled)
			return;
		// Each attempt sleeps 20 ms first and breaks on success, so a file that never plays costs
		// about 200 ms of sleeping in total.
		for(int i = 0;i<10;i++){
			try
			{
				Thread.sleep(20);

				if (currentPlayer != null)
				{
					currentPlayer.stop();
					currentPlayer.close();
					currentPlayer = null;
				}

			    currentPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource1(soundFile)), "audio/midi");
				// A loop count of -1 repeats the track until stopCurrent or the next playSound
				// closes the player.
				currentPlayer.setLoopCount(-1);

				currentPlayer.start();
				break;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.log(2,"Playing mid failed");
			}
		}
	}
	
	
	
	
	
	private  static String[] soundFiles = new String[]
	{
	  	"/crowd_1.wav",
		"/snow_skate_1.wav",
		"/snow_skate_2.wav",
		"/beep_start_1.wav",
		"/beep_start_2.wav"
	};

	
	
	

	public final void stopCurrent()
	{
		try
		{
			if (currentPlayer != null)
			{
				currentPlayer.stop();
				currentPlayer.close();
				currentPlayer = null;
			}
		}
		catch (Exception e)
		{
		}
	}
	public final void stopAll()
	{
		stopCurrent();

		for (int i = 0; i < 15; ++i)
			try
			{
				if (players[i] != null)
				{
					players[i].stop();
					players[i].close();
					players[i] = null;
				}
			}
			catch (Exception e)
			{
			}
	}

	public final boolean checkMixingSupport()
	{
		try
		{
    	    // If the property is absent, getProperty gives null and compareTo throws, which is
    	    // caught and returns false. A true result only means the property exists;
    	    // mixingSupported records whether it equals "true".
    	    mixingSupported = System.getProperty("supports.mixing").compareTo("true")==0;
    	    return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public final void toggleSound(int device)
	{
		// Levels other than 0 and volumeFull leave the state unchanged. Since the low, full and
		// default levels are all 100, any of them toggles sound off.
		if (volumeLevel==0)
		{
			soundEnabled = true;
			volumeLevel = volumeFull;
		}
		else if (volumeFull==volumeLevel)
		{
    		Clock.sound.stopAll();
    		soundEnabled = false;
			volumeLevel = 0;
		}
	}
}
