/*
 * Lists services as three-line rows and reports the tapped one to a ServiceChooseItemListener.
 * Callers fill items directly and notify the adapter themselves. Each row shows the title,
 * subtitle and subtitle2, and hides either subtitle view when its text is empty. Taps reach
 * onItemClick through clickHandler, which is handed to the holder factory.
 */
package app.list

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui.holders.ThreeLineHolder
import app.ui.item.ItemSubtitle
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseItemListener
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

public class ServiceChooseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public val items: ArrayList<ItemSubtitle> = ArrayList()
    public val clickHandler: ItemClickListener = ItemClickListener { n, _ -> onItemClick(n) }
    public var listener: ServiceChooseItemListener? = null

    constructor(context: FragmentActivity) : super()

    /** A row tapped: its item goes to the listener. */
    fun onItemClick(n: Int) {
                val adapter = this
                // -1 is RecyclerView.NO_POSITION, the value a holder gives while it is being
                // removed, so that click is dropped. A click with no listener is dropped too.
                if (adapter.listener != null && n != -1) {
                    val item = adapter.items.get(n)
                    val listener = adapter.listener!!
                    listener.onServiceSelected(item)
                }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the item's hashCode, so two equal items share an id.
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
        // The subtitle view is shown only when the subtitle text is non-empty.
        ViewUtils.setVisibleWithLayout(
            subtitleView,
            JsonStringUtils.isNotEmpty(subtitle)
        )
        val valueView = h.valueView
        val subtitle2 = item.subtitle2
        valueView.setText(subtitle2)
        // subtitle2 goes into the value view, which follows the same empty-text rule as the
        // subtitle.
        ViewUtils.setVisibleWithLayout(
            valueView,
            JsonStringUtils.isNotEmpty(subtitle2)
        )
    }
}
