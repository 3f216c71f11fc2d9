/*
 * ConnectInstance.initialize registers this under the primary URL key. It handles the same four
 * levels as BackupUrlResolver, but its paths lack the back suffix.
 */
package agconnect.instance;

import app.config.Environment2;
import app.config.Level2;
import app.config.Registry;

/**
 * Maps the route level of the environment to the gateway URL path.
 */
public final class RegionUrlResolver implements Registry.Resolver {
    @Override
    public final String resolve(Environment2 result) {
        String path = null;
        if (result.getLevel().equals(Level2.LOW)) {
            path = "/agcgw_all/CN";
        } else if (result.getLevel().equals(Level2.HIGH)) {
            path = "/agcgw_all/RU";
        } else if (result.getLevel().equals(Level2.MEDIUM)) {
            path = "/agcgw_all/DE";
        } else if (result.getLevel().equals(Level2.CRITICAL)) {
            path = "/agcgw_all/SG";
        }
        // An unmatched level yields null. Otherwise the environment resolves the chosen path
        // itself.
        return path == null ? null : result.resolve(path);
    }
}
