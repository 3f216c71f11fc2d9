/*
 * Builds the lookup data that CharSequenceTranslator.translate reads: a String-keyed copy of the
 * replacement map, a bit set of the first character of each key, and the shortest and longest key
 * lengths.
 */
package app.text;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LookupTranslator extends CharSequenceTranslator {
    public final int maxLength;
    public final int minLength;
    public final BitSet prefixSet;
    public final HashMap lookup;

    public LookupTranslator(Map<CharSequence, CharSequence> lookupMap) {
        // A null map is rejected at once, before any field is set.
        if (lookupMap == null) {
            throw new IllegalArgumentException("lookupMap cannot be null");
        } else {
            this.lookup = new HashMap();
            this.prefixSet = new BitSet();
            // Starting the minimum at Integer.MAX_VALUE lets the first key set it; with an empty
            // map it stays there and the maximum stays 0, so translate never tries any window and
            // copies the text unchanged.
            int currentMinLength = Integer.MAX_VALUE;
            int currentMaxLength = 0;
            Iterator<Map.Entry<CharSequence, CharSequence>> i = lookupMap.entrySet().iterator();

            while(i.hasNext()) {
                Map.Entry<CharSequence, CharSequence> pair = i.next();
                // Keys and values are converted to Strings, so later lookups are done by String
                // content; a duplicate string key keeps the last value.
                this.lookup.put(pair.getKey().toString(), pair.getValue().toString());
                // Remember first characters so lookups can be skipped quickly
                this.prefixSet.set(pair.getKey().charAt(0));
                // For example, keys of lengths 1 and 3 give a minimum of 1 and a maximum of 3.
                int sz = pair.getKey().length();
                if (sz < currentMinLength) {
                    currentMinLength = sz;
                }

                if (sz > currentMaxLength) {
                    currentMaxLength = sz;
                }
            }

            this.minLength = currentMinLength;
            this.maxLength = currentMaxLength;
        }
    }
}
