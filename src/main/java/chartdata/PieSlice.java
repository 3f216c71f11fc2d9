package chartdata;

/**
 * One slice of a {@link com.evrevex.charts.PieChart}: its value (the chart uses the absolute value
 * for the angle) and its colour.
 */
public final class PieSlice {

    public final float value;
    public final int color;

    public PieSlice(float value, int color) {
        this.value = value;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PieSlice)) return false;
        PieSlice other = (PieSlice) o;
        return Float.compare(value, other.value) == 0 && color == other.color;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(value) + color;
    }
}
