package com.evrevex.mobileagent.io.model.charts;

/**
 * A row of a chart's legend: the name and value shown, the colour of its slice and an icon
 * (0 for none: the colour is shown as a tint instead).
 */
public class LegendItem {

    public final String name;
    public final String value;
    public final int color;
    public final int iconResId;

    public LegendItem(String name, String value, int color, int iconResId) {
        this.name = name;
        this.value = value;
        this.color = color;
        this.iconResId = iconResId;
    }

    /** A row without an icon (the bar charts' legends). */
    public LegendItem(String name, String value, int color) {
        this(name, value, color, 0);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LegendItem other = (LegendItem) o;
        return color == other.color && iconResId == other.iconResId
                && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, value, color, iconResId);
    }
}
