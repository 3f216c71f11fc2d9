/*
 * RecyclerView adapter for label-and-value rows, such as the ones EquipmentDetailLoadContinuation
 * builds, with optional SEPARATOR title rows. ITEM rows hold an Item whose title and subtitle fill
 * an ItemViewField created in code. The adapter asks the section divider decoration for a plain
 * divider after each ITEM row.
 */
package equipment

import app.ui.holders.ItemFieldHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration as SectionDividerDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.ui.widget.ItemViewField
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.ViewGroup

class ItemAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        SectionDividerDecoration.DividerAfterRule,
        SectionDividerDecoration.DividerProvider,
        SectionDividerDecoration.DecorationProvider {

    /**
     * Each entry must pair ITEM with an Item value or SEPARATOR with a CharSequence value, or the
     * casts in onBindViewHolder throw.
     */
    val items: MutableList<GenericValueItem<*>> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM -> {
                val itemField = ItemViewField(parent.context, null)
                // The field is built in code, so its layout params are set here: full width and
                // wrapped height, with horizontal margins from margin_horizontal. The top and
                // bottom margins keep their initial values.
                val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val res = parent.context.resources
                lp.setMargins(res.getDimensionPixelSize(R.dimen.margin_horizontal), lp.topMargin,
                        res.getDimensionPixelSize(R.dimen.margin_horizontal), lp.bottomMargin)
                itemField.layoutParams = lp
                ItemFieldHolder(itemField)
            }
            SEPARATOR -> TextIconHolder.create(parent, R.layout.item_text_icon, true)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM -> {
                val item = items[position].value as Item
                val fieldHolder = holder as ItemFieldHolder
                fieldHolder.itemField.setTitle(item.title)
                fieldHolder.itemField.setText(item.subtitle)
            }
            SEPARATOR -> (holder as TextIconHolder).setTitle(items[position].value as CharSequence)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Example: for [SEPARATOR, ITEM, ITEM], dividers follow positions 1 and 2 but not the title at
     * 0.
     */
    override fun isDividerAfter(view: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && getItemViewType(position) == ITEM
    }

    override fun getItemSize(view: RecyclerView, position: Int): SectionDividerDecoration.ItemSize? {
        return null
    }

    override fun getDividerType(view: RecyclerView): SectionDividerDecoration.DecorationStyle {
        return SectionDividerDecoration.DecorationStyle.DIVIDER
    }

    companion object {

        /**
         * These values match EquipmentCardAdapter's EQUIPMENT and SEPARATOR codes, but each
         * adapter reads them only for its own list.
         */
        const val ITEM = 1
        const val SEPARATOR = 2
    }
}
