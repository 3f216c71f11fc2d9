package app.callables;

import app.data.RamDataSource;

import cache.MissingEntryException;

import java.util.concurrent.Callable;

/**
 * Reads a request's record from the ram cache by its signature. A stored error is thrown again, and
 * a missing record throws MissingEntryException, so the next source is tried.
 */
public final class RamReadCallable implements Callable<Object> {
    public final int kind;
    public final String key;
    public final RamDataSource ramDataSource;

    public RamReadCallable(int kind, String key, RamDataSource ramDataSource) {
        this.kind = kind;
        this.key = key;
        this.ramDataSource = ramDataSource;
    }

    @Override
    public final Object call() throws Exception {
        RamDataSource.CacheRecord<?> record = ramDataSource.cache.get(key);
        if (record == null) {
            throw new MissingEntryException();
        }
        if (record.value instanceof Exception) {
            throw (Exception) record.value;
        }
        return record.value;
    }
}
