package app.tasks;

import java.util.concurrent.Callable;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Reads the encrypted server data that SharedPrefs.saveEncryptedData stored, null when none is
 * stored.
 */
public final class EncryptedReadTask implements Callable<String> {
    public final SharedPrefs prefs;

    public EncryptedReadTask(SharedPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public String call() {
        return prefs.prefs.getString("server_data", null);
    }
}
