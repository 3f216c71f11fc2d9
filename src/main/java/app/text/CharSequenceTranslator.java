/*
 * Rewrites text by replacing known substrings with mapped strings, taking the lookup data from the
 * LookupTranslator subclass. At each position it tries the longest key first, shrinking toward the
 * shortest key length, and copies any character that no key matches. A high and low surrogate with
 * no match are copied together, so a pair is never split.
 */
package app.text;

import java.io.IOException;
import java.io.StringWriter;

public abstract class CharSequenceTranslator {
    public final void translate(String text, StringWriter out) throws IOException {
        // A null text writes nothing.
        if (text != null) {
            int pos = 0;
            int len = text.length();

            while(pos < len) {
                // The cast requires this to be a LookupTranslator; any other subclass would throw
                // a ClassCastException here.
                LookupTranslator lookupTranslator = (LookupTranslator)this;
                int seqEnd = 0;
                boolean consumed = false;
                int next;
                // The prefix bit set skips the map lookups for any character that does not start a
                // key.
                if (lookupTranslator.prefixSet.get(text.charAt(pos))) {
                    seqEnd = lookupTranslator.maxLength;
                    // The window is clipped at the end of the text, e.g. with maxLength 3, pos 8
                    // and length 10 only 2 characters are tried.
                    if (pos + lookupTranslator.maxLength > text.length()) {
                        seqEnd = text.length() - pos;
                    }

                    // Try the longest possible key first
                    while(seqEnd >= lookupTranslator.minLength) {
                        CharSequence subSeq = text.subSequence(pos, pos + seqEnd);
                        // The window is turned into a String because the map is keyed by String.
                        String result = (String)lookupTranslator.lookup.get(subSeq.toString());
                        if (result != null) {
                            consumed = true;
                            out.write(result);
                            break;
                        }

                        --seqEnd;
                    }
                }

                if (!consumed) {
                    // No match: copy the character, keeping a surrogate pair together
                    char c = text.charAt(pos);
                    out.write(c);
                    next = pos + 1;
                    if (Character.isHighSurrogate(c) && next < len) {
                        char low = text.charAt(next);
                        if (Character.isLowSurrogate(low)) {
                            out.write(low);
                            pos += 2;
                            continue;
                        }
                    }

                    pos = next;
                } else {
                    // Skip the code points covered by the match
                    for(int i = 0; i < seqEnd; ++i) {
                        // The position advances by one code point per counted character, so one
                        // step covers two chars when it lands on a surrogate pair.
                        pos += Character.charCount(Character.codePointAt(text, pos));
                    }
                }
            }

        }
    }
}
