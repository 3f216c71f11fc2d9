/*
 * A Kotlin Function2 that takes a CharSequence and a start index and returns an android Pair or
 * null. With exactly one delimiter it defers to Kotlin's indexOf. Otherwise it walks each position
 * from the clamped start up to and including the text length, trying the delimiters in list order
 * at each one. The earliest position wins, and at a tie the earlier list entry wins.
 */
package app.search;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import android.util.Pair;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Finds the first occurrence of any delimiter at or after the start index; the result is (index, delimiter length).
public final class AnyStringDelimiterFinder implements Function2 {
    /**
     * Order matters: at one position the first matching entry in this list is returned.
     */
    public final List delimiters;

    public AnyStringDelimiterFinder(List list) {
        this.delimiters = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CharSequence charSequence = (CharSequence) obj;
        int intValue = (Integer) obj2;
        Collection collection = this.delimiters;
        if (collection.size() == 1) {
            String str2 = (String) CollectionsKt.first((Iterable) collection);
            int indexOf$default = kotlin.text.StringsKt.indexOf(charSequence, str2, intValue, false);
            if (indexOf$default >= 0) {
                return new Pair(Integer.valueOf(indexOf$default), Integer.valueOf(str2.length()));
            }
            return null;
        }
        // A negative start is clamped, so -3 scans from 0.
        int i = intValue < 0 ? 0 : intValue;
        IntProgression intProgression = new IntRange(i, charSequence.length());
        boolean z = charSequence instanceof String;
        int i2 = intProgression.getStep();
        int i3 = intProgression.getLast();
        if (z) {
            // IntRange always has step 1, so this returns null only when the start is past the
            // length, e.g. start 10 on a 5-char text.
            if ((i2 <= 0 || i > i3) && (i2 >= 0 || i3 > i)) {
                return null;
            }
            while (true) {
                Iterator it = ((Iterable) collection).iterator();
                Object obj3;
                while (true) {
                    if (!it.hasNext()) {
                        obj3 = null;
                        break;
                    }
                    obj3 = it.next();
                    String str3 = (String) obj3;
                    // Case-sensitive match; with delimiters ["ab", "abc"] and text "abcd" from 0
                    // the result is (0, 2), not (0, 3).
                    if (kotlin.text.StringsKt.regionMatches(str3, 0, (String) charSequence, i, str3.length(), false)) {
                        break;
                    }
                }
                String str4 = (String) obj3;
                if (str4 != null) {
                    return new Pair(Integer.valueOf(i), Integer.valueOf(str4.length()));
                }
                // An empty delimiter list reaches here at every position and ends with null.
                if (i == i3) {
                    return null;
                }
                i += i2;
            }
        } else {
            // Same scan for a non-String CharSequence, using the CharSequence overload of
            // regionMatches.
            if ((i2 <= 0 || i > i3) && (i2 >= 0 || i3 > i)) {
                return null;
            }
            while (true) {
                Iterator it2 = ((Iterable) collection).iterator();
                Object obj4;
                while (true) {
                    if (!it2.hasNext()) {
                        obj4 = null;
                        break;
                    }
                    obj4 = it2.next();
                    String str5 = (String) obj4;
                    if (kotlin.text.StringsKt.regionMatches(str5, 0, charSequence, i, str5.length(), false)) {
                        break;
                    }
                }
                String str6 = (String) obj4;
                if (str6 != null) {
                    return new Pair(Integer.valueOf(i), Integer.valueOf(str6.length()));
                }
                if (i == i3) {
                    return null;
                }
                i += i2;
            }
        }
    }
}
