/*
 * A list-row view that inflates a fixed layout into itself, finds its title, text, message, icon
 * and secondary icon views, and fills them from XML attributes in the constructor. Public setters
 * change single parts afterwards. Tints read from attributes are applied inside setIcon and
 * setSecondaryIcon, so they affect every icon set through those methods, including the ones set
 * from attributes. The selectable flag switches clickability and removes or restores the container
 * background captured at construction. setEnabled reaches every leaf view under this one.
 */
package com.evrevex.mobileagent.ui.widget;

import app.work.Styleables;

import androidx.core.content.ContextCompat;

import com.evrevex.mobileagent.R;

import controls.BaseItemLayout;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.widget.ImageViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemView extends BaseItemLayout {

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    /**
     * inflate with this as root attaches the layout and returns the root, so this field refers to
     * the ItemView itself.
     */
    public final View rootView;

    public final ViewGroup container;
    public final TextView titleView;
    public final TextView textView;
    public final TextView messageView;
    public final ImageView iconView;
    public final ImageView secondaryIconView;
    /**
     * Captured before the attributes are handled, so setSelectable(true) can bring it back after a
     * non-selectable state cleared it.
     */
    public final Drawable defaultBackground;

    public ItemClickListener itemClickListener;
    /**
     * Tint lists from attributes; while they are null, icons keep their own colours.
     */
    public ColorStateList iconTint;
    public ColorStateList secondaryIconTint;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969093);

        rootView = inflate(context, 2131493035, this);
        container = findViewById(R.id.container);
        titleView = findViewById(android.R.id.text1);
        textView = findViewById(android.R.id.text2);
        messageView = findViewById(2131296771);
        iconView = findViewById(android.R.id.icon);
        secondaryIconView = findViewById(2131296995);
        setOnClickListener(new ItemViewClickListener(this));
        defaultBackground = container.getBackground();

        // Indexes point into Styleables.itemViewAttrs: 8 title, 6 text, 0 hint, 1 icon, 2 icon
        // tint, 3 secondary icon, 4 secondary tint, 5 selectable, 7 text visible. The tints are
        // read before the icons are set so the icons from attributes get tinted.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.itemViewAttrs, 0, 0);
        String title = a.getString(8);
        String text = a.getString(6);
        String hint = a.getString(0);
        int iconRes = a.getResourceId(1, 0);

        if (a.hasValue(2)) {
            iconTint = a.getColorStateList(2);
        }

        int secondaryIcon = a.getResourceId(3, 0);
        if (a.hasValue(4)) {
            secondaryIconTint = a.getColorStateList(4);
        }

        // Both flags default to true when the attribute is absent.
        boolean textVisible = a.getBoolean(7, true);
        boolean selectable = a.getBoolean(5, true);
        if (!textVisible) {
            textView.setVisibility(View.GONE);
        }

        if (!selectable) {
            setClickable(false);
            container.setBackground(null);
        }

        if (title != null) {
            setTitle(title);
        }

        if (text != null) {
            setText(text);
        }

        if (hint != null) {
            setHint(hint);
        }

        // Without an icon attribute, the icon view is hidden and setIcon is not called, so the
        // secondary icon keeps the visibility it has in the layout.
        if (iconRes != 0) {
            setIcon(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (secondaryIcon != 0) {
            setSecondaryIcon(secondaryIcon);
        }

        // The TypedArray is recycled only after every value has been read.
        a.recycle();
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Recurses through every descendant, because the base setEnabled does not pass the state
        // on to children.
        setChildrenEnabled(this, enabled);
    }

    public void setHint(CharSequence hint) {
        textView.setHint(hint);
    }

    public void setHintColor(int color) {
        textView.setHintTextColor(color);
    }

    public void setIcon(int iconRes) {
        Context context = getContext();
        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        setIcon(drawable);
    }

    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            // mutate keeps the tint from spreading to other users of the same drawable resource.
            drawable = drawable.mutate();
            if (iconTint != null) {
                DrawableCompat.setTintList(drawable, iconTint);
            }
        }

        iconView.setImageDrawable(drawable);
        // The secondary icon is shown only while an icon is set.
        if (drawable != null) {
            // This overrides any earlier setSecondaryVisible(false), so setting a new icon shows
            // the secondary icon again.
            secondaryIconView.setVisibility(View.VISIBLE);
        } else {
            secondaryIconView.setVisibility(View.GONE);
        }
    }

    public void setIconTint(int color) {
        // color is a colour resource id, resolved through ContextCompat; the tint goes on the
        // ImageView, and the iconTint field is left unchanged.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), color));
        ImageViewCompat.setImageTintList(iconView, colorStateList);
    }

    public void setIconVisible(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageColor(int textColor) {
        messageView.setTextColor(textColor);
    }

    public void setMessageVisible(int visibility) {
        messageView.setVisibility(visibility);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSecondaryIcon(int iconRes) {
        Context context = getContext();
        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        setSecondaryIcon(drawable);
    }

    public void setSecondaryIcon(Drawable drawable) {
        // The drawable is mutated only when a secondary tint exists, and unlike setIcon this never
        // changes visibility.
        if (drawable != null && secondaryIconTint != null) {
            drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, secondaryIconTint);
        }

        secondaryIconView.setImageDrawable(drawable);
    }

    public void setSecondaryOnClickListener(OnClickListener listener) {
        secondaryIconView.setOnClickListener(listener);
    }

    public void setSecondaryVisible(boolean visible) {
        if (visible) {
            secondaryIconView.setVisibility(View.VISIBLE);
        } else {
            secondaryIconView.setVisibility(View.GONE);
        }
    }

    public void setSelectable(boolean selectable) {
        // Selectable restores the background captured in the constructor; non-selectable clears it
        // and stops clicks.
        if (selectable) {
            setClickable(true);
            container.setBackground(defaultBackground);
        } else {
            setClickable(false);
            container.setBackground(null);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextVisible(int visible) {
        textView.setVisibility(visible);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisible(int visible) {
        titleView.setVisibility(visible);
    }

    /**
     * Only leaf views are set; nested ViewGroups are walked but not disabled themselves, so a
     * container stays enabled while its text views are not.
     */
    public static void setChildrenEnabled(ViewGroup parent, boolean enabled) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                setChildrenEnabled(container, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
}
