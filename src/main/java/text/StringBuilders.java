package text;

/**
 * StringBuilder helpers (written from its caller, RouteListStatsTask).
 */
public final class StringBuilders {

    /** Appends value and then suffix to builder and returns the builder's whole text. */
    public static String appendToString(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
