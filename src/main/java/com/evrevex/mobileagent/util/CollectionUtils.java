/*
 * Null-tolerant helpers over collections, maps and text. Most of them treat a null input like an
 * empty one and return an empty list, false, null or -1 instead of throwing. The predicate helpers
 * either collect matches into a new list or remove items in place through the iterator. The UTF-8
 * probe inspects a copy of the start of an okio Buffer without consuming it.
 */
package com.evrevex.mobileagent.util;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.item.BaseItem;

import okio.Buffer;

public final class CollectionUtils {
    /**
     * Always returns a new list, which is empty for a null or empty input. Otherwise the
     * transformer runs once per element, and the results keep the input order.
     */
    public static ArrayList transform(final List collection, final Transformer transformer) {
        ArrayList list = new ArrayList();

        if (!isEmpty(collection)) {
            Iterator iter = collection.iterator();

            while (iter.hasNext()) {
                Object object = iter.next();
                list.add(transformer.transform(object));
            }
        }

        return list;
    }

    public static boolean containsAny(final Collection collection1, final Collection collection2) {
        if (!isEmpty(collection1) && !isEmpty(collection2)) {
            // Iterates the smaller collection and probes the larger one with contains, so sizes 3
            // and 1000 mean at most 3 probes. When the sizes are equal, collection2 is iterated. A
            // null or empty side gives false.
            if (collection1.size() < collection2.size()) {
                for (Object object : collection1) {
                    if (collection2.contains(object)) {
                        return true;
                    }
                }
            } else {
                for (Object object : collection2) {
                    if (collection1.contains(object)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // Removes every item that does not match the predicate
    public static void retainWhere(final Iterable collection, final Predicate2 predicate) {
        if (collection != null) {
            // Removal goes through the iterator, so the collection's iterator must support remove.
            Iterator itemIter = collection.iterator();
            while (itemIter.hasNext()) {
                Object item = itemIter.next();
                if (!predicate.test(item)) {
                    itemIter.remove();
                }
            }
        }
    }

    /**
     * Removes every item that matches the predicate; a null collection is ignored.
     */
    public static <T> void removeWhere(final Collection<T> collection, final Predicate2<? super T> predicate) {
        if (collection != null) {
            Iterator<T> itemIter = collection.iterator();
            while (itemIter.hasNext()) {
                if (predicate.test(itemIter.next())) {
                    itemIter.remove();
                }
            }
        }
    }

    /**
     * Returns a new list of the matching items in iteration order and leaves the input unchanged.
     * A null collection gives an empty list.
     */
    public static <T> ArrayList<T> filter(final Collection<T> collection, final Predicate2<? super T> predicate) {
        ArrayList<T> functions = new ArrayList<>();

        if (collection != null) {
            for (T item : collection) {
                if (predicate.test(item)) {
                    functions.add(item);
                }
            }
        }

        return functions;
    }

    /**
     * Returns the first item, in iteration order, that the predicate accepts. It returns null when
     * none matches or the collection is null, so a matching null element cannot be told apart from
     * no match.
     */
    public static <T> T find(final Iterable<T> collection, final Predicate2<? super T> predicate) {
        if (collection != null) {
            for (T item : collection) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static Object getOrNull(int i, List list) {
        // A list of 3 yields its items for i from 0 to 2 and null for 3 or more; a null or empty
        // list always gives null.
        if (!isEmpty(list) && list.size() >= 1 && list.size() > i) {
            return list.get(i);
        } else {
            return null;
        }
    }

    /** The index of the first item holding the id, or -1. */
    public static int indexOfItemById(ArrayList list, int id) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Every element is cast to BaseItem, so the list must hold only BaseItem
                // instances. Matching uses containsId, not equality.
                BaseItem item = (BaseItem) list.get(i);
                if (item.containsId(id)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static boolean isEmpty(final Collection coll) {
        return coll == null || coll.isEmpty();
    }

    /** Whether a text is null or empty (the equipment search's pickers test their field with it). */
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a map with at least one entry. */
    public static boolean hasEntries(final java.util.Map map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(final Collection coll) {
        return !isEmpty(coll);
    }

    public static boolean isMapNotEmpty(final Map map) {
        return !(map == null || map.isEmpty());
    }

    // Checks up to 16 code points of the first 64 bytes for control characters
    public static final boolean isProbablyUtf8(Buffer buffer) {
        boolean result;
        try {
            // Reads from a copy so the caller's buffer keeps all its bytes; at most 64 bytes are
            // copied.
            Buffer prefix = new Buffer();
            long size = buffer.size();
            buffer.copyTo(prefix, 0L, size <= 64L ? size : 64L);
            int i = 0;
            while (i < 16) {
                i++;
                // Input shorter than 16 code points counts as text once the copy runs out, and an
                // empty buffer gives true.
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Whitespace controls such as tab, newline and carriage return are allowed. Any
                // other ISO control character marks the data as not text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            result = true;
        } catch (EOFException e) {
            result = false;
        }
        return result;
    }
}
