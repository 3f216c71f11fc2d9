package cache;

/** The cached entry's time to live has passed. */
public final class ExpiredEntryException extends Exception {
}
