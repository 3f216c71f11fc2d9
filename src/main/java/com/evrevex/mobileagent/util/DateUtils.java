package com.evrevex.mobileagent.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zones of the app's dates, and day bounds of a date computed in a given calendar.
 */
public final class DateUtils {

    /**
     * The zone the server writes its timestamps in.
     */
    public static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("Europe/Moscow");

    /**
     * The zone the route list's work days are counted in: the server's.
     */
    public static final TimeZone timeZone = SERVER_TIME_ZONE;
    public static final TimeZone TIME_ZONE = SERVER_TIME_ZONE;

    /**
     * The device's zone, for dates the user enters or reads.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    private DateUtils() {
    }

    /**
     * The first millisecond of the date's day. The calendar is left set to that instant.
     */
    public static Date startOfDay(Date date, Calendar calendar) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The last millisecond of the date's day. The calendar is left set to that instant.
     */
    public static Date endOfDay(Date date, Calendar calendar) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /** The first millisecond of the date's day in the device's zone. */
    public static Date startOfDay(Date date) {
        return startOfDay(date, Calendar.getInstance());
    }

    /** The last millisecond of the date's day in the device's zone. */
    public static Date endOfDay(Date date) {
        return endOfDay(date, Calendar.getInstance());
    }

    /** The first day of the date's month, at the date's time of day. */
    public static Date firstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** Whether both dates fall on the same day in the device's zone. */
    public static boolean isSameDay(Date date1, Date date2) {
        return startOfDay(date1).equals(startOfDay(date2));
    }

    /** The day of the instant as dd.MM.yyyy in the device's zone; null for null. */
    public static String format(Long millis) {
        return millis == null ? null : formatMillis(millis);
    }

    /** The day of the instant as dd.MM.yyyy in the device's zone; empty for a missing instant. */
    public static String formatDate(Long millis) {
        return formatDate(millis, DEFAULT_TIME_ZONE);
    }

    /** "Сегодня", "Вчера" or the weekday's name of the instant, seen from now. */
    public static String formatRelativeDay(long millis, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (isSameDay(day, today)) return "Сегодня";
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(day, today)) return "Вчера";
        return new SimpleDateFormat("EEEE", new Locale("ru")).format(new Date(millis));
    }

    /** Whether both calendars fall on the same calendar day. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day of the instant as request date text, dd.MM.yyyy in the device's zone.
     */
    public static String formatMillis(long millis) {
        // A new formatter per call: SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A server timestamp ("yyyy-MM-dd'T'HH:mm:ss", Moscow time) as a date; null for no text.
     */
    public static Date parseDate(String text) throws java.text.ParseException {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(SERVER_TIME_ZONE);
        return format.parse(text);
    }

    /**
     * The day of the instant as dd.MM.yyyy in the given zone; empty for a missing instant.
     */
    public static String formatDate(Long millis, TimeZone timeZone) {
        if (millis == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** The time of day ("HH:mm") of the moment in the given zone. */
    public static String formatTime(Long millis, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /**
     * The times of day of an interval as HH:mm-HH:mm in the given zone; empty when a bound is missing.
     */
    public static String formatRange(Long start, Long end, TimeZone timeZone) {
        if (start == null || end == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(start)) + "-" + format.format(new Date(end));
    }

    /**
     * Day text, dd.MM.yyyy in the device's zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    public static final SimpleDateFormat TIME_PATTERN = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The instant as text in the given format; null for a null instant.
     */
    public static String format(Long millis, DateFormat format) {
        if (millis == null) {
            return null;
        }
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }
}
