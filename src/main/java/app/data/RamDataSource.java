package app.data;

import androidx.collection.LruCache;

public final class RamDataSource {
    /**
     * One store per RamDataSource instance.
     */
    public final LruCache<String, CacheRecord<?>> cache = new LruCache<>(2097152);

    /**
     * key holds the URL signature; value is either loaded data or an Exception.
     */
    public static final class CacheRecord<T> {
        public String key;
        public T value;
    }
}
