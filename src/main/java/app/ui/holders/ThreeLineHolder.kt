/*
 * Holds a row with a title, a subtitle and a right-hand value text, inflated from item_cell3 by
 * Factory.create. Taps on the whole row go to the ItemClickListener with the row position.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R

class ThreeLineHolder(
        itemView: View,
        val listener: ItemClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleView = itemView.findViewById<TextView>(android.R.id.text1)
    val subtitleView = itemView.findViewById<TextView>(android.R.id.text2)
    val valueView = itemView.findViewById<TextView>(R.id.rightText)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition, v)
    }

    object Factory {
        fun create(parent: ViewGroup, listener: ItemClickListener): ThreeLineHolder {
            // attachToRoot is false, so the parent's layout params apply while RecyclerView adds
            // the view itself later. Attaching it here would add it twice.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cell3, parent, false)
            return ThreeLineHolder(view, listener)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
