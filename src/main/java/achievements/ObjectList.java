/*
 * Reads objects as a one-byte definition id followed by the object's own fields, then keeps them
 * for grouping and per-frame updates in insertion order.
 */
package achievements;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// List of level objects
public final class ObjectList {
	private Vector items = new Vector();

	public final int load(DataInputStream in) throws IOException {
		items.removeAllElements();
		int count = in.readInt();
		for (int i = 0; i < count; ++i) {
			// The id is read as a signed byte and looked up directly in the registry.
			byte id = in.readByte();
			ObjectDef def = ObjectDefRegistry.getDefinition(id);
			if (def == null) {
				System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(id).append(")").toString());
				// read past its fields, so that the next object starts where it should
				new GameObject().load(in, id);
				continue;
			}
			String spriteName = new String(def.spriteFile);
			GameObject obj = new GameObject();
			obj.load(in, id);
			items.addElement(obj);
		}
		return 1;
	}

	public final int size() {
		return items.size();
	}

	public final GameObject get(int idx) {
		return (GameObject) items.elementAt(idx);
	}

	public final void clear() {
		items.removeAllElements();
	}

	public final void updateAll() {
		// Each object's update also draws it, so this call both animates and renders the list.
		int n = items.size();
		for (int i = 0; i < n; ++i) {
			GameObject obj = (GameObject) items.elementAt(i);
			obj.update();
		}
	}

	public final void add(GameObject obj) {
		items.addElement(obj);
	}
}
