package database;

/**
 * Process-wide settings of the push SDK's message store, set through PushSDK: whether LocalCache
 * opens the encrypted database, and the storage limits (-1 = no limit).
 */
public final class StorageSettings {
    // true: LocalCache opens local_cache_crypt.db through SQLCipher.
    public static boolean initialized;
    // The most messages kept (PushSDK.Builder.limitStorageQuantity).
    public static int lastUpdatedId = -1;
    // The most days a message is kept (PushSDK.Builder.limitStorageDays).
    public static int lastInsertedId = -1;
}
