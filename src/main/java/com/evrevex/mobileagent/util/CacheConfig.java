/*
 * Holds a settable timeout next to a fixed default of 5 * 60 = 300.
 */
package com.evrevex.mobileagent.util;

public final class CacheConfig {
    public long timeout;
    public final long defaultTimeout;
    
    public CacheConfig() {
        this.defaultTimeout = 5 * 60L;
    }
}
