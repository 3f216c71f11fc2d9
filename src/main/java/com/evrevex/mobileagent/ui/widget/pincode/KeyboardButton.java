/*
 * Keypad key that shows either an icon or a title with subtitle. The constructor inflates the
 * key's layout and reads the title, subtitle and icon resource from styled attributes. It applies
 * any non-null texts, then passes the icon to setDrawable, which decides what is visible. The
 * public setDrawable lets the icon be set later from a resource id.
 */
package com.evrevex.mobileagent.ui.widget.pincode;

import androidx.core.content.ContextCompat;

import app.work.Styleables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evrevex.mobileagent.R;

public class KeyboardButton extends RelativeLayout {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(2131493052, this);

        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, Styleables.attrIdsH, 0, 0);

        titleView = findViewById(R.id.keyboardTitle);
        subtitleView = findViewById(R.id.keyboardSubtitle);
        iconView = findViewById(R.id.keyboardIcon);

        String title = typedArray.getString(1);
        String subtitle = typedArray.getString(2);
        // 0 means no icon attribute, which leaves icon null and hides the icon view.
        int drawableId = typedArray.getResourceId(0, 0);
        // Recycled once all three values are read; the TypedArray must not be used after this.
        typedArray.recycle();
        Drawable icon = null;
        if (drawableId != 0) {
            icon = ContextCompat.getDrawable(context, drawableId);
        }

        if (title != null) {
            titleView.setText(title);
        }

        if (subtitle != null) {
            subtitleView.setText(subtitle);
        }

        setDrawable(icon);
    }

    private void setDrawable(final Drawable drawable) {
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(VISIBLE);
            // An icon hides both texts; clearing the icon later hides the icon view but leaves the
            // texts' visibility as it was.
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setDrawable(@DrawableRes final int resourceId) {
        // A resource id of 0 clears the icon.
        Drawable drawable = (resourceId != 0) ? ContextCompat.getDrawable(getContext(), resourceId) : null;
        setDrawable(drawable);
    }
}
