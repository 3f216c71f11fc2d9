/*
 * Callable that puts a loaded value into the in-memory cache, keyed by the request signature;
 * RemoteDataSource.cacheResult runs it and waits for it before handing the value on.
 */
package app.data;

import cache.RequestSigner;

import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.util.concurrent.Callable;

public final class CacheValueWriter implements Callable {
    public final RamDataSource ramDataSource;
    public final BaseRequest request;

    public final Object value;

    public CacheValueWriter(RamDataSource ramDataSource, BaseRequest request, Object value) {
        this.ramDataSource = ramDataSource;
        this.request = request;
        this.value = value;
    }

    @Override
    public final Object call() {
        String cacheKey = RequestSigner.sign(this.request);
        RamDataSource.CacheRecord record = new RamDataSource.CacheRecord<>();
        record.key = RequestSigner.buildUrl(this.request.getUrl(), this.request.getParams());
        record.value = this.value;
        // Any record already under the same signature, such as a stored error, is replaced by this
        // put.
        this.ramDataSource.cache.put(cacheKey, record);
        return Boolean.TRUE;
    }
}
