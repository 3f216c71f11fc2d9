/*
 * A single-line list row that passes clicks on the whole row, registered in the constructor, to an
 * optional ItemClickListener along with the holder's adapter position. create inflates
 * list_item_single_line without attaching it to the parent.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R

class TextViewHolder(view: View, private val listener: ItemClickListener?) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    val textView: TextView = view.findViewById(android.R.id.text1)

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) if the item is being removed or not yet
        // laid out, and it is passed on unchanged.
        listener?.onItemClick(this.adapterPosition, view)
    }

    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            listener: ItemClickListener,
        ): TextViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(
                    R.layout.list_item_single_line,
                    parent,
                    false,
                )

            return TextViewHolder(view, listener)
        }
    }
}
