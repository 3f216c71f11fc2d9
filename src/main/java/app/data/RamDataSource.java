package app.data;

public final class RamDataSource {
    /**
     * One store per RamDataSource instance.
     */
    public final q.f_2<String, CacheRecord<?>> cache = new q.f_2<>(2097152);

    /**
     * key holds the URL signature; value is either loaded data or an Exception.
     */
    public static final class CacheRecord<T> {
        public String key;
        public T value;
    }
}
