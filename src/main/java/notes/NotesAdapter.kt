/*
 * Shows notes in a RecyclerView, with a divider after every row that has a valid position. Rows
 * come from the public items list, whose viewType selects the holder, but only type 1 is built and
 * bound. Binding puts a NoteModel's comment and its date, formatted as dd.MM.yyyy HH:mm on a
 * 24-hour clock, into the holder's two text views.
 */
package notes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NoteClickListener
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesFragment
import app.ui.holders.NoteHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import java.text.SimpleDateFormat
import java.util.Locale

class NotesAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider {

    /**
     * A single NoteClickListener, created with this adapter as its argument, is passed to every
     * holder.
     */
    val actionHandler = NoteClickListener(this)
    @JvmField
    val items = ArrayList<GenericValueItem<Any>>()
    @JvmField
    val diffCallback = ItemDiffCallback()

    @JvmField
    var listener: NotesFragment? = null

    override fun getDividerType(parent: RecyclerView?): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    override fun isDividerAfter(
        recyclerView: RecyclerView?,
        viewPosition: Int
    ): Boolean {
        // Every valid position gets a divider, including the last row.
        return viewPosition != RecyclerView.NO_POSITION
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> {
                val model = items[position].value as NoteModel
                (viewHolder as NoteHolder).let {
                    // A null date sets null text on the second line, which shows as empty.
                    val dateString = if (model.date != null) {
                        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                            .format(model.date)
                    } else null

                    it.titleView.text = model.comment
                    it.bodyView.text = dateString
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Item-level clicks are disabled on each row; any view type other than 1 throws
            // IllegalStateException, so items must only use type 1.
            1 -> NoteHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.item_note_3, viewGroup, false
                ), actionHandler
            ).apply { itemView.isClickable = false }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }
}
