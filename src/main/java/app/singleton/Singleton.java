/*
 * Provides one lazily created Singleton using double-checked locking on a volatile field.
 */
package app.singleton;

public final class Singleton {

    public static volatile Singleton instance;

    public static Singleton getInstance() {
        // Reading the volatile field once into a local saves a second volatile read on the fast
        // path.
        Singleton result = instance;

        if (result == null) { // 1st. check
            synchronized (Singleton.class) {
                result = instance;
                if (result == null) { // 2nd. check
                    instance = result = new Singleton();
                }
            }
        }
        return result;
    }

}
