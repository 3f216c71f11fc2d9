package cache;

/** Nothing is cached under the key. */
public final class MissingEntryException extends Exception {
}
