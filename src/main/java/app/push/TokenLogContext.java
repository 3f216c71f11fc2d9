package app.push;

import android.content.Context;

/**
 * Carries the context for token logging. TAG is the Class toString, so it starts with "class ".
 */
public final class TokenLogContext {
    public static final String TAG = TokenLogContext.class.toString();
    public final Context context;

    public TokenLogContext(Context context2) {
        this.context = context2;
    }
}
