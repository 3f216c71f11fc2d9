/*
 * Parses date strings to epoch milliseconds and formats them back through a per-thread format, so
 * one instance can be shared between threads; serverInstance reads the server's date-time layout
 * in the server time zone.
 */
package app.mapping;

import com.evrevex.mobileagent.util.DateUtils;

import java.text.ParseException;
import java.util.TimeZone;

public final class DateTimeConverter implements Converter<String, Long> {
    public static final DateTimeConverter serverInstance = new DateTimeConverter("yyyy-MM-dd'T'HH:mm:ss", DateUtils.SERVER_TIME_ZONE);

    public final DateFormatHolder formats;

    public DateTimeConverter(String pattern, TimeZone timeZone) {
        formats = new DateFormatHolder(pattern, timeZone);
    }

    public DateTimeConverter() {
        this("dd.MM.yyyy", DateUtils.DEFAULT_TIME_ZONE);
    }

    @Override
    public Long convert(String date) {
        if (date != null) {
            try {
                return formats.get().parse(date).getTime();
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public String format(Long timestamp) {
        return timestamp == null ? null : formats.get().format(timestamp);
    }
}
