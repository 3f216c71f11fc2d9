package com.google.android.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for Google's flexbox-layout FlexboxLayoutManager (not served by Maven Central): lays the
 * items out in one horizontal row, from the start (flex direction row, content from the start);
 * rows don't wrap.
 */
public class FlexboxLayoutManager extends LinearLayoutManager {
    private int flexDirection;
    private int justifyContent;

    public FlexboxLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
    }
}
