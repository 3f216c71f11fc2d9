package org.melvirex.sdk.storage;

import android.content.Context;
import android.provider.Settings;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import database.StorageSettings;
import app.messages.AttributesDao;
import app.messages.ConfigDao;
import app.messages.DataDao;
import app.messages.ContentDao;
import app.messages.IconDao;
import app.messages.MessageDao;
import app.messages.StatusDao;
import app.tasks2.ShutdownTask;

import java.util.concurrent.CountDownLatch;

import org.melvirex.sdk.utils.DatabaseCryptoHelper;

public abstract class LocalCache extends RoomDatabase {

    public static volatile LocalCache instance;

    public static final CountDownLatch initLatch = new CountDownLatch(1);

    static {
        System.loadLibrary("native-lib");
    }

    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null || instance.mDatabase == null
                        || !instance.mDatabase.isOpen()) {

                    String dbName = "local_cache.db";
                    boolean encrypted = StorageSettings.initialized;

                    RoomDatabase.Builder<LocalCache> builder =
                            Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    LocalCache.class,
                                    encrypted ? "local_cache_crypt.db" : dbName
                            );

                    builder.fallbackToDestructiveMigration(true);
                    builder.allowMainThreadQueries();

                    if (encrypted) {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        builder.openHelperFactory(DatabaseCryptoHelper.createSupportFactory(context, androidId));
                    }

                    LocalCache database = (LocalCache) builder.build();

                    instance = database;

                    ShutdownTask runnable = new ShutdownTask(2, database);

                    new Thread(runnable).start();

                    try {
                        initLatch.await();
                    } catch (InterruptedException e) {
                        e.getMessage();
                    }
                }
            }
        }
        return instance;
    }

    public abstract MessageDao messageDao();

    public abstract StatusDao settingsDao();

    public abstract DataDao dataDao();

    public abstract ContentDao contentDao();

    public abstract IconDao iconDao();

    public abstract AttributesDao attributesDao();

    public abstract ConfigDao statusDao();

}
