package app.search;

import kotlin.jvm.functions.Function2;

import android.util.Pair;

// Finds the first of the delimiter characters at or after the start index; the result is (index, 1).
public final class CharDelimiterFinder implements Function2 {
    public final char[] delimiterChars;

    public CharDelimiterFinder(char[] cArr) {
        this.delimiterChars = cArr;
    }

    /**
     * The match length is always 1. Returns null when none of the characters occurs at or after
     * the start index.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CharSequence charSequence = (CharSequence) obj;
        int intValue = (Integer) obj2;
        int indexOfAny = kotlin.text.StringsKt.indexOfAny(charSequence, this.delimiterChars, intValue, false);
        if (indexOfAny < 0) {
            return null;
        }
        return new Pair(Integer.valueOf(indexOfAny), 1);
    }
}
