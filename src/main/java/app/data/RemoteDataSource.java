package app.data;

import com.evrevex.mobileagent.net.RequestRunner;

/**
 * The network branch of RequestCache runs requests through processor.execute.
 */
public final class RemoteDataSource {
    public final RequestRunner processor;
    public final RamDataSource ramDataSource;
    public final FileDataSource fileDataSource;

    public RemoteDataSource(RequestRunner processor, RamDataSource ramDataSource, FileDataSource fileDataSource) {
        this.processor = processor;
        this.ramDataSource = ramDataSource;
        this.fileDataSource = fileDataSource;
    }
}
