/*
 * Holds a note row with a title and a body. The row and its button share one click handler, so
 * NoteClickListener gets the position plus the tapped view and has to tell the two apart by that
 * view.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NoteClickListener

class NoteHolder(
        itemView: View,
        val listener: NoteClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val bodyView: TextView = itemView.findViewById(R.id.body)
    val button: View = itemView.findViewById(R.id.button)

    init {
        itemView.setOnClickListener(this)
        button.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition, v)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
