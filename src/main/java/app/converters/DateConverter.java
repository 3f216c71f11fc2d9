package app.converters;

import java.util.Date;

/**
 * Room type converter of the push SDK's message store: dates are stored as epoch milliseconds,
 * null as NULL.
 */
public final class DateConverter {
    private DateConverter() {
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
