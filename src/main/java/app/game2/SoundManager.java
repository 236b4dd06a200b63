/*
 * Plays one looping MIDI track at a time and keeps an on/off state that OptionsMenu shares through
 * the static savedVolume. playMusic replaces any current player and retries up to ten times with a
 * 20 ms pause. stopMusic and stopAll release players and null their references, so later calls
 * start fresh. toggleVolume switches between volume 0, which disables sound, and volumeHigh, which
 * enables it, and stops all players when turning off.
 */
package app.game2;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import core.Display2;
import core.Log;
import unnamed.BundleManager;

/**
 * Sound manager. Support playing a midi track.
 */
public final class SoundManager {

    public static int VOLUME_DEFAULT_A = 0;
    /**
     * All three levels are 100, so toggleVolume leaves savedVolume at 0 or 100.
     */
    public static int volumeLow = 100, volumeHigh = 100, volumeMax = 100;

    private boolean mixingSupported = false;

    /**
     * 0 means sound off; saved and restored by OptionsMenu.
     */
    public static int savedVolume = 0;

    private boolean enabled = true, sfxEnabled = true;

    /**
     * stopAll walks all 15 effect slots and clears each one.
     */
    private Player musicPlayer, sfxPlayers[] = new Player[15];
    private boolean[] channelEnabled = { true, true, true, true };

    private static String[] soundPaths;

    static {
	String[] songs = { "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", "/antigravity.mid", "/breakneck.mid",
		"/skiJump.mid", };
	soundPaths = new String[] { "/crowd_1.wav", "/snow_skate_1.wav",
		"/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav" };
    }

    public final void enable() {
	enabled = true;
    }

    public final void disable() {
	enabled = false;
    }

    public final boolean isEnabled() {
	return enabled;
    }

    public final void playMusic(String path) {

	System.out.println("SOUND TO LAUNCH: " + path);

	// When disabled, the method returns without creating a player.
	if (!isEnabled())
	    return;

	InputStream in = null;
	// retry up to ten times
	for (int i = 0; i < 10; i++)
	    try {
		Thread.sleep(20);
		// The previous player is released inside the loop, so each attempt starts with no player.
		if (musicPlayer != null) {
		    musicPlayer.stop();
		    musicPlayer.close();
		    musicPlayer = null;
		}
		musicPlayer = Manager
			.createPlayer(
				in = getClass().getResourceAsStream(
					BundleManager.rewriteResource2(path)), "audio/midi");
		// A loop count of -1 repeats the track until stopMusic or stopAll.
		musicPlayer.setLoopCount(-1);
		musicPlayer.start();
		break;
	    } catch (Exception e) {
		e.printStackTrace();
		Log.log(2, "Playing mid failed");
		// a player that was made owns the stream; else close it here
		if (musicPlayer == null && in != null)
		    try {
			in.close();
		    } catch (Exception ex) {
		    }
	    }
    }

    public final void stopMusic() {
	try {
	    if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.close();
			musicPlayer = null;
	    }
	} catch (Exception ex) {
	}
    }

    public final void stopAll() {
	stopMusic();
	int i = 0;
	while (i < 15) {

	    try {
		if (sfxPlayers[i] != null) {
		    sfxPlayers[i].stop();
		    sfxPlayers[i].close();
		    sfxPlayers[i] = null;
		}
	    } catch (Exception _ex) {
	    }
	    i++;
	}

    }

    public final boolean checkMixingSupport() {

	try {
	    // If the property is missing, compareTo throws and the catch returns false, leaving
	    // mixingSupported unchanged.
	    mixingSupported = System.getProperty("supports.mixing").compareTo(
		    "true") == 0;
	    
	    return mixingSupported;

	} catch (Exception e) {
	    return false;
	}
    }

    public final void toggleVolume(int channels) {
	// A savedVolume that is neither 0 nor volumeHigh leaves everything unchanged.
	if (SoundManager.savedVolume == 0) {
	    
	    this.enabled = true;
	    SoundManager.savedVolume = SoundManager.volumeHigh;

	} else if (SoundManager.volumeHigh == SoundManager.savedVolume) {
		
	    Display2.sound.stopAll();
	    this.enabled = false;
	    SoundManager.savedVolume = 0;
	}
    }
}
