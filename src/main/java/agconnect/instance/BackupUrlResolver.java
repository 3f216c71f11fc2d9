/*
 * Picks a backup gateway path from the environment's level and lets the environment resolve it.
 * ConnectInstance.initialize registers it under the backup-URL key.
 */
package agconnect.instance;

import app.config.Environment2;
import app.config.Level2;
import app.config.Registry;

public final class BackupUrlResolver implements Registry.Resolver {
    @Override
    public final String resolve(Environment2 result) {
        String path = null;
        // Levels are checked in turn. Any level other than these four leaves path null, so the
        // method returns null without calling the environment.
        if (result.getLevel().equals(Level2.LOW)) {
            path = "/agcgw_all/CN_back";
        } else if (result.getLevel().equals(Level2.HIGH)) {
            path = "/agcgw_all/RU_back";
        } else if (result.getLevel().equals(Level2.MEDIUM)) {
            path = "/agcgw_all/DE_back";
        } else if (result.getLevel().equals(Level2.CRITICAL)) {
            path = "/agcgw_all/SG_back";
        }
        return path == null ? null : result.resolve(path);
    }
}
