/*
 * Holds object definitions in one static list shared by every level, and an object's id is its
 * position in load order. loadDefinitions appends to the list, so callers clear it first.
 */
package achievements;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// Object definitions loaded from level data, looked up by id
public final class ObjectDefRegistry {
	private static Vector definitions = new Vector();

	static void clear() {
		definitions.removeAllElements();
	}

	/**
	 * Ids out of range, negative ones included, return null instead of throwing.
	 */
	static ObjectDef getDefinition(int idx) {
		if (idx >= 0 && idx < definitions.size()) {
			return (ObjectDef) definitions.elementAt(idx);
		}
		return null;
	}

	public static int loadDefinitions(DataInputStream in) throws IOException {
		String spriteName = null;
		String maskName = null;
		// Each definition is two length-prefixed byte strings, then width, height, a one-byte
		// mirror mode and the other numeric fields in exactly the order read below; changing that
		// order misreads every following value.
		int count = in.readInt();
		System.out.println(new StringBuffer().append("TmpObjects = ").append(count).toString());
		for (int i = 0; i < count; ++i) {
			char[] buf;
			int len = in.readInt();
			// Each byte is widened to one char; a length of zero or less gives an empty string.
			if (len > 0) {
				buf = new char[len];
				for (int j = 0; j < len; ++j) {
					buf[j] = (char) in.readUnsignedByte();
				}
				spriteName = new String(buf);
			} else {
				spriteName = new String("");
			}
			len = in.readInt();
			if (len > 0) {
				buf = new char[len];
				for (int j = 0; j < len; ++j) {
					buf[j] = (char) in.readUnsignedByte();
				}
				maskName = new String(buf);
			} else {
				maskName = new String("");
			}
			ObjectDef obj = new ObjectDef();
			obj.spriteFile = new String(spriteName);
			obj.altSpriteFile = new String(maskName);
			obj.width = in.readInt();
			obj.height = in.readInt();
			obj.mirrorMode = in.readByte();
			obj.frameCount = in.readInt();
			obj.columns = in.readInt();
			obj.rows = in.readInt();
			obj.frameDelay = in.readInt();
			obj.startFrame = in.readInt();
			obj.loopFlag = in.readInt();
			obj.scrollSpeed = in.readFloat();
			obj.soundId = in.readInt();
			obj.hitPoints = in.readInt();
			obj.flags = in.readInt();
			for (int j = 0; j < 5; ++j) {
				obj.params[j] = in.readFloat();
			}
			definitions.addElement(obj);
		}
		return 1;
	}
}
