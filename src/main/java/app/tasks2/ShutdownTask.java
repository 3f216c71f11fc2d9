package app.tasks2;

import org.melvirex.sdk.storage.LocalCache;

/**
 * Opens the freshly built LocalCache off the calling thread (creating or migrating its schema),
 * then releases LocalCache.getInstance, which waits on LocalCache.initLatch.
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
            database.getOpenHelper().getWritableDatabase();
        } finally {
            LocalCache.initLatch.countDown();
        }
    }
}
