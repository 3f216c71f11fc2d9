/*
 * Orders text so that runs of digits compare by numeric value and other runs compare as text, so
 * "file2" comes before "file10". compareNatural narrows each CharBuffer to its next run with
 * advanceChunk and compares the two runs. It then reopens each buffer after that run and repeats
 * until a difference appears or the input runs out.
 */
package com.evrevex.mobileagent.util;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static int compareNatural(final CharSequence s1, final CharSequence s2) {
        CharBuffer left = CharBuffer.wrap(s1);
        CharBuffer right = CharBuffer.wrap(s2);

        while (left.hasRemaining() && right.hasRemaining()) {
            advanceChunk(left);
            advanceChunk(right);

            int result;
            // Leading zeros are already skipped, so a longer digit run is the larger number; for
            // example, "10" sorts after "9". Runs of equal length compare digit by digit, and
            // charAt is relative to the window's position.
            if (isDigit(left.charAt(0)) && isDigit(right.charAt(0))) {
                result = left.length() - right.length();
                if (result == 0) {
                    for (int i = 0; i < left.remaining() && i < right.remaining(); i++) {
                        result = Character.compare(left.charAt(i), right.charAt(i));
                        if (result != 0) break;
                    }
                }
            } else {
                // Any pair of runs that includes a non-digit compares with String.compareTo, which
                // is case-sensitive UTF-16 order.
                result = left.toString().compareTo(right.toString());
            }

            if (result != 0) {
                return result;
            }

            ((Buffer) left).position(left.limit()).limit(left.capacity());
            ((Buffer) right).position(right.limit()).limit(right.capacity());
        }

        // If every chunk ties, the shorter input comes first, e.g. "a1" before "a01". An input
        // that runs out of chunks first also comes first.
        if (left.hasRemaining() != right.hasRemaining()) {
            return left.hasRemaining() ? 1 : -1;
        }
        return s1.length() - s2.length();
    }

    public static boolean isDigit(final char ch) {
        return ch >= '0' && ch <= '9';
    }

    // Narrows the buffer to the next run of digits or non-digits, skipping leading zeros
    public static void advanceChunk(final CharBuffer s) {
        int p = s.position();
        int q = s.position();
        boolean type = isDigit(s.get(p));

        while (q < s.limit() && type == isDigit(s.get(q))) {
            q++;
            // A zero is skipped only while another digit follows it, so "007" narrows to "7" and
            // "000" narrows to its last "0".
            if (type && p + 1 < s.limit() && s.get(p) == '0' && isDigit(s.get(q))) {
                p++;
            }
        }

        ((Buffer) s).position(p).limit(q);
    }

    @Override
    public final int compare(final Object s1, final Object s2) {
        return compareNatural((CharSequence) s1, (CharSequence) s2);
    }
}
