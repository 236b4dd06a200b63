/*
 * Caches loaded SpriteImages by resource name so each path is loaded once. All four public getters
 * take the same path through loadImage, which returns a cached entry or loads and caches a new
 * one.
 */
package graphics;

import java.util.Vector;

public final class ImageCache {
	
	private static Vector cache = new Vector(3, 2);
	
	private static SpriteImage loadImage(String name, int amount, int type, int[] width, int[] height) {
		
		SpriteImage si = find(name);
		
		if (si != null) {
			return si;
		}
		
		si = new SpriteImage();
		si.name = name;
		
		int ok = 0;
		try {
			ok = si.load(name, 0, 0, null, null);
		} catch (Exception e) {}
		
		// A failed load is not cached and returns null, so the next request tries again.
		if (ok == 0) {
			return null;
		}
		
		cache.addElement(si);
		return si;
	}
	
	public static SpriteImage get(String name) {
		return loadImage(name, 0, 0, null, null);
	}
	
	public static SpriteImage getOrLoad(String name) {
		return loadImage(name, 0, 0, null, null);
	}
	
	public static SpriteImage getShared(String name) {
		return loadImage(name, 0, 0, null, null);
	}
	
	public static SpriteImage getImage(String name, boolean b) {
		return loadImage(name, 0, 0, null, null);
	}
	
	private static SpriteImage find(String name) {
		
		int size = cache.size();
		
		for (int i = 0; i < size; i++) {
			if (((SpriteImage)cache.elementAt(i)).name.equals(name)) {
				return (SpriteImage)cache.elementAt(i);
			}
		}
		
		return null;
	}
	
	public static void remove(SpriteImage img) {
		
		int size = cache.size();
		
		for (int i = 0; i < size; i++) {
			
			// Matches by identity and removes only the first match.
			if ((SpriteImage)cache.elementAt(i) == img) {
				cache.removeElementAt(i);
				return;
			}
		}
	}
}
