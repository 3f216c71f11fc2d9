package app.text;

/** Joins two strings through the given builder, as request keys like "ids[]" are made. */
public final class TextConcat {

    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
