package cache;

import android.content.Context;

import app.concurrent.ThreadPools;

import app.di2.AppContextModule;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/*  PUBLIC API FOR SERIALIZATION OBJECTS */

public final class SerialStorage {

    public final AppContextModule serializer;
    public final ExecutorService executor;

    public SerialStorage(AppContextModule serializer) {
        this.serializer = serializer;
        executor = ThreadPools.singleExecutor;
    }

    // writes the value to the app-private file named by key; write failures are ignored
    boolean serializeValue(String key, Serializable value) {
        // MODE_PRIVATE replaces any existing file. The key must be a plain
        // file name, because openFileOutput rejects path separators.
        try (FileOutputStream fos = serializer.context.openFileOutput(key, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(value);
        } catch (IOException e) {
            // ignored
        }
        return true;
    }

    // reads the value stored under key; null when the file is missing or unreadable
    public Serializable read(String key) {
        Serializable value = null;
        try (FileInputStream fis = serializer.context.openFileInput(key);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            value = (Serializable) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // ignored
        }
        return value;
    }

    /**
     * Runs serializeValue on the executor; filename is the key later passed to read and delete.
     */
    public bolts.Task write(Object value, String filename) {
        Callable task = new CacheTask(0, this, value, filename);
        return bolts.Task.call(task, executor);
    }

    public void delete(String key) {
        // The key must name the same file used by write and read.
        serializer.context.deleteFile(key);
    }

}
