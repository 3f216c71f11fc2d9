package app.data;

import app.di2.GsonModule;

import cache.Cache;

import bolts.Task;

import java.util.concurrent.ExecutorService;

public final class FileDataSource {
    public final Cache cache;

    public final ExecutorService executor;

    public final GsonModule jsonSerializer;

    public FileDataSource(Cache cache, GsonModule jsonSerializer) {
        this.cache = cache;
        this.jsonSerializer = jsonSerializer;
        // The executor is always bolts.Task.BACKGROUND_EXECUTOR; it is not taken from the constructor.
        this.executor = Task.BACKGROUND_EXECUTOR;
    }
}
