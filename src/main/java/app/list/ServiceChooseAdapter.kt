package app.list

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.internal.ActionHandler
import app.ui.holders.ThreeLineHolder
import app.ui.item.ItemSubtitle
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseItemListener
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

public class ServiceChooseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public val items: ArrayList<ItemSubtitle> = ArrayList()
    public val clickHandler: ActionHandler = ActionHandler(9, this)
    public var listener: ServiceChooseItemListener? = null

    constructor(context: FragmentActivity) : super()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is the item's hashCode widened to Long, so two items with the same hash get the same
     * id.
     */
    override fun getItemId(position: Int): Long {
        return items.get(position).hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThreeLineHolder.Factory.create(parent, clickHandler)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ThreeLineHolder
        val item = items.get(position)
        h.titleView.setText(item.title)
        val subtitleView = h.subtitleView
        val subtitle = item.subtitle
        subtitleView.setText(subtitle)
        // A null or empty subtitle hides the line. Both visibility calls run on every bind, so a
        // recycled holder never keeps the previous item's state.
        ViewUtils.setVisibleWithLayout(
            subtitleView,
            JsonStringUtils.isNotEmpty(subtitle)
        )
        val valueView = h.valueView
        val subtitle2 = item.subtitle2
        valueView.setText(subtitle2)
        ViewUtils.setVisibleWithLayout(
            valueView,
            JsonStringUtils.isNotEmpty(subtitle2)
        )
    }
}
