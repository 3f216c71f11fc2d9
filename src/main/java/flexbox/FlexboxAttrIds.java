/*
 * Two fixed integer id arrays, one named for the container and one for its items; code that
 * indexes into them depends on this exact order.
 */
package flexbox;

public final class FlexboxAttrIds {
    public static final int[] FLEXBOX_ATTRS = {2130968618, 2130968619, 2130968900, 2130968901, 2130968902, 2130968973, 2130968974,
            2130969096, 2130969248, 2130969439, 2130969440, 2130969441};
    public static final int[] FLEXBOX_ITEM_ATTRS = {2130969112, 2130969166, 2130969167, 2130969168, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969183, 2130969189};
}
