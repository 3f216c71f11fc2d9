package com.evrevex.mobileagent.ui.tool;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** A snackbar behaviour that can't be swiped away (the message stays until it is answered). */
public class NoSwipeBehavior extends BaseTransientBottomBar.Behavior {
    @Override
    public boolean canSwipeDismissView(View child) {
        return false;
    }
}
