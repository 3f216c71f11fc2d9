package core

import android.content.Context
import androidx.core.content.ContextCompat
import app.charts.BarEntry
import app.ui.DisplayFormats
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.charts.BarModel
import com.evrevex.mobileagent.io.model.charts.LegendItem

/**
 * One bar of a plan and its fact: the bar shows the fact as a share of the plan (100 is the whole
 * bar), the legend names it and gives "fact / plan" (that share in percent when [absolute] is false).
 * A fact that reaches the plan is drawn in the done colour.
 */
object BarModelFactory {
    fun create(context: Context, name: String, plan: Number, fact: Number, absolute: Boolean): BarModel {
        val plan = plan.toFloat()
        val fact = fact.toFloat()
        val share = if (plan > 0f) fact / plan * 100f else if (fact > 0f) 100f else 0f
        val color = ContextCompat.getColor(context, if (share >= 100f) R.color.chart_done else R.color.chart_primary)
        val value = if (absolute) number(fact) + " / " + number(plan) else DisplayFormats.formatPercent(share)
        return BarModel(BarEntry(share, color), LegendItem(name, value, color))
    }

    private fun number(value: Float): String =
        if (value.isNaN() || value.isInfinite()) "-" else Math.round(value).toString()
}
