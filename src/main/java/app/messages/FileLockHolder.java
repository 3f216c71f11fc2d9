/*
 * Stores a pair of objects whose meaning depends on mode. Mode 1 holds a file channel and its
 * lock. Mode 2 and the other modes used by get hold inputs that get turns into an EventRuntime or
 * a Repository. Mode 4 holds a repository and an emitter that receive single-observer callbacks.
 * acquireLock opens a lock file in the app's files directory and waits for an exclusive lock on
 * it, returning a holder that is later given to releaseLock. If any step fails it closes what it
 * opened and returns null.
 */
package app.messages;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.tasks4.PushAdapter;
import app.util.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import components.ComponentProvider;

import coroutines.CoroutineContext;

import db.ApiResult;

import di.Factory;
import di.InstanceFactory;
import javax.inject.Provider;

import disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import network.FileResponse;

import org.melvirex.sdk.api.response.ApiResponse;

import providers.ProviderHolder;

import pushsdk.core.SubscribeRepository;

import reactive.SingleCreate;

import repositories.Repository;

import rx.SingleObserver;

import sources.RemoteSource;

import support.AppComponentHolder;

import transport.EventRuntime;
import transport.EventStore;
import transport.EventStoreModule;
import transport.Uploader;

/**
 * mode decides what resource and extra hold. Mode 1 holds a
 * lock's channel and lock (LocalCache's icon DAO is IconDao). Modes used by get hold provider pairs, and mode 4 a repository and
 * emitter.
 */
public final class FileLockHolder implements ComponentProvider, Factory, SingleObserver {
    public final Object extra;
    public final int mode;
    public final Object resource;

    // Returns null when the lock file cannot be opened or locked.
    public static FileLockHolder acquireLock(Context context) {
        // Declared outside the try blocks so the cleanup after the label can still reach a channel
        // opened before a failure.
        FileLock lock = null;
        FileChannel channel;
        // Breaking out of this label jumps straight to cleanup; a failed lock call in the second
        // try also falls through to it.
        acquire: {
            try {
                File file = new File(context.getFilesDir(), "generatefid.lock");
                channel = new RandomAccessFile(file, "rw").getChannel();
                lock = null;
            } catch (IOException | Error | OverlappingFileLockException e) {
                channel = null;
                break acquire;
            }
            try {
                // FileChannel.lock waits until the whole-file lock is granted; on success the
                // channel goes into resource and the lock into extra, which is the order
                // releaseLock reads them back.
                lock = channel.lock();
                return new FileLockHolder(1, channel, lock);
            } catch (IOException | Error | OverlappingFileLockException e) {
            }
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        // A channel that opened but could not be locked is closed here so its file handle is not
        // left open.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Only valid on a holder built by acquireLock, since other modes store unrelated types in
     * these fields. The lock is released before its channel closes; an IOException ends the method
     * silently, and if release throws, close is not reached.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.extra).release();
            ((FileChannel) this.resource).close();
        } catch (IOException e) {
        }
    }

    @Override
    public void onEvent(Disposable disposable) {
    }

    @Override
    public Object get() {
        // Mode 2 builds an EventRuntime from the uploader supplied by resource and the holder in
        // extra. Every other mode expects resource to be a Provider of a RemoteSource and extra an
        // InstanceFactory holding a CoroutineContext.
        switch (mode) {
            case 2:
                return new EventRuntime(new AppComponentHolder(23), new CommonUtils(), (EventStore) EventStoreModule.Holder.INSTANCE.get(), (Uploader) ((PushAdapter) resource).get(), (ProviderHolder) extra);
            default:
                return new Repository((RemoteSource) ((Provider) resource).get(),
                        (CoroutineContext) ((InstanceFactory) extra).instance);
        }
    }

    /**
     * Fixes mode 4 so the observer callbacks below can cast extra and resource without checking
     * mode.
     */
    public FileLockHolder(SubscribeRepository subscribeRepository, SingleCreate.Emitter emitter) {
        this.mode = 4;
        this.extra = subscribeRepository;
        this.resource = emitter;
    }

    @Override
    public void onError(Throwable th) {
        ((SubscribeRepository) this.extra).onSubscriberGetError((SingleCreate.Emitter) this.resource, th);
    }

    @Override
    public void onSuccess(Object obj) {
        ((SubscribeRepository) this.extra).onSubscriberGet((SingleCreate.Emitter) this.resource, (ApiResult) obj);
    }

    public FileLockHolder(int mode, Object resource, Object extra) {
        this.mode = mode;
        this.resource = resource;
        this.extra = extra;
    }
}
