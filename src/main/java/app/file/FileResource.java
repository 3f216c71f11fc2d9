package app.file;

import j1.q_2;

import java.io.File;

public final class FileResource implements q_2 {
    public final File file;

    public FileResource(File source) {
        A0.a_2.g(source, "Argument must not be null");
        this.file = source;
    }

    @Override
    public final int getSize() {
        // The size is fixed at 1, whatever the file's length.
        return 1;
    }

    /**
     * Nothing to release; this resource only holds the File reference.
     */
    @Override
    public final void a() {
    }

    @Override
    public final Class<File> b() {
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }
}
