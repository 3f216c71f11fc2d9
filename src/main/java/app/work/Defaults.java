/*
 * Exposes NetConstants.DEFAULT as a shared static default.
 */
package app.work;

import com.evrevex.mobileagent.net.NetConstants;

public final class Defaults {
    public static final NetConstants defaultStrategy =
            NetConstants.DEFAULT;
}
