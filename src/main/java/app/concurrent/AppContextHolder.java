/*
 * Keeps the Context given at construction in a public field for later reads.
 */
package app.concurrent;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
