package com.evrevex.mobileagent.util;

import android.text.TextUtils;

/**
 * HTML-escapes the titles the converters read (&lt; &gt; &amp; and quotes become entities).
 */
public final class HtmlEscaper {

    private HtmlEscaper() {
    }

    /**
     * Null stays null.
     */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        return TextUtils.htmlEncode(text);
    }
}
