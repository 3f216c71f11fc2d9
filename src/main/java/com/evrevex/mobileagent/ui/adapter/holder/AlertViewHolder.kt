package com.evrevex.mobileagent.ui.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R

/** An alert row of a list: a message on a tinted band, with an icon when one is given. */
class AlertViewHolder(itemView: View, private val clickHandler: ((Int) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.alert_text)

    /** The message and its icon (0: none). */
    data class Model(val text: String?, val iconRes: Int)

    init {
        if (clickHandler != null) {
            itemView.setOnClickListener { clickHandler.invoke(bindingAdapterPosition) }
        }
    }

    fun bind(model: Model) {
        textView.text = model.text
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(model.iconRes, 0, 0, 0)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, clickHandler: ((Int) -> Unit)?): AlertViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false)
            return AlertViewHolder(view, clickHandler)
        }
    }
}
