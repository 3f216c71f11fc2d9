package app.repository;

import android.content.Context;

import app.config2.UserContext;
import app.data.RamDataSource;
import app.data.RequestCache;

public final class RegionRepositoryFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> requestCacheProvider;
    public final V8.b_2 contextProvider;
    public final V8.d_2<RamDataSource> ramDataSourceProvider;
    public final V8.d_2<UserContext> userContextProvider;

    /**
     * The context provider comes first here, before the request cache, unlike the field order.
     */
    public RegionRepositoryFactory(V8.b_2 contextProvider, V8.d_2 requestCacheProvider, V8.d_2 ramDataSourceProvider, V8.d_2 userContextProvider) {
        this.requestCacheProvider = requestCacheProvider;
        this.contextProvider = contextProvider;
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.userContextProvider = userContextProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = requestCacheProvider.get();
        // The context is read directly from the provider's field a, not through get().
        Context context = (Context) contextProvider.a;
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        UserContext userContext = userContextProvider.get();
        return new RegionRepository(requestCache, context);
    }
}
