/*
 * A raw TreeMap subclass, so its keys iterate in natural sorted order.
 */
package pushsdk.core;

import java.util.TreeMap;

public final class SortedStringMap extends TreeMap {
}
