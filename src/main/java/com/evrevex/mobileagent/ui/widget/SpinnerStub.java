/*
 * Spinner whose click can be taken over: with a listener set, performClick hands the spinner to it
 * and reports the click handled without calling the AppCompatSpinner behaviour, so the usual
 * dropdown does not open; with none, the normal click runs.
 */
package com.evrevex.mobileagent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * {@link Spinner} с переопределенной функцией performClick
 */
public class SpinnerStub extends AppCompatSpinner {

    public View.OnClickListener performClickListener;

    public SpinnerStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (performClickListener != null) {
            performClickListener.onClick(this);
            return true;
        } else {
            return super.performClick();
        }
    }

    public void setPerformClickListener(View.OnClickListener l) {
        performClickListener = l;
    }
}
