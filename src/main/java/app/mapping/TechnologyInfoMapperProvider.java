package app.mapping;

import android.content.Context;

import inject.ContextProvider;
import inject.Provider;

public final class TechnologyInfoMapperProvider implements Provider<TechnologyInfoMapper> {
    public final ContextProvider contextProvider;

    public TechnologyInfoMapperProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Casts the provider's instance to Context on every call, so an instance of any other type
     * throws ClassCastException. Each call builds a new mapper.
     */
    @Override
    public TechnologyInfoMapper get() {
        Context context = (Context) contextProvider.instance;
        return new TechnologyInfoMapper(context);
    }
}
