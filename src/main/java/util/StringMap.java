package util;

import java.util.Hashtable;

/**
 * Texts by key.
 */
public class StringMap extends Hashtable
{
}
