/*
 * Wraps an AlertView as a RecyclerView row. Factory.create builds the view and the holder, and
 * bind copies an AlertModel into the view each time the row is reused. Clicks are taken on the
 * inner cardView rather than the root, and are passed with the row position to the optional
 * ItemClickListener.
 */
package app.ui.holders

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.ui.widget.AlertView
import com.evrevex.mobileagent.util.ViewUtils
import app.ui2.ItemClickListener

class AlertItemHolder(
        val alertView: AlertView,
        val listener: ItemClickListener?
) : RecyclerView.ViewHolder(alertView), View.OnClickListener {
    init {
        // Only the card reports clicks. bind later sets its isClickable from the model, which
        // turns the card off as a click source for alerts that are not clickable.
        alertView.cardView.setOnClickListener(this)
    }

    fun bind(model: AlertModel) {
        val context = itemView.context

        alertView.apply {
            setText(ViewUtils.fromHtml(model.text))
            setSeverity(model.severity)
            cardView.isClickable = model.isClickable
            // Clickable alerts get a raised card of 4dp, converted to pixels by ViewUtils.dpToPx.
            // All other alerts lie flat with 0 elevation.
            cardView.cardElevation = if (model.isClickable) ViewUtils.dpToPx(context, 4f) else 0f

            model.iconResId?.let { setIcon(it) }
        }
    }

    fun setMargin(margin: Int) {
        alertView.cardView.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, margin, margin)
            requestLayout()
        }
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition, v)
    }

    data class AlertModel constructor(
            val text: CharSequence?,
            val severity: Int,
            val isClickable: Boolean = false,
            val iconResId: Int? = null
    ) {
        constructor(text: String, severity: Int) : this(text, severity, false)
        constructor(severity: Int, text: String, clickable: Boolean) :
                this(text, severity, clickable)
    }

    object Factory {
        fun create(parent: ViewGroup, listener: ItemClickListener?): AlertItemHolder {
            val context = parent.context
            val alertView = AlertView(context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            return AlertItemHolder(alertView, listener)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
