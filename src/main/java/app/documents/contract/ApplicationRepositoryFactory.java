/*
 * Creates a new ApplicationRepository on each get() call from the storage and request cache
 * providers, an ApplicationParamsBuilder and a Context. Each repository starts with its own
 * listener lists and no current application, and its constructor registers saveCurrentApplication.
 * Repositories from separate get() calls share no in-memory application and meet only through what
 * they read and write in storage.
 */
package app.documents.contract;

import android.content.Context;

import app.data.RequestCache;
import app.form.ApplicationDataMapper;
import app.form.ApplicationParamsBuilder;
import app.form.ApplicationParamsBuilderFactory;

import cache.SerialStorage;

public final class ApplicationRepositoryFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RequestCache> providerProvider;
    public final ApplicationParamsBuilderFactory orderDataMapperProvider;
    public final dagger.internal.InstanceFactory orderSaveDataMapperProvider;
    public final javax.inject.Provider<SerialStorage> cacheProvider;

    public ApplicationRepositoryFactory(javax.inject.Provider cacheProvider, javax.inject.Provider providerProvider, ApplicationParamsBuilderFactory orderDataMapperProvider, dagger.internal.InstanceFactory orderSaveDataMapperProvider) {
        this.cacheProvider = cacheProvider;
        this.providerProvider = providerProvider;
        this.orderDataMapperProvider = orderDataMapperProvider;
        this.orderSaveDataMapperProvider = orderSaveDataMapperProvider;
    }

    @Override
    public final Object get() {
        SerialStorage cache = this.cacheProvider.get();
        RequestCache provider = this.providerProvider.get();
        // Not taken from a provider: every repository gets a fresh ApplicationDataMapper.
        ApplicationDataMapper orderDataMapper = new ApplicationDataMapper();
        ApplicationParamsBuilder orderSaveDataMapper = (ApplicationParamsBuilder) this.orderDataMapperProvider.get();
        // The InstanceFactory's value is cast to Context, so it must hold one.
        Context context = (Context) this.orderSaveDataMapperProvider.get();
        return new ApplicationRepository(cache, provider, orderDataMapper, orderSaveDataMapper, context);
    }
}
