/*
 * Loads a level from a stream in a fixed order: object definitions into the shared registry, then
 * ten object layers that resolve their ids against it, then key/value string properties. The
 * registry is emptied again afterward. splitLayers must run before drawLayers, which updates and
 * draws a chosen range of sections for each layer.
 */
package achievements;

import java.io.DataInputStream;
import java.io.IOException;
import util.StringMap;

// Level data: ten object layers plus key/value properties
public final class GameLevel {
	private ObjectGrid[] layers = null;
	private StringMap properties = null;

	public final int load(DataInputStream in) throws IOException {
		int keyLen;
		int valLen;
		// Releases the previously loaded level so a reload does not keep old objects.
		if (layers != null) {
			for (int i = 0; i < 10; ++i) {
				if (layers[i] != null) {
					layers[i].clear();
					layers[i] = null;
				}
			}
			layers = null;
		}
		properties = null;
		ObjectDefRegistry.clear();
		ObjectDefRegistry.loadDefinitions(in);
		layers = new ObjectGrid[10];
		layers[0] = new ObjectGrid();
		for (int i = 0; i < 10; ++i) {
			layers[i] = new ObjectGrid();
			layers[i].load(in);
		}
		properties = new StringMap();
		// Each property is a pair of length-prefixed strings; each byte becomes one char, and a
		// length of zero or less gives an empty string.
		int count = in.readInt();
		for (int i = 0; i < count; ++i) {
			String key;
			String val;
			char[] cbuf;
			keyLen = in.readInt();
			if (keyLen > 0) {
				cbuf = new char[keyLen];
				for (int j = 0; j < keyLen; ++j) {
					cbuf[j] = (char) in.readUnsignedByte();
				}
				key = new String(cbuf);
			} else {
				key = new String("");
			}
			valLen = in.readInt();
			if (valLen > 0) {
				cbuf = new char[valLen];
				for (int j = 0; j < valLen; ++j) {
					cbuf[j] = (char) in.readUnsignedByte();
				}
				val = new String(cbuf);
			} else {
				val = new String("");
			}
			properties.put(key, val);
		}
		// Definitions are no longer needed, because each GameObject copied its fields during load.
		ObjectDefRegistry.clear();
		return 1;
	}

	public final void splitLayers(int sectionWidth) {
		for (int i = 0; i < 10; ++i) {
			layers[i].bucketBySection(512);
		}
	}

	public final void drawLayers(int firstLayer, int lastLayer, int startSec, int endSec) {
		// Both layer bounds are inclusive; each layer clamps the section bounds itself.
		for (int i = firstLayer; i <= lastLayer; ++i) {
			layers[i].drawSections(startSec, endSec);
		}
	}
}
