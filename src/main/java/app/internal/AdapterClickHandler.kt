package app.internal

import com.evrevex.mobileagent.ui.feature.offline.order_details.OrderDetailsAdapter

/**
 * The click handler of an adapter's action rows (kind 8: the offline order details' rows): a
 * tapped row hands its first id to the adapter's action listener as the action.
 */
class AdapterClickHandler(val kind: Int, val adapter: OrderDetailsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val ids = adapter.items[position].ids
        if (ids.isNotEmpty()) {
            adapter.actionListener?.onActionClick(ids[0])
        }
    }
}
