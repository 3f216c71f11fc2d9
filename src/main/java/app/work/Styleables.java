/*
 * Attribute id arrays for styled-attribute lookup. Some refer to generated R.styleable arrays; the
 * others are literal id lists.
 */
package app.work;

/**
 * Styleable attribute id arrays.
 */
public final class Styleables {

    /** ItemView: hint, icon, iconTint, secondaryIcon, secondaryIconTint, selectable, text, textVisible, title. */
    public static final int[] itemViewAttrs = com.evrevex.mobileagent.R.styleable.ItemView;

    /** ItemViewCheckbox: checked, text, title. */
    public static final int[] itemViewCheckboxAttrs = com.evrevex.mobileagent.R.styleable.ItemViewCheckbox;
    /** ItemViewSwitch: checked, text, textVisible, title. */
    public static final int[] itemViewSwitchAttrs = com.evrevex.mobileagent.R.styleable.ItemViewSwitch;

    /** AlertView: alertSeverity, alertText. */
    public static final int[] alertView = com.evrevex.mobileagent.R.styleable.AlertView;

    /**
     * Each literal array is in ascending order, which Android's styled-attribute lookup expects. A
     * value's index in the lookup result is its position here, so reordering shifts every index
     * read.
     */
    public static final int[] attrIdsA = {2130969404, 2130969526};

    public static final int[] attrIdsB = {2130968673, 2130968894, 2130969213};

    public static final int[] attrIdsC = {2130969405, 2130969409};

    public static final int[] attrIdsD = {16843017, 16843264, 2130969007};

    /**
     * Some ids recur across arrays, for example one appears in this array, F and G, and each array
     * has its own index for it.
     */
    public static final int[] attrIdsE = {2130969058, 2130969061, 2130969065, 2130969069, 2130969070, 2130969071,
            2130969082, 2130969087, 2130969088, 2130969093};

    public static final int[] attrIdsF = {2130969056, 2130969082, 2130969088, 2130969089};

    public static final int[] attrIdsG = {2130969056, 2130969082, 2130969087, 2130969088, 2130969095};

    /**
     * These refer to the generated KeyboardButton and PinCodeView arrays themselves, so the
     * generated index constants apply to them.
     */
    public static final int[] attrIdsH = com.evrevex.mobileagent.R.styleable.KeyboardButton;

    public static final int[] attrIdsI = com.evrevex.mobileagent.R.styleable.PinCodeView;

    public static final int[] attrIdsJ = {2130968673, 2130969405};
}
