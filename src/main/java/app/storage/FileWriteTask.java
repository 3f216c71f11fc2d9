package app.storage;

import app.data.FileDataSource;

import cache.Cache;

import java.util.concurrent.Callable;

/**
 * Writes a loaded response into the file data source's cache under key; the reverse of the read
 * that CacheTask does. kind 1, the one the callers give, is this write.
 */
public final class FileWriteTask implements Callable {
    public final FileDataSource owner;
    public final Object value;
    public final String key;

    public FileWriteTask(int kind, FileDataSource owner, Object value, String key) {
        this.owner = owner;
        this.value = value;
        this.key = key;
    }

    @Override
    public Object call() {
        // Strings are stored as they are, anything else as JSON, as the read expects.
        String content = value instanceof String ? (String) value : owner.jsonSerializer.gson.toJson(value);
        Cache.Entry entry = new Cache.Entry();
        // Encoded with the platform default charset, as the read decodes it.
        entry.data = content.getBytes();
        // ttl 0: the entry never expires.
        entry.serverDate = System.currentTimeMillis();
        owner.cache.put(key, entry);
        return Boolean.TRUE;
    }
}
