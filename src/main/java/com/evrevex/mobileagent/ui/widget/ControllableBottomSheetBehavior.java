package com.evrevex.mobileagent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior that can be switched off: while enabled is false the sheet takes no
 * touches, so it can be neither dragged nor dismissed by the user.
 */
public class ControllableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public boolean enabled = true;

    public ControllableBottomSheetBehavior() {
        super();
    }

    public ControllableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return enabled && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return enabled && super.onTouchEvent(parent, child, event);
    }
}
