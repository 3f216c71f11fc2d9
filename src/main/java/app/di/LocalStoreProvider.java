/*
 * Supplies, by selector, either an a2.f_2 object built over a fixed folder inside the app's cache
 * directory or the order full-text DAO. The first path makes the folder when it is absent.
 * Otherwise it parses a header from each file in the folder and hands it to the new object,
 * deleting any file that fails with an IOException. All of this disk work runs inside get(), on
 * the calling thread.
 */
package app.di;

import android.content.Context;

import com.evrevex.mobileagent.model.db.AppDatabase;

import app.dao.OrderFtsDao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Selector 0 builds the file cache and needs source to be a dagger.internal.InstanceFactory holding a Context. Any other
 * value reads an OrderFtsDao from the AppDatabase that source yields.
 */
public final class LocalStoreProvider implements javax.inject.Provider {
    public final javax.inject.Provider source;
    public final int selector;

    public LocalStoreProvider(javax.inject.Provider source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                {
                    // The source itself is cast to InstanceFactory before get(), so any other
                    // Provider type fails with ClassCastException even if it yields a Context.
                    Context context = (Context) ((dagger.internal.InstanceFactory) this.source).get();
                    File cacheDir = new File(context.getCacheDir(), "app-file-cache");
                    a2.f_2 cache = new a2.f_2(cacheDir);
                    // Load the headers of the stored entries; files that cannot be read are deleted
                    synchronized (cache) {
                        if (!cache.c.exists()) {
                            if (!cache.c.mkdirs()) {
                                cache.c.getAbsolutePath();
                            }
                        } else {
                            File[] files = cache.c.listFiles();
                            // listFiles() returns null on an I/O error; the scan is then skipped
                            // and the object starts with nothing loaded.
                            if (files != null) {
                                for (File file : files) {
                                    try {
                                        long length = file.length();
                                        // try-with-resources closes the stream before the catch
                                        // runs, so the file is no longer open when it is deleted.
                                        try (a2.f_2.b_2 input = new a2.f_2.b_2(
                                                new BufferedInputStream(new FileInputStream(file)), length)) {
                                            a2.f_2.a_2 header = a2.f_2.a_2.a(input);
                                            header.a = length;
                                            cache.e(header.b, header);
                                        }
                                    } catch (IOException e) {
                                        // The boolean from delete() is ignored, so a file that
                                        // cannot be removed stays and is parsed again on the next
                                        // build; runtime exceptions are not caught here and leave
                                        // get().
                                        file.delete();
                                    }
                                }
                            }
                        }
                    }
                    return cache;
                }
            default:
                {
                    OrderFtsDao dao = ((AppDatabase) this.source.get()).orderFtsDao();
                    dagger.internal.Preconditions.checkNotNull(dao);
                    return dao;
                }
        }
    }
}
