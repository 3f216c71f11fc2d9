package app.di.orderdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R

/**
 * The rows of a sale's details: 1 a section title, 2 and 3 a labelled value, 4 a device's
 * number, 101 the space that closes a block.
 */
class ListItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    val items = mutableListOf<GenericValueItem<Any>>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            1 -> R.layout.item_details_section
            4 -> R.layout.item_details_subsection
            101 -> R.layout.item_details_space
            else -> R.layout.item_details_value
        }
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        if (view is TextView) {
            view.text = items[position].value as CharSequence?
        }
    }
}
