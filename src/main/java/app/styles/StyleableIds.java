package app.styles;

/**
 * Positions matter: reordering or inserting an id shifts the index of every later attribute.
 */
public final class StyleableIds {
    // Attribute ids of a styleable, in declaration order
    public static final int[] styleableAttrs = {16842948, 16842987, 16842993, 2130968967, 2130968968, 2130968969,
            2130968970, 2130968971, 2130969111, 2130969385, 2130969456, 2130969462};
}
