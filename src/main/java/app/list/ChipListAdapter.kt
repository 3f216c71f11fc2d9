/*
 * Shows selectable chip rows on a ListAdapter, so the list is replaced through submitList and
 * diffed with the shared diffCallback. Each row shows a title, an optional chip text and an
 * optional icon. Clicks travel from ChipItemHolder through clickHandler to onItemClick, which
 * looks up the model at that position and hands it to the listener.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import android.view.LayoutInflater
import app.ui.holders.ChipItemHolder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

public class ChipListAdapter : ListAdapter<ChipItemHolder.ChipModel, RecyclerView.ViewHolder> {
    public var listener: ChipListAdapter.OnChipClickListener? = null
    /**
     * The holder receives this in onCreateViewHolder, and it forwards the position and the clicked
     * view.
     */
    public val clickHandler: ItemClickListener = ItemClickListener { position, view -> onItemClick(position, view) }

    constructor() : super(diffCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChipItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_chip, parent, false),
            clickHandler
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ChipItemHolder
        val model = getItem(position) as ChipItemHolder.ChipModel
        h.titleView.setText(model.title)
        val chipView = h.chipView
        chipView.setText(model.chip)
        // The chip is only a label here, so taps are left to the row's click handling.
        chipView.setClickable(false)
        // The chip is visible only when JsonStringUtils.isNotEmpty reports that its text is
        // non-empty.
        ViewUtils.setVisibleWithLayout(chipView, JsonStringUtils.isNotEmpty(chipView.getText()))
        val iconView = h.iconView
        // An iconResId of 0 means no icon, so the view is hidden instead of loading a resource.
        if (model.iconResId != 0) {
            iconView.setImageResource(model.iconResId)
            ViewUtils.setVisible(iconView, true)
        } else {
            ViewUtils.setVisible(iconView, false)
        }
    }

    /** A chip row's click goes to the listener with the row's model. */
    fun onItemClick(position: Int, view: View) {
        // Copying the property into a local value lets the null check smart-cast it.
        val listener = listener
        // A holder being removed reports NO_POSITION, so its click is ignored.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val chipModel = getItem(position) as ChipItemHolder.ChipModel
            listener.onChipClick(view, chipModel)
        }
    }

    public interface OnChipClickListener {
        public abstract fun onChipClick(view: View, item: ChipItemHolder.ChipModel)
    }

    public companion object {
        /**
         * Both checks use equality, so unequal models count as different items. An edited model is
         * handled as a removal plus an insertion, not as a change to the same row.
         */
        public val diffCallback: DiffUtil.ItemCallback<ChipItemHolder.ChipModel> =
            object : DiffUtil.ItemCallback<ChipItemHolder.ChipModel>() {
                override fun areItemsTheSame(
                    oldItem: ChipItemHolder.ChipModel,
                    newItem: ChipItemHolder.ChipModel
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ChipItemHolder.ChipModel,
                    newItem: ChipItemHolder.ChipModel
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
