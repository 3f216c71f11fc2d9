package app.concurrent;

import V8.b_2;
import V8.d_2;

import android.content.Context;

public final class AppContextProvider implements d_2 {
    public final b_2 contextProvider;

    public AppContextProvider(b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call makes a new holder. A value that is not a Context makes the cast throw.
     */
    @Override
    public Object get() {
        return new AppContextHolder((Context) contextProvider.a);
    }
}
