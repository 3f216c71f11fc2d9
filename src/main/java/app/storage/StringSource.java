package app.storage;

/**
 * Storage read access methods
 */
public interface StringSource {
    /**
     * Returns the value stored under key, or defaultValue when there is none.
     */
    String getString(String key, String defaultValue);
}
