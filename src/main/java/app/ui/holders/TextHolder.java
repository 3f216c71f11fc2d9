/*
 * A single-line text row with helpers that restyle its title: color from a resource or a default,
 * size from a dimension, auto-size on Android O and later, and horizontal padding. Each helper
 * changes only what it names, so a recycled holder keeps earlier styling until it is set again.
 */
package app.ui.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.evrevex.mobileagent.R;

public final class TextHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public TextHolder(final View itemView) {
        super(itemView);
        title = itemView.findViewById(android.R.id.text1);
    }

    public static TextHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_title_one, parent, false);
        return new TextHolder(root);
    }

    public final void bindTextAndColor(@ColorRes int colorResId, CharSequence text) {
        Context ctx = itemView.getContext();
        title.setText(text);

        // A resource id of 0 falls back to text_primary, so callers can pass 0 for the default
        // color.
        if (colorResId != 0) {
            title.setTextColor(ContextCompat.getColor(ctx, colorResId));
        } else {
            title.setTextColor(ContextCompat.getColor(ctx, R.color.text_primary));
        }
    }

    public final void setTitle(CharSequence text) {
        title.setText(text);
    }

    @SuppressLint("InlinedApi")
    public final void enableAutoSize() {
        // setAutoSizeTextTypeWithDefaults exists only from API 26; on older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            title.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }

    public final void setDefaultTextColor() {
        Context ctx = itemView.getContext();
        // Uses text_primary_100, a different resource from the text_primary fallback in
        // bindTextAndColor.
        @ColorInt int color = ContextCompat.getColor(ctx, R.color.text_primary_100);
        title.setTextColor(color);
    }

    public final void setTextSizeFromDimen(@DimenRes int dimenResId) {
        // getDimension already returns density-scaled pixels, so the size is applied in
        // COMPLEX_UNIT_PX to avoid scaling twice.
        float size = itemView.getResources().getDimension(dimenResId);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void applyDefaultPadding() {
        Context ctx = itemView.getContext();
        // Left and right padding become margin; top and bottom are read back so they keep their
        // current values.
        itemView.setPadding(ctx.getResources().getDimensionPixelSize(R.dimen.margin),
                itemView.getPaddingTop(),
                ctx.getResources().getDimensionPixelSize(R.dimen.margin),
                itemView.getPaddingBottom());
    }
}
