package app.concurrent;

import dagger.internal.InstanceFactory;
import V8.d_2;

import android.content.Context;

public final class AppContextProvider implements d_2 {
    public final InstanceFactory contextProvider;

    public AppContextProvider(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call makes a new holder. A value that is not a Context makes the cast throw.
     */
    @Override
    public Object get() {
        return new AppContextHolder((Context) contextProvider.get());
    }
}
