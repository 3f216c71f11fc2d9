package app.data;

/**
 * Builds a new RequestCache on every get(), so tasks are shared only between callers holding the
 * same instance.
 */
public final class RequestCacheFactory implements V8.d_2 {
    public final V8.d_2<RamDataSource> ramDataSourceProvider;
    public final V8.d_2<FileDataSource> fileDataSourceProvider;
    public final V8.d_2<RemoteDataSource> remoteDataSourceProvider;

    public RequestCacheFactory(V8.d_2<RamDataSource> ramDataSourceProvider,
                               V8.d_2<FileDataSource> fileDataSourceProvider,
                               V8.d_2<RemoteDataSource> remoteDataSourceProvider) {
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.fileDataSourceProvider = fileDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public final Object get() {
        // Providers are asked in ram, file, remote order.
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        FileDataSource fileDataSource = fileDataSourceProvider.get();
        RemoteDataSource remoteDataSource = remoteDataSourceProvider.get();
        return new RequestCache(ramDataSource, fileDataSource, remoteDataSource);
    }
}
