package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Bundle rewriting shared by both programs of the suite: the "1" methods serve
 * Game A (app.game.MainMidlet), the "2" methods Game B (app.game2.GameMidlet).
 * Resource paths and JAD keys pass through. Record stores get a prefix per
 * program, because both programs use the same store names with other layouts
 * and the MIDlets of one suite share their record stores.
 */
public final class BundleManager
{
	public static String rewriteResource1(String path)
	{
		return path;
	}

	public static String rewriteResource2(String path)
	{
		return path;
	}

	public static String rewriteJadParam1(String key)
	{
		return key;
	}

	public static String rewriteJadParam2(String key)
	{
		return key;
	}

	public static RecordStore rewriteOpenRecordStore1(String name, boolean create) throws RecordStoreException
	{
		return RecordStore.openRecordStore("A-" + name, create);
	}

	public static RecordStore rewriteOpenRecordStore2(String name, boolean create) throws RecordStoreException
	{
		return RecordStore.openRecordStore("B-" + name, create);
	}
}
