/*
 * Holds a zero default seed, assigned once when the class loads.
 */
package hash;

public final class ClockConstants {
    public static final int DEFAULT_SEED;

    static {
        DEFAULT_SEED = 0;
        System.currentTimeMillis();
    }
}
