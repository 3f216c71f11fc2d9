/*
 * Allows pull-to-refresh only while at least one shown registered child is at its top, and leaves
 * mostly horizontal drags to the children. setSwipeableChildren resolves view ids into
 * swipeableChildren. canChildScrollUp checks them when a gesture starts, looking inside a
 * ViewPager at the page under its scroll position. onInterceptTouchEvent compares each move with
 * the point stored on ACTION_DOWN.
 */
package com.evrevex.mobileagent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Filled by setSwipeableChildren; entries are null where no view with that id was found, and
     * those are skipped.
     */
    public View[] swipeableChildren;
    /**
     * Touch position from the last ACTION_DOWN, in this layout's coordinates.
     */
    public float downX, downY;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns false as soon as a visible swipeable child cannot scroll up.
    @Override
    public boolean canChildScrollUp() {
        // With no children registered, or none shown, the method falls through to true, so
        // SwipeRefreshLayout does not start the refresh gesture.
        if (swipeableChildren != null && swipeableChildren.length > 0) {
            for (View view : swipeableChildren) {
                if (view != null && view.isShown()) {
                    boolean canScrollUp = view.canScrollVertically(-1);

                    // For a pager, the page that is currently shown decides.
                    if (view instanceof ViewPager) {
                        ViewPager viewPager = (ViewPager) view;
                        int selectedPage = viewPager.getCurrentItem();
                        // Only the shown page child that the pager is scrolled to (the current
                        // item) counts. Its answer replaces the pager's own canScrollVertically
                        // result.
                        for (int i = 0; i < viewPager.getChildCount(); i++) {
                            View child = viewPager.getChildAt(i);
                            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                            // Picks the page whose horizontal span holds the scroll offset,
                            // skipping decor views; e.g. with 1080-pixel pages and scrollX 1080,
                            // the page spanning 1080 to 2160 is chosen. If no page matches, the
                            // pager's own result stands.
                            if (!lp.isDecor && child.isShown() && child.getLeft() <= viewPager.getScrollX() && viewPager.getScrollX() < child.getRight()) {
                                // A page with several children counts as scrollable if any shown
                                // child can scroll up; for an AppBarLayout that means its bottom
                                // lies above its height, e.g. height 200 and bottom 150 gives 50 >
                                // 0.
                                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                                    ViewGroup viewGroup = (ViewGroup) child;
                                    canScrollUp = false;
                                    for (int index = 0; index < viewGroup.getChildCount(); index++) {
                                        View nestedChild = viewGroup.getChildAt(index);
                                        if (nestedChild.isShown()) {
                                            if (nestedChild instanceof AppBarLayout) {
                                                if (!canScrollUp) {
                                                    canScrollUp = nestedChild.getHeight() - nestedChild.getBottom() > 0;
                                                }
                                            } else {
                                                if (!canScrollUp) {
                                                    canScrollUp = nestedChild.canScrollVertically(-1);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    canScrollUp = child.canScrollVertically(-1);
                                }
                                break;
                            }
                        }
                    }

                    if (!canScrollUp) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            // e.g. moving 30 px sideways and 10 px down from the down point is not intercepted;
            // equal distances fall through to super.
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags are left to the children.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Call after the children are attached, since each id is looked up once with findViewById.
     */
    public void setSwipeableChildren(final int... ids) {
        swipeableChildren = new View[ids.length];

        for (int i = 0; i < ids.length; i++) {
            swipeableChildren[i] = findViewById(ids[i]);
        }
    }
}
