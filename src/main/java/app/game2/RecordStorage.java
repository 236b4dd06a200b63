package app.game2;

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
 * Helper class for reading and writing to record stores. It supports reading
 * from a record store and writing to a record store. It stores all writes in a
 * byte array, writes them once to the record store when close() is called.
 */
final public class RecordStorage {

    /**
     * The record store the stream reads from.
     */
    private RecordStore store = null;
    
    /**
     * The used output stream. Null if currently used for reading.
     */
    private OutputStream output;
    
    /**
     * The used input stream. Null if currently used for writing.
     */
    private DataInputStream input;
    
    /**
     * The stream used for writing to the store. Null if currently used for
     * reading.
     */
    private DataOutputStream writer;
    
    /**
     * The name of the record stream object.
     */
    private String name;

    /**
     * Creates a new record stream. For writing, all data is buffered until
     * close is called. For reading, the first record of the store is loaded.
     */
    private RecordStorage(OutputStream output, String name) {
		// An instance either reads or writes. A non-null output selects writing, and then no store
		// is opened until close().
		this.name = name;
		if (output != null) {
		    this.output = output;
		    writer = new DataOutputStream(output);
		    return;
		}		
		try {
		    // The store is opened without creating it. A missing store ends in the catch with
		    // input null, so openReader returns null.
		    store = BundleManager.rewriteOpenRecordStore2(this.name, false);
		    store.enumerateRecords(null, null, true);
		    // All data lives in record 1 as one blob.
		    ByteArrayInputStream stream = new ByteArrayInputStream(store
			    .getRecord(1));
		    input = new DataInputStream(stream);
		} catch (Exception e) {
		    // Input stays null here, so close() does not try to close the store a second time.
		    try {
			if (store != null) {
			    store.closeRecordStore();
			}
		    } catch (Exception ex) {
		    }
		}
    }

    
    public final DataOutputStream openWriter() {
    	return writer;
    }
    
    public final DataInputStream openReader() {
    	return input;  
    }

    /**
     * Closes the record store. For a read the input is closed and the store is
     * closed. For a write all data is stored in the first record and the store
     * is closed. After close is called this RecordStorage object should be
     * abandoned.
     */
    public final void close() {
		try {
		    if (input != null) { // If reading
			input.close();
			input = null;
			try {
			    if (store != null) {
				store.closeRecordStore();
			    }
			} catch (Exception e) {
			}
		    }
		    
		    if (writer != null) { // If writing
			RecordStore target = null;
			try {
			    // The cast holds because only openWriteStore passes an output, which is always a
			    // ByteArrayOutputStream.
			    byte[] data = ((ByteArrayOutputStream) output)
				    .toByteArray();
	
			    // The store is created if needed. The first save adds a record, which becomes
			    // record 1 in a store that never held one, and later saves overwrite record 1.
			    if ((target = BundleManager.rewriteOpenRecordStore2(this.name, true)).getNumRecords() != 0) {
				target.setRecord(1, data, 0, data.length);
			    } else {
				target.addRecord(data, 0, data.length);
			    }
			    target.closeRecordStore();
			    
			} catch (RecordStoreException e) {
			    try {
				if (target != null) {
				    target.closeRecordStore();
				}
			    } catch (Exception ex) {
			    }
			}
			// close() must be called exactly once per write, or the buffered data is never stored.
			writer.close();
			writer = null;
		    }
		} catch (IOException e) {
		}
    }
    
    /**
     * Gets a record stream for reading.
     * 
     * @param name
     *            The name of the record store
     * @return Record stream object
     */
    public static RecordStorage openReadStore(String name) {
		return new RecordStorage(null, name);
    }

    /**
     * Gets a record stream for writing.
     * 
     * @param name
     *            The name of the record store
     * @return Record stream object
     */
    public static RecordStorage openWriteStore(String name) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		return new RecordStorage(stream, name);
    }
}
