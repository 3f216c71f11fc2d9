/*
 * Gives each thread its own lazily created SimpleDateFormat for a fixed pattern and time zone,
 * because SimpleDateFormat keeps mutable state and cannot be shared across threads.
 */
package app.mapping;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatHolder extends ThreadLocal<DateFormat> {
    public final String pattern;
    public final TimeZone timeZone;

    public DateFormatHolder(String pattern, TimeZone timeZone) {
        this.pattern = pattern;
        this.timeZone = timeZone;
    }

    @Override
    public DateFormat initialValue() {
        // The locale is the device default at the moment this thread first asks for a format.
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format;
    }
}
