/*
 * Holds a level's ten tile grids and its key-to-string table. Both are parsed from one stream
 * after the object definitions whose fields the grids' objects copy. Callers split the grids into
 * cells before drawing ranges of them.
 */
package app.cannon;

import java.io.DataInputStream;
import java.io.IOException;

public final class Level {


	private TileGrid[] grids = null;

	private platform.ResourceTable strings = null;

	public Level() {

		grids = null;
		strings = null;
	}

	public final int load(DataInputStream stream) throws IOException {

		if (grids != null) {

			for (int i = 0; i < 10; i++) {

				if (grids[i] != null) {
					grids[i].release();
					grids[i] = null;
				}
			}

			grids = null;
		}

		strings = null;

		// Definitions must be in the registry before the grids load, since each placed object
		// looks up its own by id.
		ObjectRegistry.clear();
		ObjectRegistry.load(stream);

		int i;
		int len;

		grids = new TileGrid[10];
		grids[0] = new TileGrid();

		for (i = 0; i < 10; i++) {
			grids[i] = new TileGrid();
			grids[i].load(stream);
		}

		strings = new platform.ResourceTable();

		int n = stream.readInt();

		for (i = 0; i < n; i++) {

			len = stream.readInt();
			String k;

			if (len > 0) {
				char[] b = new char[len];

				// Each byte becomes one char from 0 to 255; a length of zero or less yields an
				// empty string.
				for (int j = 0; j < len; j++) b[j] = (char) stream.readUnsignedByte();
				k = new String(b);
			} else k = new String("");

			len = stream.readInt();

			String v;

			if (len > 0) {
				char[] b = new char[len];

				for (int j = 0; j < len; j++) b[j] = (char) stream.readUnsignedByte();
				v = new String(b);
			} else v = new String("");

			strings.put(k, v);
		}

		// Placed objects have copied their definitions by now, so the registry is emptied.
		ObjectRegistry.clear();

		return 1;
	}

	public final void split(int cellSize) {

		// Every grid is split with 512-unit cells.
		for (int i = 0; i < 10; i++) grids[i].split(512);
	}

	public final void drawRange(int firstLayer, int lastLayer, int startSec, int endSec) {

		// Both layer bounds are inclusive.
		for (int i = firstLayer; i <= lastLayer; i++) grids[i].drawRange(startSec, endSec);
	}
}
