package app.charts

/** One bar of a bar chart: its value and colour. */
data class BarEntry(val value: Float, val color: Int)
