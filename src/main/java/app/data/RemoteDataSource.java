package app.data;

import app.storage.FileWriteTask;

import bolts.Task;

import cache.RequestSigner;

import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.RequestRunner;
import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.util.concurrent.CancellationException;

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

    /**
     * Hands the outcome of a network load on: results of cacheable requests are kept in the ram
     * store (and on disk when the request asks for it), API errors in the ram store.
     */
    public <T> T cacheResult(BaseRequest<T> request, Task<T> task) throws Exception {

        // A cancelled task is turned into CancellationException before its result or error
        // is examined.
        if (task.isCancelled())
            throw new CancellationException();

        if (!task.isFaulted()) {
            T value = task.getResult();
            // Results are cached only for cacheable requests; the disk copy is written
            // only when the request is also marked for disk, never on its own.
            if (request.isCacheable()) {
                RamDataSource ramDataSource = this.ramDataSource;
                Task.call(new CacheValueWriter(ramDataSource, request, value)).waitForCompletion();

                if (request.isCachedToDisk()) {
                    FileDataSource fileDataSource = this.fileDataSource;
                    // The disk entry is keyed by the request signature, and the write runs
                    // on the file source's own executor; the value is handed on once it is written.
                    String key = RequestSigner.sign(request);
                    Task.call(new FileWriteTask(1, fileDataSource, value, key), fileDataSource.executor).waitForCompletion();
                }
            }

            return value;
        } else {
            if (request.isCacheable()) {
                // Only ApiException2 errors are cached; any other error is rethrown
                // without touching the cache.
                if (task.getError() instanceof ApiException2) {
                    RamDataSource ramDataSource = this.ramDataSource;
                    Task.call(new CacheErrorWriter(ramDataSource, request, task.getError())).waitForCompletion();
                }
            }

            // The original error is rethrown after any caching, so callers still see the
            // failure.
            throw task.getError();
        }
    }
}
