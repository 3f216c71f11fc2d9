package com.evrevex.mobileagent.ui.adapter.holder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.adapter.common.ActionModel

/**
 * A card row of a step list: an icon, a title and a description (hidden when empty). A click
 * hands the row's adapter position to the click handler.
 */
class CardViewHolder2(itemView: View, private val clickHandler: ((Int) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.card_icon)
    val titleView: TextView = itemView.findViewById(R.id.card_title)
    val descriptionView: TextView = itemView.findViewById(R.id.card_description)

    /** DEFAULT: a plain card; HIGHLIGHTED: the card of the screen's main action (bold title). */
    enum class ButtonStyle { DEFAULT, HIGHLIGHTED }

    init {
        itemView.setOnClickListener { clickHandler?.invoke(bindingAdapterPosition) }
    }

    fun setButtonStyle(style: ButtonStyle) {
        titleView.setTypeface(null, if (style == ButtonStyle.HIGHLIGHTED) Typeface.BOLD else Typeface.NORMAL)
    }

    fun bind(model: ActionModel) {
        titleView.text = model.title ?: if (model.titleRes != 0) itemView.context.getString(model.titleRes) else null
        descriptionView.text = model.description
        descriptionView.visibility = if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageView.setImageResource(model.iconRes)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, clickHandler: ((Int) -> Unit)?): CardViewHolder2 {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_action, parent, false)
            return CardViewHolder2(view, clickHandler)
        }
    }
}
