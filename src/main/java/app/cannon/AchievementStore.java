package app.cannon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import app.game2.RecordStorage;

//
// this class will be responsible for holding 
// all info for all achievement
//
// we will need to save this to persistent store
// 
public final class AchievementStore
{
	/**
	 * Slots 0-8 are single achievements. Slot 9 unlocks on its own once all of 0-8 are set. An
	 * index outside 0-9 throws.
	 */
	private static boolean[] unlocked = new boolean[10];
	
	private static int unlockedCount = 0;
	private static int playCount     = 0;
    private static int pointsTotal   = 0;
	
	private static boolean loaded = false;
	
	public AchievementStore()
	{
		
	}
	public static void reset()
	{
		for( int i=0 ; i<10 ; i++ )
			unlocked[i] = false;
		
		unlockedCount = 0;
		playCount     = 0;
		pointsTotal   = 0;
	}
	
	/**
	 * Each index unlocks and shows its popup at most once. The recursive call for 9 ends because
	 * on the second call slot 9 is already marked.
	 */
	public static void unlock( int index )
	{
		// unlocking (or unlocked?)
		if( !unlocked[index] )
		{
			unlocked[index] = true;
			
			// show a popup for this bad boy!
			AchievementPopup.show( index );
			
			// check to see if we have finished ALL of the achievements
			for( int i=0 ; i<9 ; i++ )
			{
				if( !unlocked[i] )
					return;
			}
			
			// all done!
			unlock( 9 );
		}
	}
	
	public static void load()
	{
		RecordStorage rs = RecordStorage.openReadStore( "Achievements" );
		
		// no store
		if( rs == null )
		{
			System.out.println( "No Achievements store!!!!!!!!!!!!!!!!!!!!!!!" );
			
			loaded = true;
			return;
		}
		
		// read the store
		try
		{
			// Record layout, which must match save: 10 booleans, then unlockedCount, playCount and
			// pointsTotal as ints.
			DataInputStream inp = rs.openReader();
		
			if( inp != null && inp.available() > 0 )
			{
				// unlockedness
				for( int i=0 ; i<10 ; i++ )				
					unlocked[i] = inp.readBoolean();
					
				// various counters
				unlockedCount = inp.readInt();
				playCount     = inp.readInt();
				pointsTotal   = inp.readInt();
			}
			
			rs.close();
					
			loaded = true;
		}
		catch( Exception e )
		{
			// A failed or short read drops back to defaults. It still counts as loaded, so a later
			// save overwrites the store.
			rs.close();
			reset();
			loaded = true;
		}
	}
	
	public static void save()
	{		
		// Save does nothing until load has run, so defaults never replace a store that was never
		// read.
		if( !loaded  )
		{
			System.out.println( "No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!" );
			
			return;
		}
		
		RecordStorage rs = RecordStorage.openWriteStore( "Achievements" );
		
		if( rs == null )
			return;
		
		// write the store
		try
		{
			DataOutputStream dos = rs.openWriter();
			
			for( int i=0 ; i<10 ; i++ )
				dos.writeBoolean( unlocked[i] );
			
			dos.writeInt( unlockedCount );
			dos.writeInt( playCount );
			dos.writeInt( pointsTotal );
			
			rs.close();
		}
		catch( IOException e )
		{
		}
	}
}
