package app.game2;

import java.io.InputStream;

import unnamed.BundleManager;

/**
 * Bundle resource loader class for loading resource in the application.
 */
final public class ResourceLoader {

    /**
     * Gets a stream for a given resolved bundle resource. The path is from
     * the root of the bundle. The resource name is rewritten by the bundle
     * manager. 
     * 
     * @param name
     *            The resource path to open a stream for.
     * @return Input stream to given resource or null on failure.
     */
    public static InputStream getResource(String name) {
		// The path is rewritten by BundleManager first. This needs GameMidlet to be constructed,
		// and getInstance is null after the update loop ends.
		return GameMidlet.getInstance().getClass().getResourceAsStream(BundleManager.rewriteResource2(name));
    }
}
