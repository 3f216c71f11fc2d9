package cache;

import java.util.Collections;
import java.util.Map;

/**
 * A store of response entries by key, read and written by the file data source ({@link DiskCache}
 * keeps them on disk).
 */
public interface Cache {

    /** The entry stored under key, or null. */
    Entry get(String key);

    /** Stores entry under key, replacing any earlier one. */
    void put(String key, Entry entry);

    /** Removes every entry. */
    void clear();

    /** One cached response: its body and metadata. */
    final class Entry {
        /** The response body. */
        public byte[] data;

        /** The etag returned by the server. */
        public String etag;

        /** Time when this entry was returned from the server. */
        public long serverDate;

        /** Last modified time for this entry. */
        public long lastModified;

        /** Expiry time in epoch milliseconds; 0 means the entry never expires. */
        public long ttl;

        /** Soft expiry time in epoch milliseconds. */
        public long softTtl;

        /** Headers of the response. */
        public Map<String, String> responseHeaders = Collections.emptyMap();
    }
}
