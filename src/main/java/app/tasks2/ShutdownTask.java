package app.tasks2;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.messages.StatusInsertAdapter;

import entities.StatusEntity;

import org.melvirex.sdk.storage.LocalCache;

/**
 * Runs once LocalCache is built, off the calling thread: opens the database (creating or migrating
 * its schema) and fills the lookup tables that messages and message_status reference by foreign
 * key (the channel 1 that every stored message carries; the status codes 0, the column default, 1
 * delivered, 2 read, 3), then releases LocalCache.getInstance, which waits on
 * LocalCache.initLatch. Rows already there are kept (INSERT OR IGNORE).
 */
public final class ShutdownTask implements Runnable {
    public final int kind;
    public final LocalCache database;

    public ShutdownTask(int kind, LocalCache database) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public void run() {
        try {
            StatusInsertAdapter statusAdapter = database.settingsDao().dao;
            DBUtil.performBlocking(database, false, true, connection -> {
                for (int code = 0; code <= 3; code++) {
                    statusAdapter.insert(connection, new StatusEntity(code));
                }
                SQLiteStatement statement = connection.prepare("INSERT OR IGNORE INTO `channel` (`name`) VALUES (?)");
                try {
                    statement.bindLong(1, 1);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            });
        } finally {
            LocalCache.initLatch.countDown();
        }
    }
}
