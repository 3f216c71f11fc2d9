/*
 * Provider that builds a RequestCache from the ram store, file store and remote source providers,
 * resolving all three on every get call.
 */
package app.data;

public final class RequestCacheFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RamDataSource> ramDataSourceProvider;
    public final javax.inject.Provider<FileDataSource> fileDataSourceProvider;
    public final javax.inject.Provider<RemoteDataSource> remoteDataSourceProvider;

    public RequestCacheFactory(javax.inject.Provider<RamDataSource> ramDataSourceProvider,
                               javax.inject.Provider<FileDataSource> fileDataSourceProvider,
                               javax.inject.Provider<RemoteDataSource> remoteDataSourceProvider) {
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.fileDataSourceProvider = fileDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public final Object get() {
        // load hands the ram and file stores given here to its ram and disk reads, while network
        // results are written through the stores inside the RemoteDataSource; whether those are
        // the same objects depends on how the providers are scoped.
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        FileDataSource fileDataSource = fileDataSourceProvider.get();
        RemoteDataSource remoteDataSource = remoteDataSourceProvider.get();
        return new RequestCache(ramDataSource, fileDataSource, remoteDataSource);
    }
}
