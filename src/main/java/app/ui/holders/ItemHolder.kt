/*
 * Binds an ItemHolder.Model into an ItemView row: title, value, a hint with an optional color, a
 * message, the enabled state and two optional icons. Model.resolveStatus fills in the hint text
 * and color from a FieldState, so it has to run before bind for the status to show. Factory builds
 * the ItemView in code, with or without side margins. Row clicks go from ItemView's own listener
 * through onItemClick to the optional ItemClickListener, along with the position.
 */
package app.ui.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.ui.FieldState
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.JsonStringUtils

class ItemHolder(
        val itemWidget: ItemView,
        val listener: ItemClickListener?
) : RecyclerView.ViewHolder(itemWidget), ItemView.ItemClickListener {
    init {
        itemWidget.setOnItemClickListener(this)
    }

    fun <T> bind(model: Model<T>) {
        itemWidget.apply {
            setTitle(model.title)
            setText(model.value)
            setHint(model.valueHint)
            // A color resource of 0 leaves the view's current hint color unchanged. resolveStatus
            // always sets a non-zero color.
            if (model.valueHintColorRes != 0) {
                setHintColor(ContextCompat.getColor(itemView.context, model.valueHintColorRes))
            }
            setMessage(model.message)
            // The message line takes no space whenever JsonStringUtils.isEmpty holds for the
            // message.
            if (JsonStringUtils.isEmpty(model.message)) setMessageVisible(View.GONE) else setMessageVisible(View.VISIBLE)
            setEnabled(model.isEnabled)

            // The text line is hidden only when both value and hint count as empty. A value with
            // no hint, or a hint with no value, keeps it visible.
            if (JsonStringUtils.isEmpty(model.value) && JsonStringUtils.isEmpty(model.valueHint)) {
                setTextVisible(View.GONE)
            } else {
                setTextVisible(View.VISIBLE)
            }

            // Icon resource 0 means no icon, so the icon view is set to GONE instead of being left
            // showing.
            if (model.iconResId != 0) {
                setIcon(model.iconResId)
                setIconVisible(View.VISIBLE)
            } else {
                setIconVisible(View.GONE)
            }
            if (model.iconSecondaryResId != 0) {
                setSecondaryIcon(model.iconSecondaryResId)
                setSecondaryVisible(true)
            } else {
                setSecondaryVisible(false)
            }
        }
    }

    override fun onItemClick(view: View) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) if the item was removed before this
        // click is handled.
        listener?.onItemClick(adapterPosition, view)
    }

    /**
     * Row data. valueHint, valueHintColorRes, isEnabled and data are var so that resolveStatus and
     * callers can change them after creation. Because this is a data class, those changes also
     * change equals and hashCode.
     */
    data class Model<T> @JvmOverloads constructor(
            val title: CharSequence? = null,
            val value: CharSequence? = null,
            var valueHint: CharSequence? = null,
            var valueHintColorRes: Int = 0,
            @DrawableRes
            val iconResId: Int = 0,
            @DrawableRes
            val iconSecondaryResId: Int = 0,
            val message: CharSequence? = null,
            var isEnabled: Boolean = true,
            var data: ServiceTypeInfo? = null
    ) {

        constructor(title: String) : this(title, null, null)
        constructor(title: String, value: String?, valueHint: String?) :
                this(title, value, valueHint, 0)

        /**
         * The hint is left null here, so when the value is empty as well, bind hides the text
         * line.
         */
        constructor(title: String, value: String?, enabled: Boolean) :
                this(title, value, null, enabled)

        constructor(title: String, value: String?, valueHint: String?, enabled: Boolean) :
                this(title, value, valueHint, isEnabled = enabled)

        /**
         * Sets valueHint and valueHintColorRes from the field status: green for optional tariffs,
         * red otherwise. For example, FILLED with isTariffOptional true gives
         * status_completed_optional in hint_green.
         */
        fun resolveStatus(context: Context, status: FieldState?, isTariffOptional: Boolean) {
            when (status) {
                FieldState.FILLED -> {
                    if (isTariffOptional) {
                        valueHint = context.getString(R.string.status_completed_optional)
                        valueHintColorRes = R.color.hint_green
                    } else {
                        valueHint = context.getString(R.string.status_completed_required)
                        valueHintColorRes = R.color.hint_red
                    }
                }
                FieldState.SELECTED -> {
                    if (isTariffOptional) {
                        valueHint = context.getString(R.string.status_optional)
                        valueHintColorRes = R.color.hint_green
                    } else {
                        valueHint = context.getString(R.string.status_required)
                        valueHintColorRes = R.color.hint_red
                    }
                }
                // For CONFIGURED, a required tariff gets status_with_error rather than a completed
                // status.
                FieldState.CONFIGURED -> {
                    if (isTariffOptional) {
                        valueHint = context.getString(R.string.status_completed)
                        valueHintColorRes = R.color.hint_green
                    } else {
                        valueHint = context.getString(R.string.status_with_error)
                        valueHintColorRes = R.color.hint_red
                    }
                }
                FieldState.CLARIFICATION_REQUIRED -> {
                    valueHint = context.getString(R.string.status_select_before)
                    valueHintColorRes = R.color.hint_red
                }
                else -> {
                    valueHint = ""
                    valueHintColorRes = R.color.hint_red
                }
            }
        }
    }

    object Factory {
        fun create(parent: ViewGroup, listener: ItemClickListener?): ItemHolder {
            val context = parent.context
            // No layout params are set here. RecyclerView's layout manager supplies default ones
            // when the view is added.
            val itemView = ItemView(context, null)
            return ItemHolder(itemView, listener)
        }

        fun createWithMargins(parent: ViewGroup, listener: ItemClickListener?): ItemHolder {
            val context = parent.context
            val itemView = ItemView(context, null)
            val params = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val res = parent.context.resources
            // Only the left and right sides get default_margin. Top and bottom keep the zero
            // margins of the fresh MarginLayoutParams.
            params.setMargins(
                    res.getDimensionPixelSize(R.dimen.default_margin),
                    params.topMargin,
                    res.getDimensionPixelSize(R.dimen.default_margin),
                    params.bottomMargin
            )
            itemView.layoutParams = params
            return ItemHolder(itemView, listener)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
