package app.data;

import com.evrevex.mobileagent.net.RequestRunner;

public final class RemoteDataSourceFactory implements V8.d_2 {
    public final V8.d_2<RequestRunner> processorProvider;
    public final V8.d_2<RamDataSource> ramDataSourceProvider;
    public final V8.d_2<FileDataSource> fileDataSourceProvider;

    public RemoteDataSourceFactory(V8.d_2<RequestRunner> processorProvider, V8.d_2<RamDataSource> ramDataSourceProvider, V8.d_2<FileDataSource> fileDataSourceProvider) {
        this.processorProvider = processorProvider;
        this.ramDataSourceProvider = ramDataSourceProvider;
        this.fileDataSourceProvider = fileDataSourceProvider;
    }

    /**
     * Providers are asked in processor, ram, file order; if they return new instances, these
     * differ from the ones a RequestCache receives.
     */
    @Override
    public final Object get() {
        RequestRunner processor = processorProvider.get();
        RamDataSource ramDataSource = ramDataSourceProvider.get();
        FileDataSource fileDataSource = fileDataSourceProvider.get();
        return new RemoteDataSource(processor, ramDataSource, fileDataSource);
    }
}
