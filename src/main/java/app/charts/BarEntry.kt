package app.charts

/** One bar of a bar chart: its value and colour. */
data class BarEntry(@JvmField val value: Float, @JvmField val color: Int)
