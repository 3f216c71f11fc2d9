package app.converters;

import java.util.Date;

/**
 * Room type converter of the push SDK's message store: dates are stored as epoch milliseconds,
 * null as NULL. Also reads and writes the 4-byte big-endian ints of the direct-push frames (pdu).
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

    /** Reads the big-endian int at bytes offset..offset+3. */
    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16)
                | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }

    /** Writes value big-endian into bytes offset..offset+3. */
    public static void writeInt(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
