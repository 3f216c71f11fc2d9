package app.concurrent;

import V8.b_2;
import javax.inject.Provider;

import android.content.Context;

public final class AppContextProvider implements Provider {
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
