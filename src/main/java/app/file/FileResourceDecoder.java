package app.file;

import g1.h;
import g1.i_2;

import j1.q_2;

import java.io.File;
import java.io.IOException;

/**
 * Accepts every source without checking it; a non-File source throws ClassCastException in either
 * method.
 */
public final class FileResourceDecoder implements i_2 {
    @Override
    public final boolean a(Object source, h options) throws IOException {
        File data = (File) source;
        return true;
    }

    @Override
    public final q_2 b(Object source, int width, int height, h options) throws IOException {
        File data = (File) source;
        // width, height and options are ignored; the file is wrapped as is.
        return new FileResource(data);
    }
}
