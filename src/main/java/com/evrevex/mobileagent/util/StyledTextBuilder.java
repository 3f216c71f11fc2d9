package com.evrevex.mobileagent.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Text built piece by piece, where a piece may carry a span (bold, colour): the drawer header's
 * balance line, detail subtitles and list labels.
 */
public final class StyledTextBuilder extends SpannableStringBuilder {

    public StyledTextBuilder appendPlain(CharSequence text) {
        append(text);
        return this;
    }

    public StyledTextBuilder appendStyled(CharSequence text, Object span) {
        append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
