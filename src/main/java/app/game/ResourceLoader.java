/*
 * Opens a bundled resource through the MIDlet's class after BundleManager rewrites the name.
 */
package app.game;

import java.io.InputStream;

import unnamed.BundleManager;

public final class ResourceLoader
{
	public static InputStream openResource(String i_sName)
	{
		return MainMidlet.getInstance().getClass().getResourceAsStream(BundleManager.rewriteResource1(i_sName));
	}
}
