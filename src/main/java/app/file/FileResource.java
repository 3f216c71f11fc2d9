/*
 * Wraps a non-null File as a loading resource that hands back that same File, reports a fixed size
 * of 1 and frees nothing on recycle.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileResource implements Resource {
    public final File file;

    public FileResource(File source) {
        com.bumptech.glide.util.Preconditions.checkNotNull(source, "Argument must not be null");
        this.file = source;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class<File> getResourceClass() {
        // Uses the runtime class of the stored object, which is File unless a subclass was passed
        // in.
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }
}
