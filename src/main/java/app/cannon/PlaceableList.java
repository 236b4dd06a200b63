/*
 * Holds an ordered list of placed objects, filled by load from a stream in which one byte of
 * definition id precedes each object; update runs every object's update, which also draws it.
 */
package app.cannon;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class PlaceableList {

	private Vector items = null;

	public PlaceableList() {

		items = new Vector();
	}

	public final int load(DataInputStream stream) throws IOException {

		items.removeAllElements();

		int n = stream.readInt();

		int i;

		for (i = 0; i < n; i++) {
			ObjectDef def = null;
			byte b = stream.readByte();

			// The id byte is signed, so values above 127 read as negative and are rejected as bad.
			if ((def = ObjectRegistry.get(b)) == null) {
				System.out.println("ERROR: Bad object ID (" + b + ")");
				// read past its fields, so that the next object starts where it should
				new Placeable().load(stream, b);
			} else {

				Placeable p = new Placeable();
				p.load(stream, b);
				items.addElement(p);
			}
		}

		return 1;
	}

	public final int size() {

		return items.size();
	}

	/**
	 * No range check; an index out of range makes the Vector throw.
	 */
	public final Placeable get(int idx) {

		return (Placeable) items.elementAt(idx);
	}

	public final void clear() {

		items.removeAllElements();
	}

	public final void update() {

		int sz = items.size();
		Placeable ob = null;

		for (int i = 0; i < sz; i++) {
			ob = (Placeable) items.elementAt(i);
			ob.update();
		}
	}

	public final void add(Placeable p) {

		items.addElement(p);
	}
}
