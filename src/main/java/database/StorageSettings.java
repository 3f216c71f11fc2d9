package database;

/**
 * Process-wide settings of the push SDK's local storage, set by PushSDK's builder and its
 * enable/disableEncryption: whether the cache is encrypted, and the storage limits (-1: none).
 * The decompiler had merged these statics into app.messages.db.EntityInsertionAdapter.
 */
public final class StorageSettings {
    public static boolean initialized;
    public static String insertSql = null;
    public static String updateSql = null;
    public static int lastInsertedId = -1;
    public static int lastUpdatedId = -1;
}
