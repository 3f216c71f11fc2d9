/*
 * A card-style banner that inflates view_alert into itself, reads its text and severity from XML
 * attributes, and styles the icon, text and card to match. Severity 0, 1 and 2 select the info,
 * attention and error look, and each sets the same three colour roles from its own colour
 * resources.
 */
package com.evrevex.mobileagent.ui.widget

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat as ImageViewTints
import app.work.Styleables
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evrevex.mobileagent.R
import com.google.android.material.card.MaterialCardView

class AlertView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    /**
     * Kotlin runs initializers in declaration order, so this inflate must stay above the
     * findViewById fields; otherwise they would find no children and the non-null fields would
     * fail.
     */
    init {
        inflate(context, R.layout.view_alert, this)
    }

    val cardView: MaterialCardView = findViewById(R.id.cardView)
    private val textView: TextView = findViewById(android.R.id.text1)
    private val iconView: ImageView = findViewById(android.R.id.icon)


    init {
        // Index 1 holds the text and index 0 the severity. A missing severity defaults to 0, which
        // is the info look.
        val attrs = context.theme.obtainStyledAttributes(attrs, Styleables.alertView, 0, 0)
        val text = attrs.getString(1)
        val severity = attrs.getInt(0, 0)
        // The TypedArray is recycled before the values are applied, since only the copied text and
        // int are used afterwards.
        attrs.recycle()

        // A missing text attribute gives null, which leaves the text view empty.
        setText(text)
        setSeverity(severity)
    }

    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /**
     * A custom icon lasts only until the next setSeverity call, which sets its own drawable.
     */
    fun setIcon(@DrawableRes resId: Int){
        iconView.setImageResource(resId)
    }

    /**
     * Any value other than 0, 1 or 2 matches no branch and leaves the current icon and colours as
     * they are.
     */
    fun setSeverity(severity: Int) {
        when(severity){
            0 -> {
                iconView.setImageResource(R.drawable.ic_info_outline_24dp)
                ImageViewTints.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textColorInfo)))
                textView.setTextColor(ContextCompat.getColor(context, R.color.textColorInfo))
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardBackgroundColorInfo))
            }
            1 -> {
                iconView.setImageResource(R.drawable.ic_warning_outline_24dp)
                ImageViewTints.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textColorAttention)))
                textView.setTextColor(ContextCompat.getColor(context, R.color.textColorAttention))
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardBackgroundColorAttention))
            }
            2 -> {
                iconView.setImageResource(R.drawable.ic_error_outline_24dp)
                ImageViewTints.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textColorError)))
                textView.setTextColor(ContextCompat.getColor(context, R.color.textColorError))
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardBackgroundColorError))
            }
        }
    }
}
