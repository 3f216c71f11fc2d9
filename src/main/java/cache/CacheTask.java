/*
 * Runs one cache operation as a Callable so callers can hand it to an executor. Kind 0 stores the
 * payload through a SerialStorage owner. Other kinds look up key in a FileDataSource owner's cache
 * and turn the stored bytes into a typed value. The owner and payload must match the kind, or the
 * casts in call throw ClassCastException.
 */
package cache;

import app.data.FileDataSource;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public final class CacheTask implements Callable {
    /* VARIABLES ARE NOT MODIFIED IN CONSTRUCTORS JUST STORED FOR USAGE IN CALL*/

    public final int kind;
    public final Object owner;
    public final String key;
    public final Object payload;


    public CacheTask(int kind, Object owner, Object payload, String key) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public Object call() throws ExpiredEntryException, MissingEntryException {
        switch (kind) {
            // kind 0 writes the payload to storage, any other kind reads a cached response
            case 0: return ((SerialStorage) owner).serializeValue(key, (Serializable) payload);
            default:
                FileDataSource that = (FileDataSource) owner;
                Cache.Entry entry = that.cache.get(key);
                if (entry == null) throw new MissingEntryException();
                // A ttl of 0 never expires; otherwise ttl is an absolute wall-clock time in
                // milliseconds, so ttl 1000 read at time 2000 throws.
                if (entry.ttl != 0 && entry.ttl < System.currentTimeMillis()) {
                    throw new ExpiredEntryException();
                }

                String content = new String(entry.data);
                Type resultType = (Type) payload;
                // For reads, payload is the target Type; String targets get the raw text without
                // Gson.
                if (TypeToken.get(resultType).getRawType() == String.class) {
                    return content;
                } else {
                    return that.jsonSerializer.gson.fromJson(content, resultType);
                }
        }
    }
}
