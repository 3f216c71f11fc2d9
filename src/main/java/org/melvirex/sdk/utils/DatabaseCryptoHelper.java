package org.melvirex.sdk.utils;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SupportFactory;

/**
 * Utility class for working with SQLCipher.
 *
 * <p>Checks that the encrypted database exists and creates
 * the SupportFactory for it.</p>
 */
public abstract class DatabaseCryptoHelper {

    /**
     * Checks if the encrypted database file exists on the device.
     * If no file is found, an error is logged.
     *
     * @param context application context
     */
    public static void checkDatabaseExists(Context context) {
        // This method only logs. It never throws and never creates the file, and any exception
        // during the lookup is logged with its message.
        try {
            // getDatabasePath only builds the path under the app's database directory, so the file
            // may not exist.
            File databaseFile = context.getDatabasePath("local_cache_crypt.db");
            if (!databaseFile.exists()) {
                LogEntry logEntry = new LogEntry();
                logEntry.event = "local-cache";
                logEntry.level = "error";
                logEntry.result = "error";
                logEntry.errorDescription = "database not found";
                logEntry.attemptNumber = 1;
                logEntry.source = "SQLCipherUtils";
                FileLogger.getInstance(context).log(logEntry);
            }
        } catch (Exception e) {
            LogEntry logEntry = new LogEntry();
            logEntry.event = "local-cache";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "SQLCipherUtils";
            FileLogger.getInstance(context).log(logEntry);
        }
    }

    /**
     * Creates a SupportFactory using the provided secret string as the encryption key.
     *
     * @param context application context
     * @param secret key for encrypting the database
     * @return SupportFactory instance, or null if the secret is null or creation fails
     */
    public static SupportFactory createSupportFactory(Context context, String secret) {
        // A null secret gives null rather than an exception, so callers must handle a null
        // factory.
        if (secret == null) {
            return null;
        }
        try {
            // The passphrase is the UTF-8 encoding of the secret. For example, "abc" gives 3
            // bytes, and a non-ASCII character gives two to four bytes.
            byte[] dbPassphrase = secret.getBytes(StandardCharsets.UTF_8);
            return new SupportFactory(dbPassphrase);
        } catch (Exception e) {
            // Creation failures are logged and turned into null, the same result as a null secret.
            LogEntry logEntry = new LogEntry();
            logEntry.event = "local-cache";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = "Factory error: " + e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "SQLCipherUtils";
            FileLogger.getInstance(context).log(logEntry);
            return null;
        }
    }
}
