/*
 * Injection provider that builds a new TechnologyInfoMapper on each get(), reading the context
 * from the wrapped provider at that moment.
 */
package app.mapping;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final class TechnologyInfoMapperProvider implements Provider<TechnologyInfoMapper> {
    public final Provider contextProvider;

    public TechnologyInfoMapperProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public TechnologyInfoMapper get() {
        // The raw provider must yield a Context, otherwise this cast throws.
        Context context = (Context) contextProvider.get();
        return new TechnologyInfoMapper(context);
    }
}
