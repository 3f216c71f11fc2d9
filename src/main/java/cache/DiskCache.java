package cache;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Disk-based cache of response entries. Once the size limit is reached, entries are evicted
 * in least-recently-used order until the cache is below 90% of the limit.
 */

@SuppressWarnings("ResultOfMethodCallIgnored")
public final class DiskCache implements Cache {

    /** The root directory to use for the cache. */
    public final File rootDirectory;

    /** The maximum size of the cache in bytes. */
    public final int maxSize;

    /** Entries currently in the cache, in access order. */
    public final LinkedHashMap<String,
            CacheEntry> entries = new LinkedHashMap<>(16, .75f, true);

    /** Total amount of space currently being used. */
    public long totalSize = 0;

    /** String encoding used in the cache files. */
    public static final Charset charset = Charset.forName("UTF-8");

    /**
     * Constructs an instance of the DiskCache at the specified directory.
     *
     * @param rootDirectory The root directory of the cache.
     */
    public DiskCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
        // Pruning stops below 90% of this: 8,388,608 × 0.9 = 7,549,747 bytes.
        this.maxSize = 8388608; // 8 MiB
    }

    /**
     * The file name is built from the hash codes of the key's first and second halves, so two keys
     * can share a file; get compares the stored key.
     */
    public static String keyToFileName(String key) {
        int firstHalfLength = key.length() / 2;
        return String.valueOf(key.substring(0, firstHalfLength).hashCode())
                + String.valueOf(key.substring(firstHalfLength).hashCode());
    }

    /* CACHING LOGIC */

    @Override
    public synchronized Entry get(String key) {

        // only keys known to the in-memory index are read from disk
        CacheEntry entry = entries.get(key);

        if (entry == null) {
            return null;
        }

        File file = new File(rootDirectory, keyToFileName(key));

        // The counter lets the body length be derived as file length minus header bytes consumed.
        try (CountingInputStream cis = new CountingInputStream(new BufferedInputStream(new FileInputStream(file)), file.length())) {
            CacheEntry entryOnDisk = CacheEntry.read2(cis);
            // the file belongs to another key whose name hashes the same
            if (!TextUtils.equals(key, entryOnDisk.key)) {
                file.getAbsolutePath();
                // Only the index entry is dropped; the file is kept for the key that wrote it.
                CacheEntry toBeRemoved = entries.remove(key);
                if (toBeRemoved != null) totalSize -= toBeRemoved.size;
                return null;
            }
            byte[] entryBytes = readBytes(cis, cis.length - cis.bytesRead);
            // Metadata comes from the in-memory entry, not from the header just read.
            return entry.toResponse(entryBytes);

        } catch (IOException e) {
            file.getAbsolutePath();
            e.toString();
            // A missing, truncated or malformed file removes both the file and the index entry.
            remove(key);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // an entry too large to fit even after pruning is not stored
        long totalSizeLocal = totalSize + entry.data.length;
        // An entry is refused only if the cache would overflow and the entry alone exceeds
        // 7,549,747 bytes. An 8,000,000-byte entry into an empty cache is still stored, because
        // 8,000,000 ≤ 8,388,608.
        if (totalSizeLocal > maxSize && entry.data.length > (maxSize * .9f)) {
            return;
        }

        File file = new File(rootDirectory, keyToFileName(key));
        BufferedOutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(file));
            CacheEntry e = new CacheEntry(key, entry);
            // The header is written before the raw data; get reads them in that order.
            boolean success = e.writeTo(fos);
            if (!success) {
                fos.close();
                file.getAbsolutePath();
                throw new IOException();
            }
            fos.write(entry.data);
            fos.close();
            // The size is the whole file including the header, so totalSize counts bytes on disk.
            e.size = file.length();
            putEntry(key, e);
            // Trimming runs after indexing, so the new entry is the most recently used and is
            // evicted last.
            trimToSize();
        } catch (IOException e) {
            // This removes any partial file. An older index entry for the key stays; get then
            // fails to open the file and removes it.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            boolean deleted = file.delete();
            if (!deleted) {
                file.getAbsolutePath();
            }
        }
    }


    @Override
    public synchronized void clear() {
        // listFiles returns null when the directory is missing or unreadable.
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        entries.clear();
        totalSize = 0;
    }

    /**
     * Prunes the cache to fit the amount of bytes specified.
     */
    public void trimToSize() {
        // No eviction happens until the total reaches maxSize.
        if (totalSize < maxSize) {
            return;
        }
        SystemClock.elapsedRealtime();
        // The map is access-ordered, so iteration starts at the least recently used entry.
        Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CacheEntry> entry = iterator.next();
            CacheEntry e = entry.getValue();
            boolean deleted = new File(rootDirectory, keyToFileName(e.key)).delete();
            if (!deleted) {
                keyToFileName(e.key);
            }
            totalSize -= e.size;
            iterator.remove();

            // Checked after removal, so at least one entry is evicted whenever the loop runs.
            if (totalSize < maxSize * .9f) {
                break;
            }
        }
    }

    /**
     * Stores the entry in the index and updates the total size.
     */
    public void putEntry(String key, CacheEntry entry) {
        // Callers must hold the cache lock; put does. Replacing a key adds the size difference: an
        // old entry of 1,000 bytes replaced by 1,500 adds 500.
        if (!entries.containsKey(key)) {
            totalSize += entry.size;
        } else {
            CacheEntry oldEntry = entries.get(key);
            totalSize += (entry.size - oldEntry.size);
        }
        // Putting into the access-ordered map marks the key most recently used.
        entries.put(key, entry);
    }

    /**
     * erase the cache entry
     */
    public synchronized void remove(String key) {
        // The file is deleted even when the key is not indexed.
        boolean deleted = new File(rootDirectory, keyToFileName(key)).delete();
        CacheEntry oldEntry = entries.remove(key);
        if (oldEntry != null) {
            totalSize -= oldEntry.size;
        }
        if (!deleted) {
            keyToFileName(key);
        }
    }

    /**
     * Header of a cache file, holding the metadata of a cached response:
     * etag, server date, last modified time, TTLs and headers.
     */
    public static final class CacheEntry {

        /** The etag returned by the server. **/
        public String etag;

        /** Cache key. **/
        public String key;

        /** Size of the data in bytes. **/
        public long size;

        /** Time when this entry was returned from the server. **/
        public long serverDate;

        /** Last modified time for this entry. **/
        public long lastModified;

        /** TTL for this record. **/
        public long ttl;

        /** Soft TTL for this record. **/
        public long softTtl;

        /** Headers from the response resulting in this cache entry. **/
        public Map<String, String> responseHeaders;

        /** Reads the cache entry from the stream. */
        public static CacheEntry read2(CountingInputStream cis) throws IOException {
            // Reads the header in writeTo's order: magic, key, etag, four longs, header map.
            CacheEntry entry = new CacheEntry();
            int magic = readInt(cis);
            if (magic != CACHE_ENTRY_MAGIC) {
                // not a cache file of this format
                throw new IOException();
            }
            entry.key = readString(cis);
            entry.etag = readString(cis);
            // An empty etag on disk stands for null, matching writeTo.
            if (entry.etag.equals("")) {
                entry.etag = null;
            }
            entry.serverDate = readLong(cis);
            entry.lastModified = readLong(cis);
            entry.ttl = readLong(cis);
            entry.softTtl = readLong(cis);
            entry.responseHeaders = readStringStringMap(cis);
            return entry;
        }


        private static Map<String, String> readStringStringMap(CountingInputStream cis)
                throws IOException {
            // A negative count can only come from a corrupt header.
            int size = DiskCache.readInt(cis);
            if (size < 0) {
                throw new IOException("readStringStringMap size=" + size);
            }
            @SuppressWarnings("Convert2Diamond")
            Map<String, String> result = (size == 0)
                    ? Collections.<String, String>emptyMap()
                    : new HashMap<String, String>(size);
            for (int i = 0; i < size; i++) {
                // Interning shares header names and values repeated across entries.
                String key = readString(cis).intern();
                String value = readString(cis).intern();
                result.put(key, value);
            }
            return result;
        }

        public Entry toResponse(byte[] output) {
            Entry entry = new Entry();
            entry.data = output;
            entry.etag = etag;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.ttl = ttl;
            entry.softTtl = softTtl;
            // Callers cannot change the headers through the returned entry.
            entry.responseHeaders = responseHeaders == null
                    ? null : Collections.unmodifiableMap(responseHeaders);
            return entry;
        }


        /** Builds the header for the given key from a response entry. */
        public CacheEntry(String key, Entry entry) {
            this.key = key;
            // Replaced by the full file length once the file is written.
            this.size = entry.data.length;
            this.etag = entry.etag;
            this.serverDate = entry.serverDate;
            this.lastModified = entry.lastModified;
            this.ttl = entry.ttl;
            this.softTtl = entry.softTtl;
            this.responseHeaders = entry.responseHeaders;
        }

        /** Writes the entry to the OutputStream. */
        public boolean writeTo(BufferedOutputStream os) {
            try {
                // This layout must match read2; files without this magic value are rejected when
                // read.
                writeInt(os, CACHE_ENTRY_MAGIC);
                writeString(os, key);
                writeString(os, etag == null ? "" : etag);
                writeLong(os, serverDate);
                writeLong(os, lastModified);
                writeLong(os, ttl);
                writeLong(os, softTtl);
                writeStringStringMap(responseHeaders, os);
                os.flush();
                return true;
            } catch (IOException e) {
                e.toString();
                // Reports failure instead of throwing; put then deletes the file.
                return false;
            }
        }

        /** Class constructor. **/
        public CacheEntry() {
        }
    }

    public static int readByte(CountingInputStream is) throws IOException {
        int ch = is.read();
        if (ch == -1) {
            throw new EOFException();
        }
        return ch;
    }

    /**
     * Little-endian, lowest byte first: 0x12345678 is stored as 78 56 34 12.
     */
    public static int readInt(CountingInputStream is) throws IOException {
        int n = 0;
        n |= (readByte(is) << 0);
        n |= (readByte(is) << 8);
        n |= (readByte(is) << 16);
        // readByte returns 0–255, so shifting the top byte by 24 sets the sign bit correctly.
        n |= (readByte(is) << 24);
        return n;
    }

    public static void writeInt(BufferedOutputStream os, int n) throws IOException {
        os.write((n >> 0) & 0xff);
        os.write((n >> 8) & 0xff);
        os.write((n >> 16) & 0xff);
        os.write((n >> 24) & 0xff);
    }

    public static long readLong(CountingInputStream is) throws IOException {
        long n = 0;
        // Masking with 0xFFL widens to long before shifting; an int shift count wraps modulo 32,
        // so shifts of 32 and more would be lost.
        n |= ((readByte(is) & 0xFFL) << 0);
        n |= ((readByte(is) & 0xFFL) << 8);
        n |= ((readByte(is) & 0xFFL) << 16);
        n |= ((readByte(is) & 0xFFL) << 24);
        n |= ((readByte(is) & 0xFFL) << 32);
        n |= ((readByte(is) & 0xFFL) << 40);
        n |= ((readByte(is) & 0xFFL) << 48);
        n |= ((readByte(is) & 0xFFL) << 56);
        return n;
    }

    public static void writeLong(BufferedOutputStream os, long n) throws IOException {
        os.write((byte)(n >>> 0));
        os.write((byte)(n >>> 8));
        os.write((byte)(n >>> 16));
        os.write((byte)(n >>> 24));
        os.write((byte)(n >>> 32));
        os.write((byte)(n >>> 40));
        os.write((byte)(n >>> 48));
        os.write((byte)(n >>> 56));
    }


    public static void writeString(BufferedOutputStream os, String s) throws IOException {
        byte[] b = s.getBytes(charset);
        // The length is the UTF-8 byte count, not the character count: "é" takes 2 bytes.
        writeLong(os, b.length);
        os.write(b, 0, b.length);
    }

    public static String readString(CountingInputStream is) throws IOException {
        long n = readLong(is);
        byte[] b = readBytes(is, n);
        return new String(b, charset);
    }

    public static byte[] readBytes(CountingInputStream cis, long n) throws IOException {
        long maxSize = cis.length - cis.bytesRead;
        // Rejects negative lengths, lengths past the file's remaining bytes, and values beyond int
        // range. A corrupt length of 1,000,000,000 with 200 bytes left fails here instead of
        // allocating.
        if (n < 0 || n > maxSize || (int) n != n) {
            throw new IOException("streamToBytes length=" + n + ", maxLength=" + maxSize);
        }
        byte[] bytes = new byte[(int) n];
        // readFully throws EOFException if the stream ends early.
        new DataInputStream(cis).readFully(bytes);
        return bytes;
    }

    /** Magic number for current version of cache files. */
    private static final int CACHE_ENTRY_MAGIC = 0x20150306;
    /** counts the number of bytes read */
    public static final class CountingInputStream extends FilterInputStream {
        /**
         * The total length is supplied by the caller, not measured from the stream.
         */
        public final long length;
        public long bytesRead;

        public CountingInputStream(BufferedInputStream in, long length) {
            super(in);
            this.length = length;
        }

        @Override
        public int read() throws IOException {
            int result = super.read();
            // End of stream (-1) is not counted.
            if (result != -1) {
                bytesRead++;
            }
            return result;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            int result = super.read(buffer, offset, count);
            if (result != -1) {
                bytesRead += result;
            }
            return result;
        }
    }
    private static void writeStringStringMap(Map<String, String> map, BufferedOutputStream os)
            throws IOException {
        if (map != null) {
            writeInt(os, map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writeString(os, entry.getKey());
                writeString(os, entry.getValue());
            }
        } else {
            // A null map is written as empty and read back as an empty map, not null.
            writeInt(os, 0);
        }
    }
}
