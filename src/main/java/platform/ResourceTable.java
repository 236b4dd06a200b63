package platform;

import java.util.Hashtable;

/**
 * The string properties of a level.
 */
public final class ResourceTable extends Hashtable
{
}
