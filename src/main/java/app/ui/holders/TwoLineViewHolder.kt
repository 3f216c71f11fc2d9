/*
 * A two-line list row that shows a title and value from a generic Model and passes row clicks to
 * an optional listener. bind fills both text views, then enables or disables every leaf view under
 * the row according to isEnabled. TwoLineFactory inflates list_item_two_line for a parent without
 * attaching it, since RecyclerView attaches the row itself.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R

class TwoLineViewHolder(
    view: View,
    private val listener: ItemClickListener?,
) : RecyclerView.ViewHolder(view),
    View.OnClickListener {
    val title: TextView = view.findViewById(android.R.id.text1)
    val subtitle: TextView = view.findViewById(android.R.id.text2)

    init {
        view.setOnClickListener(this)
    }

    /**
     * Only title, value and isEnabled are read here; T lets callers carry any payload in data.
     */
    fun <T> bind(model: Model<T>) {
        title.text = model.title
        subtitle.text = model.value
        setEnabledRecursive(itemView as ViewGroup, model.isEnabled)
    }

    override fun onClick(view: View) {
        listener?.onItemClick(this.adapterPosition, view)
    }

    object TwoLineFactory {
        fun create(parent: ViewGroup, listener: ItemClickListener): TwoLineViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return TwoLineViewHolder(
                inflater.inflate(
                    R.layout.list_item_two_line,
                    parent,
                    false,
                ),
                listener,
            )
        }
    }

    data class Model<T>(
        val title: CharSequence? = null,
        val value: CharSequence? = null,
        val valueHint: CharSequence? = null,
        val valueColorRes: Int = 0,
        val isEnabled: Boolean = true,
        val data: T? = null,
    )

    companion object {
        const val TWO_LINE_TYPE = 0

        /**
         * Recurses into nested ViewGroups and sets isEnabled only on leaf views, so containers,
         * itemView included, keep their own enabled state.
         */
        @JvmStatic
        fun setEnabledRecursive(itemView: ViewGroup, enabled: Boolean) {
            for (i in 0 until itemView.childCount) {
                val child = itemView.getChildAt(i)
                if (child is ViewGroup) {
                    setEnabledRecursive(child, enabled)
                } else {
                    child.isEnabled = enabled
                }
            }
        }
    }
}
