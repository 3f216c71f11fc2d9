/*
 * Int-valued level with five preset constants, compared by value rather than by instance.
 */
package app.config;

import java.util.Arrays;

public final class Level2 {
    public static final Level2 NONE = new Level2(0);
    public static final Level2 LOW = new Level2(1);
    public static final Level2 MEDIUM = new Level2(2);
    public static final Level2 HIGH = new Level2(3);
    public static final Level2 CRITICAL = new Level2(4);
    public final int value;

    /**
     * The constructor is public, so new Level2(2) equals MEDIUM even though it is a different
     * object.
     */
    public Level2(int i) {
        this.value = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Level2.class != obj.getClass() || this.value != ((Level2) obj).value) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashing a one-element array gives 31 + value, so HIGH (3) hashes to 34, matching the
        // value-only comparison in equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value)});
    }
}
