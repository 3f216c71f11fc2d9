/*
 * Builds a RegionRepository from a RequestCache and a Context. The constructor takes the context
 * provider first, followed by the request cache, RAM data source and user context providers.
 */
package app.repository;

import android.content.Context;

import app.config2.UserContext;
import app.data.RamDataSource;
import app.data.RequestCache;

import javax.inject.Provider;

public final class RegionRepositoryFactory implements Provider {

    public final Provider<RequestCache> requestCacheProvider;
    public final Provider contextProvider;
    public final Provider<RamDataSource> ramDataSourceProvider;
    public final Provider<UserContext> userContextProvider;

    public RegionRepositoryFactory(Provider contextProvider, Provider requestCacheProvider, Provider ramDataSourceProvider, Provider userContextProvider) {
        this.requestCacheProvider = requestCacheProvider;
        this.contextProvider = contextProvider;
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.userContextProvider = userContextProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = requestCacheProvider.get();
        Context context = (Context) contextProvider.get();
        // The RAM data source and user context are fetched on every call but are not handed to the
        // repository.
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        UserContext userContext = userContextProvider.get();
        // Each call returns a new repository instance.
        return new RegionRepository(requestCache, context);
    }
}
