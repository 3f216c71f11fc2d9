/*
 * Keeps one lazily created DefaultLogger for the process and builds log tags with a fixed prefix.
 */
package app.work2;

public abstract class Logger2 {

    public static final Object LOCK = new Object();

    public static volatile DefaultLogger instance; // synchronized LOCK

    public static Logger2 getInstance() {
        // Creating the instance under LOCK means concurrent first calls all get the same object.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DefaultLogger();
            }
            return instance;
        }
    }

    public static String makeTag(String rawTag) {
        int rawTagLength = rawTag.length();
        StringBuilder result = new StringBuilder(23);
        result.append("WM-");
        // A 25-character tag keeps its first 20 characters, giving a 23-character result that fits
        // the builder's capacity. Shorter tags are kept whole.
        if (rawTagLength >= 20) {
            result.append(rawTag.substring(0, 20));
        } else {
            result.append(rawTag);
        }
        return result.toString();
    }

    public static final class DefaultLogger extends Logger2 {
    }
}
