package app.data;

import androidx.collection.LruCache;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class RamDataSource {
    /**
     * One store per RamDataSource instance.
     */
    public final LruCache<String, CacheRecord<?>> cache = new LruCache<>(2097152);

    /**
     * Drops every record whose unsigned URL the filter accepts, so the entries of one request for
     * all its parameter values go by its base URL.
     */
    public void removeMatching(Function1<String, Boolean> urlFilter) {
        for (Map.Entry<String, CacheRecord<?>> entry : cache.snapshot().entrySet()) {
            if (urlFilter.invoke(entry.getValue().key)) {
                cache.remove(entry.getKey());
            }
        }
    }

    /**
     * key holds the URL signature; value is either loaded data or an Exception.
     */
    public static final class CacheRecord<T> {
        public String key;
        public T value;
    }
}
