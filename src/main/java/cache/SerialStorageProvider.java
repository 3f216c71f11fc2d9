/*
 * Builds a new SerialStorage on every get call, backed by the AppContextModule that the given
 * factory returns at that moment.
 */
package cache;

import app.di2.AppContextFactory;

import app.di2.AppContextModule;

public final class SerialStorageProvider implements javax.inject.Provider {

    public final AppContextFactory serializerProvider;

    public SerialStorageProvider(AppContextFactory serializerProvider) {
        this.serializerProvider = serializerProvider;
    }

    @Override
    public Object get() {
        AppContextModule serializer = (AppContextModule) this.serializerProvider.get();
        return new SerialStorage(serializer);
    }
}
