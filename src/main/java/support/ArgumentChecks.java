package support;

/** Argument checks of the form code (ObjectFlattener). */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static void checkArgument(boolean condition, String message, Object... args) {
        if (!condition) throw new IllegalArgumentException(String.format(message, args));
    }
}
