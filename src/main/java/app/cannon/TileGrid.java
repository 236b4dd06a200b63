/*
 * Holds one layer of placed objects: load reads them as a single list, split then sorts them into
 * cells by x position, and drawRange updates, and so draws, a range of cells. split must run
 * before drawRange.
 */
package app.cannon;

import java.io.DataInputStream;
import java.io.IOException;

public final class TileGrid {

	private PlaceableList layer = null;
	private PlaceableList[] cells = null;
	private int cellCount = 0;

	public TileGrid() {

		layer = null;
		cells = null;
		cellCount = 0;
	}

	public final int load(DataInputStream stream) throws IOException {

		release();

		// A count of zero or less means no object list follows for this layer.
		cellCount = stream.readInt();

		if (cellCount > 0) {
			layer = new PlaceableList();
			layer.load(stream);
		}

		return 1;
	}

	public final void split(int tileSize) {

		int maxCellIndex = 0;

		if (layer != null) {

			for (int i = 0; i < layer.size(); i++) {

				Placeable ob = layer.get(i);
				int step = (int) (ob.x + 0.5f);

				if (step > maxCellIndex) maxCellIndex = step;
			}

			// With tileSize 512 and rounded x values 100, 700 and 1500, the maximum of 1500 gives
			// 3 cells, and x 700 lands in cell 1.
			cellCount = (1 + maxCellIndex / tileSize);
			cells = new PlaceableList[cellCount];

			for (int i = 0; i < cellCount; i++) cells[i] = new PlaceableList();

			for (int i = 0; i < layer.size(); i++) {

				Placeable ob = layer.get(i);
				int bx = (int) (ob.x + 0.5f);

				// cell index from the rounded x position
				bx /= tileSize;

				cells[bx].add(ob);
			}

			// Objects now live only in cells.
			layer.clear();
			layer = null;
		}
	}

	public final void drawRange(int cellStart, int cellEnd) {

		// Clamps the range; with no cells, cellCount 0 makes the end -1 and nothing is drawn.
		if (cellStart < 0) cellStart = 0;
		if (cellEnd >= cellCount) cellEnd = (cellCount - 1);

		for (int i = cellStart; i <= cellEnd; i++) cells[i].update();
	}

	public final void release() {

		if (layer != null) {
			layer.clear();
			layer = null;
		}

		if (cells != null) {

			for (int i = 0; i < cellCount; i++) {

				if (cells[i] != null) {
					cells[i].clear();
					cells[i] = null;
				}
			}

			cells = null;
		}

		cellCount = 0;
	}
}
