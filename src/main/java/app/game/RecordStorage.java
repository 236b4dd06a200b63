package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.BundleManager;

/**
 *HELPER CLASS TO HANDLE A SMALL IN GAME RECORD STORE AND BE ABLE EASILY TO WRITE/READ BINARY ENCODED DATA
 */
public final class RecordStorage
{
	private RecordStore store = null;
	private OutputStream outputStream;
	private DataInputStream input;
	private DataOutputStream output;
	private String name;

	public final DataOutputStream getOutput()
	{
		return output;
	}

	public final DataInputStream getInput()
	{
		return input;
	}


	/**
	 * A non-null output means write mode: data goes to a memory buffer and the store is opened
	 * only in close. In read mode all of record 1 is loaded. On any failure input stays null,
	 * which callers treat as no data.
	 */
	private RecordStorage(OutputStream output,String nameStore)
	{
		name = nameStore; 
		
		if (output != null)
		{
			this.outputStream = output;
			this.output = new DataOutputStream(this.outputStream);
		}
		else
		{
			try {
					store = BundleManager.rewriteOpenRecordStore1(name, false);

					store.enumerateRecords(null, null, true);

					ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(1));
					input = new DataInputStream(bais);
				}
			catch (Exception e)
			{
				try
				{
					if (store != null)
						store.closeRecordStore();
				} catch (Exception e2) {}
			}
		}
	}
 	/**
 	 * In write mode, record 1 is overwritten if the store holds records; otherwise the data is
 	 * added as the first record. A RecordStoreException leaves the data unsaved without notice.
 	 */
 	public final void close()
	{
		try
		{
			if (input != null)
			{
				input.close();
				input = null;
				try
				{
					if (store != null)
						store.closeRecordStore();
				} catch (Exception e) {}
			}
			if (output != null)
			{
				try
				{

					// The cast holds because openForWrite always passes a ByteArrayOutputStream.
					byte[] data = ((ByteArrayOutputStream)outputStream).toByteArray();
					store = BundleManager.rewriteOpenRecordStore1(name, true);
					if (store.getNumRecords() != 0)
						store.setRecord(1,data,0,data.length);
					else
						store.addRecord(data,0,data.length);
					store.closeRecordStore();
				} catch (RecordStoreException e)
				{
					try
					{
						if (store != null)
							store.closeRecordStore();
					} catch (RecordStoreException e2) {}
				}
				output.close();
				output = null;
			}
		} catch (IOException e){}
	}
	
	/**
	* Open the specified record store for read.
	* @param i_sStore the text name of the store
	*/
	public static RecordStorage openForRead(String i_sStore)
	{
		return new RecordStorage(null,i_sStore);
	}
	
	/**
	* Open the specified record store for write. Once done close must be called to flush data.
	* @param i_sStore the text name of the store
	*/
	public static RecordStorage openForWrite(String i_sStore)
	{
		ByteArrayOutputStream newOStream = new ByteArrayOutputStream();
		return new RecordStorage(newOStream,i_sStore);
	}

}
