/*
 * Provider that assembles a RemoteDataSource from the request runner, ram store and file store
 * providers, resolving each one anew on every get call.
 */
package app.data;

import com.evrevex.mobileagent.net.RequestRunner;

public final class RemoteDataSourceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RequestRunner> processorProvider;
    public final javax.inject.Provider<RamDataSource> ramDataSourceProvider;
    public final javax.inject.Provider<FileDataSource> fileDataSourceProvider;

    public RemoteDataSourceFactory(javax.inject.Provider<RequestRunner> processorProvider, javax.inject.Provider<RamDataSource> ramDataSourceProvider, javax.inject.Provider<FileDataSource> fileDataSourceProvider) {
        this.processorProvider = processorProvider;
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.fileDataSourceProvider = fileDataSourceProvider;
    }

    @Override
    public final Object get() {
        RequestRunner processor = processorProvider.get();
        // cacheResult later writes into the ram and file stores obtained here, so these are the
        // stores that network results and cached errors land in.
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        FileDataSource fileDataSource = fileDataSourceProvider.get();
        return new RemoteDataSource(processor, ramDataSource, fileDataSource);
    }
}
