/*
 * Keeps a shared static list of object definitions; load appends to it from a stream, and get
 * looks entries up by position, returning null for any index out of range. Level clears the list
 * before and after parsing, so lookups only work while a level loads.
 */
package app.cannon;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectRegistry {


	private static Vector objects = new Vector();

	static void clear() {

		objects.removeAllElements();
	}

	static ObjectDef get(int index) {

		if ((index < 0) || (index >= objects.size())) return null;
		return (ObjectDef) objects.elementAt(index);
	}

	/**
	 * Reads a count, then for each definition a length-prefixed name and description with one byte
	 * per char, followed by fixed fields in this exact order; it appends and does not clear first.
	 */
	public static int load(DataInputStream stream) throws IOException {

		int n = stream.readInt();
                System.out.println("TmpObjects = " + n);

		for (int i = 0; i < n; i++) {

			String name;
			int len = stream.readInt();

			if (len > 0) {
				char[] b = new char[len];

				for (int j = 0; j < len; j++) b[j] = (char) stream.readUnsignedByte();
				name = new String(b);
			} else name = new String("");

			String description;
			len = stream.readInt();

			if (len > 0) {
				char[] b = new char[len];

				for (int j = 0; j < len; j++) b[j] = (char) stream.readUnsignedByte();
				description = new String(b);
			} else description = new String("");

			ObjectDef def = new ObjectDef();
			def.name = new String(name);
			def.description = new String(description);
			def.width = stream.readInt();
			def.height = stream.readInt();
			def.flipMode = stream.readByte();
			def.frameCount = stream.readInt();
			def.columnCount = stream.readInt();
			def.rowCount = stream.readInt();
			def.frameDuration = stream.readInt();
			def.extraFrames = stream.readInt();
			def.randomStart = stream.readInt();
			def.scrollSpeed = stream.readFloat();
			def.linkId = stream.readInt();
			def.loopType = stream.readInt();
			def.flags = stream.readInt();

			// Exactly five floats follow, matching the array size ObjectDef allocates.
			for (int j = 0; j < 5; j++) def.params[j] = stream.readFloat();
			objects.addElement(def);
		}

		return 1;
	}
}
