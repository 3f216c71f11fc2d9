/*
 * Holds a constant-initialised array of thirteen integer identifiers, shared through a public
 * static field.
 */
package app.attr;

public final class AttrIds {
    public static final int[] attrIds = {
        16843071,
        16843072,
        2130968706,
        2130968707,
        2130968708,
        2130968710,
        2130968711,
        2130968712,
        2130968826,
        2130968827,
        2130968829,
        2130968830,
        2130968832
    };
}
