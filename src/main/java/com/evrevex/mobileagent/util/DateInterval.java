package com.evrevex.mobileagent.util;

/**
 * A period from start to end, both in epoch milliseconds (the route list stats' selected tab).
 */
public final class DateInterval {
    public final long start;
    public final long end;

    public DateInterval(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
