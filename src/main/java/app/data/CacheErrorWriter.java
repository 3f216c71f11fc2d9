/*
 * Callable that records a request's exception in the in-memory cache under the request's
 * signature, so a later read of that request finds the error instead of a value.
 */
package app.data;

import cache.RequestSigner;

import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.util.concurrent.Callable;

public final class CacheErrorWriter implements Callable<Object> {
    public final RamDataSource ramDataSource;
    public final BaseRequest request;
    public final Exception error;

    public CacheErrorWriter(RamDataSource ramDataSource, BaseRequest request, Exception error) {
        this.ramDataSource = ramDataSource;
        this.request = request;
        this.error = error;
    }

    @Override
    public final Object call() {
        String cacheKey = RequestSigner.sign(request);
        RamDataSource.CacheRecord record = new RamDataSource.CacheRecord<>();
        // The record also keeps the unsigned URL with its params, which removeMatching filters on;
        // the returned TRUE only marks completion.
        record.key = RequestSigner.buildUrl(request.getUrl(), request.getParams());
        record.value = error;
        ramDataSource.cache.put(cacheKey, record);
        return Boolean.TRUE;
    }
}
