package app.device;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Works on the SDK's encrypted local cache ("local_cache_crypt.db") with the device's android id,
 * the passphrase LocalCache opens it with. Kind 1 (after an unsubscribe that clears all data):
 * deletes the rows of every table of the cache, Room's own bookkeeping aside; true when the file
 * was there and cleared, false when there was nothing to clear. The result is logged by
 * FileLogger ("databases cleared").
 */
public final class AndroidIdTask implements Callable<Boolean> {
    public final Context context;
    public final String androidId;
    public final int kind;

    public AndroidIdTask(Context context, String androidId, int kind) {
        this.context = context;
        this.androidId = androidId;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        switch (kind) {
            case 1:
                return clearCache();
            default:
                throw new IllegalArgumentException("AndroidIdTask kind " + kind);
        }
    }

    private Boolean clearCache() {
        File file = context.getDatabasePath("local_cache_crypt.db");
        if (!file.exists()) {
            return false;
        }
        // A missing android id gives no factory in LocalCache, so the file is then a plain one.
        byte[] passphrase = androidId == null ? new byte[0] : androidId.getBytes(StandardCharsets.UTF_8);
        SQLiteDatabase.loadLibs(context);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), passphrase, null, SQLiteDatabase.OPEN_READWRITE, null, null);
        try {
            List<String> tables = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (!name.startsWith("sqlite_") && !name.equals("android_metadata") && !name.equals("room_master_table")) {
                        tables.add(name);
                    }
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                database.delete("`" + table + "`", null, (String[]) null);
            }
        } finally {
            database.close();
        }
        return true;
    }
}
