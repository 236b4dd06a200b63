/*
 * A layer's objects load into one flat list. bucketBySection then moves them into per-section
 * lists by x position, so drawing updates only the requested range of sections.
 */
package achievements;

import java.io.DataInputStream;
import java.io.IOException;

// Level layer whose objects are split into horizontal sections
public final class ObjectGrid {
	private ObjectList objects = null;
	private ObjectList[] buckets = null;
	private int bucketCount = 0;

	public final int load(DataInputStream in) throws IOException {
		clear();
		// The count read here only decides whether an object list follows; bucketBySection later
		// replaces it with the section count.
		bucketCount = in.readInt();
		if (bucketCount > 0) {
			objects = new ObjectList();
			objects.load(in);
		}
		return 1;
	}

	public final void bucketBySection(int sectionWidth) {
		int maxX = 0;
		if (objects != null) {
			for (int i = 0; i < objects.size(); ++i) {
				GameObject go = objects.get(i);
				int x = (int) (go.posX + 0.5f);
				if (x > maxX) {
					maxX = x;
				}
			}
			// For example, a rightmost object at x 1300 with width 512 gives 1 + 2 = 3 sections,
			// and an object at x 1030 lands in bucket 2.
			bucketCount = 1 + maxX / sectionWidth;
			buckets = new ObjectList[bucketCount];
			for (int i = 0; i < bucketCount; ++i) {
				buckets[i] = new ObjectList();
			}
			for (int i = 0; i < objects.size(); ++i) {
				GameObject go = objects.get(i);
				int bkt = (int) (go.posX + 0.5f);
				bkt /= sectionWidth;
				buckets[bkt].add(go);
			}
			// The flat list is dropped, so bucketBySection does its work only once per load.
			objects.clear();
			objects = null;
		}
	}

	public final void drawSections(int startSec, int endSec) {
		if (startSec < 0) {
			startSec = 0;
		}
		// An empty layer has bucketCount 0, so endSec becomes -1 and the loop draws nothing.
		if (endSec >= bucketCount) {
			endSec = bucketCount - 1;
		}
		for (int i = startSec; i <= endSec; ++i) {
			buckets[i].updateAll();
		}
	}

	public final void clear() {
		if (objects != null) {
			objects.clear();
			objects = null;
		}
		if (buckets != null) {
			for (int i = 0; i < bucketCount; ++i) {
				if (buckets[i] != null) {
					buckets[i].clear();
					buckets[i] = null;
				}
			}
			buckets = null;
		}
		bucketCount = 0;
	}
}
