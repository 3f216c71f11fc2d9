package app.routelist.housestats

import android.content.Context
import android.graphics.Rect
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.GenericValueItem
import app.ui2.DelegatingItemDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.charts.BarModel

/**
 * The houses' stats: one row a house (GenericValueItem 1 holding the address and its bars), each
 * bar as a line of its legend in the bar's colour, a bar as wide as its share of the largest.
 */
class HouseStatsAdapter(private val context: Context) :
    RecyclerView.Adapter<HouseStatsAdapter.StatsHolder>(), DelegatingItemDecoration.ItemOffsetProvider {

    @JvmField
    val items = ArrayList<GenericValueItem<*>>()

    @JvmField
    val diffCallback = ItemDiffCallback()

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.medium_margin)

    override fun getItemCount() = items.size

    /** Space between the houses, none above the first. */
    override fun getOffsets(position: Int): Rect? = if (position > 0) Rect(0, spacing, 0, 0) else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StatsHolder(LayoutInflater.from(context).inflate(R.layout.item_house_stats, parent, false))

    override fun onBindViewHolder(holder: StatsHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val value = items[position].value as Pair<String?, List<BarModel>>
        holder.title.text = value.first
        holder.bars.removeAllViews()
        val max = value.second.maxOfOrNull { it.bar.value }?.takeIf { it > 0 } ?: 1f
        for (bar in value.second) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_house_stats_bar, holder.bars, false)
            val legend = bar.legendItem
            row.findViewById<TextView>(android.R.id.text1).text = "${legend.name}: ${legend.value}"
            row.findViewById<View>(R.id.bar).apply {
                setBackgroundColor(bar.bar.color)
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { weight = bar.bar.value / max }
            }
            holder.bars.addView(row)
        }
    }

    class StatsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val bars: LinearLayout = view.findViewById(R.id.bars)
    }
}
