/*
 * Exposes a global static raw HashMap and a contract mapping an Environment2 to a string.
 */
package app.config;

import java.util.HashMap;

public final class Registry {
    public static final HashMap resolvers = new HashMap();

    public interface Resolver {
        String resolve(Environment2 environment);
    }
}
