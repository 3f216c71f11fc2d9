package strings;

/**
 * Joins the parts of a signed request text, with no separator.
 */
public final class ParamJoiner {
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
