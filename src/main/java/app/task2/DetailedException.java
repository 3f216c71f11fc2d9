/*
 * Runtime exception that either wraps a cause or carries a message marking a span within an input
 * string.
 */
package app.task2;

public class DetailedException extends RuntimeException {
    public final int mode;

    public DetailedException(String str, int i) {
        super(str);
        this.mode = i;
    }

    private final synchronized Throwable asThrowable() {
        return this;
    }

    public static DetailedException fromRange(int i, String str, int i2, String str2) {
        return new DetailedException(formatMessage(i, str, i2, str2), 1);
    }

    public static DetailedException fromIndex(int i, String str, String str2) {
        // Marks the single character at index i.
        String formatMessage = formatMessage(i, str, i + 1, str2);
        return new DetailedException(formatMessage, 1);
    }

    /**
     * For text "abcdefghijklmnop", i=10 and i2=11, the result is "label: ...fghij[k]lmnop". More
     * than 8 characters before i shows "..." plus the 5 just before i. At most 8 after i2 shows
     * them all.
     */
    public static String formatMessage(int i, String str, int i2, String str2) {
        // A negative end means the span runs to the end of the string.
        if (i2 < 0) {
            i2 = str2.length();
        }
        StringBuilder sb = new StringBuilder(str);
        sb.append(": ");
        if (i > 8) {
            sb.append("...");
            sb.append(str2, i - 5, i);
        } else {
            sb.append(str2, 0, i);
        }
        sb.append('[');
        sb.append(str2.substring(i, i2));
        sb.append(']');
        if (str2.length() - i2 > 8) {
            sb.append(str2, i2, i2 + 5);
            sb.append("...");
        } else {
            sb.append(str2, i2, str2.length());
        }
        return sb.toString();
    }

    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        switch (mode) {
            case 1:
                asThrowable();
                return this;
            default:
                return super.fillInStackTrace();
        }
    }

    public DetailedException(Throwable th) {
        super(th);
        this.mode = 0;
    }
}
