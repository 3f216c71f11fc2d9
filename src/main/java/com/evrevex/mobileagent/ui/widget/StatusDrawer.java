/*
 * Shows a horizontal row of icons, one per AppDisplayStatus given to setStatuses, in the order
 * given. Each call rebuilds the row: it maps the statuses to drawables in statuses, removes the
 * old image views, then adds a wrap-content ImageView for each drawable. In the layout editor the
 * constructor fills the row with four sample statuses.
 */
package com.evrevex.mobileagent.ui.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;

import java.util.ArrayList;

public class StatusDrawer extends LinearLayout {

    /**
     * Drawables for the current row; cleared and refilled on each setStatuses call.
     */
    public final ArrayList<Drawable> statuses = new ArrayList<>();

    public StatusDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        setOrientation(HORIZONTAL);
        setLayoutParams(params);

        if (isInEditMode()) {
            setStatuses(
                    AppDisplayStatus.NEW,
                    AppDisplayStatus.ACCEPTED,
                    AppDisplayStatus.REJECTED,
                    AppDisplayStatus.PROCESSED
            );
        }
    }

    public void setStatuses(AppDisplayStatus... statuses) {
        this.statuses.clear();

        // A null array leaves the list empty, so the row ends up with no icons; duplicate statuses
        // give duplicate icons.
        if (statuses != null) {
            for (AppDisplayStatus status : statuses) {
                Drawable drawable;
                if (status == AppDisplayStatus.NEW) {
                    drawable = ContextCompat.getDrawable(getContext(), 2131230996);
                } else if (status == AppDisplayStatus.ACCEPTED) {
                    drawable = ContextCompat.getDrawable(getContext(), 2131230997);
                } else if (status == AppDisplayStatus.REJECTED) {
                    drawable = ContextCompat.getDrawable(getContext(), 2131230992);
                } else if (status == AppDisplayStatus.PROCESSED) {
                    drawable = ContextCompat.getDrawable(getContext(), 2131231002);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), 2131231001);
                }

                this.statuses.add(drawable);
            }
        }

        removeAllViews();

        for (Drawable drawable : this.statuses) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // One pixel on each side spaces neighbouring icons.
            imageView.setPadding(1, 0, 1, 0);
            imageView.setImageDrawable(drawable);
            addView(imageView);
        }
    }
}
