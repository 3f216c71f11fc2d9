package o5;

/**
 * Text for the equipment cards' fields (written from its callers): the value, or the placeholder
 * when there is none.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(String value, String placeholder) {
        return value == null || value.isEmpty() ? placeholder : value;
    }
}
