/*
 * Maps a name to a string value.
 */
package app.storage;

/**
 * Content fetcher
 */
public interface StringResolver {
    String resolve(String name);
}
