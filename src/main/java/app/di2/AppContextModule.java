/*
 * Holds one Android context so injected code can reach it.
 */
package app.di2;

import android.content.Context;

public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
