/*
 * Declares five public static int arrays of attribute resource ids, grouped by kind.
 */
package app.resources;

/** Attribute resource id arrays. */
public final class ResourceIds {

    /**
     * final fixes only the array references; code holding an array can still change its elements.
     */
    public static final int[] colorAttrs = {16843173, 16843551, 16844359, 2130968622, 2130969103};
    public static final int[] dimenAttrs = {2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003};
    public static final int[] fontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968995, 2130969004, 2130969005, 2130969006, 2130969615};
    public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] iconAttrs = {16843173, 16844052};
}
