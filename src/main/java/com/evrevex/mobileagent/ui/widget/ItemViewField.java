/*
 * A plain row view with a title and a text line and no click or saved-state logic of its own. It
 * inflates a fixed layout into itself and fills it from the same itemViewAttrs indexes ItemView
 * uses: 8 title, 6 text, 0 hint and 7 text visibility, which defaults to true.
 */
package com.evrevex.mobileagent.ui.widget;

import app.work.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ItemViewField extends FrameLayout {

    public interface FieldClickListener {

    }

    public final TextView titleView;
    public final TextView textView;

    public ItemViewField(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969090);
        // Inflated straight into this FrameLayout, so both text views are found on this view.
        View.inflate(context, 2131493037, this);
        this.titleView = this.findViewById(android.R.id.text1);
        this.textView = this.findViewById(android.R.id.text2);
        // Reads the same styleable as ItemView, so one XML attribute set suits both views.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.itemViewAttrs, 0, 0);
        String title = a.getString(8);
        String text = a.getString(6);
        String hint = a.getString(0);
        boolean textVisible = a.getBoolean(7, true);
        if (!textVisible) {
            this.textView.setVisibility(View.GONE);
        }

        // Title, text and hint are applied only when present, so layout defaults remain otherwise.
        if (title != null) {
            this.setTitle(title);
        }

        if (text != null) {
            this.setText(text);
        }

        if (hint != null) {
            this.setHint(hint);
        }

        // The TypedArray is recycled after every value has been copied into locals.
        a.recycle();
    }

    // The listener is not used by this view.
    public void setOnItemClickListener(FieldClickListener listener) {
    }

    public void setHint(CharSequence hint) {
        this.textView.setHint(hint);
    }

    public void setHintColor(int textColor) {
        this.textView.setHintTextColor(textColor);
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    public void setTextColor(int textColor) {
        this.textView.setTextColor(textColor);
    }

    public void setTextVisible(int visibility) {
        this.textView.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public void setTitleVisible(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only direct children get the state, unlike ItemView, which recurses into nested groups.
        for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            child.setEnabled(enabled);
        }

    }
}
