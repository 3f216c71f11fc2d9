/*
 * Declares a writer for nested objects and arrays. beginObject, beginArray and endArray return a
 * ChainedWriter so calls can chain, while flush, endObject and close return nothing.
 */
package stream;

import java.io.IOException;

public interface ChainedWriter {
    void     flush() throws IOException, IllegalArgumentException, IllegalStateException;
    void     endObject() throws IOException, IllegalArgumentException, IllegalStateException;
    void     close() throws IOException, IllegalArgumentException, IllegalStateException;
    ChainedWriter beginObject() throws IOException, IllegalArgumentException, IllegalStateException;
    ChainedWriter beginArray() throws IOException, IllegalArgumentException, IllegalStateException;
    ChainedWriter endArray() throws IOException, IllegalArgumentException, IllegalStateException;
}
