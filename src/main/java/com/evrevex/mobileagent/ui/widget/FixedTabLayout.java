/*
 * Builds a horizontal row of tabs, one for each page of a ViewPager's adapter, inside a
 * TabIndicatorLayout strip, and draws thin divider lines between neighbouring tabs. setViewPager
 * fills the strip and installs a PageChangeForwarder. The forwarder moves the strip's indicator as
 * pages scroll or are selected, marks the matching tab as selected and passes each event on to the
 * listener given to setOnPageChangeListener. TabClickListener maps a tapped tab back to its index
 * and jumps the pager there. tabLayoutResId, tabTitleResId, tabIconResId, distributeEvenly and
 * tabContentDescriptions are read only inside setViewPager, so they must be set before it is
 * called.
 */
package com.evrevex.mobileagent.ui.widget;

import android.view.Gravity;
import androidx.core.content.ContextCompat;

import app.widget.controls.TabIndicatorLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrevex.mobileagent.util.ViewUtils;

public class FixedTabLayout extends LinearLayout {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Holds the tab views in page order, so child index i is page i; both the click listener and
     * the page listener rely on this match.
     */
    public final TabIndicatorLayout tabStrip;
    public final Paint dividerPaint;
    /**
     * Holds a dp value at first; the constructor overwrites it with the pixel equivalent, which
     * insets each divider from the top and bottom of the view.
     */
    public float dividerInset = 12.0F;

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TabColorizer tabColorizer;
    public int tabLayoutResId;
    public int tabTitleResId;
    public int tabIconResId;

    public boolean distributeEvenly;

    /**
     * Accessibility text keyed by page position, applied to tabs in setViewPager; positions with
     * no entry keep the view's default description.
     */
    public final SparseArray<String> tabContentDescriptions = new SparseArray();

    public void setTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public FixedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // One dp converted to pixels, used as the divider stroke width; at density 2.0 this gives
        // a 2 px stroke, and the 12 dp inset becomes 24 px.
        float defaultWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, metrics);
        this.dividerInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerInset, metrics);
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(ContextCompat.getColor(context, 2131099768));
        this.dividerPaint.setStrokeWidth(defaultWidth);
        new Paint().setColor(-1);
        float defaultSpace = this.getResources().getDisplayMetrics().density;
        new Paint().setColor(ContextCompat.getColor(context, 2131099753));
        float defaultThickness = this.getResources().getDisplayMetrics().density;
        this.tabStrip = new TabIndicatorLayout(context);
        this.tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator palette gets a single colour.
        this.tabStrip.palette.colors = new int[]{ContextCompat.getColor(this.getContext(), 2131099684)};
        this.tabStrip.invalidate();
        this.addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped first, so a repeat call rebuilds the row instead of appending to
        // it.
        this.tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // clearOnPageChangeListeners removes every listener on the pager, not just an earlier
            // forwarder, so other code that needs page events must register through
            // setOnPageChangeListener.
            viewPager.clearOnPageChangeListeners();

            viewPager.addOnPageChangeListener(new PageChangeForwarder());
            // The pager must already have an adapter when this runs, since getCount is called on
            // it directly.
            PagerAdapter adapter = this.viewPager.getAdapter();
            TabClickListener tabClickListener = new TabClickListener();

            for(int i = 0; i < adapter.getCount(); ++i) {
                TextView tabTitleView = null;
                View tabView = null;
                // A custom tab is inflated with the strip as parent so it gets LinearLayout
                // params, but it is not attached yet; addView below attaches it.
                if (this.tabLayoutResId != 0) {
                    tabView = LayoutInflater.from(this.getContext()).inflate(this.tabLayoutResId, this.tabStrip, false);
                    tabTitleView = (TextView)tabView.findViewById(this.tabTitleResId);
                }

                if (tabView == null) {
                    tabView = this.createDefaultTabView(this.getContext());
                }

                // When the custom layout has no view with tabTitleResId, the tab itself is used if
                // it is a TextView; one of these must succeed, because setText below is called
                // without a null check.
                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView)tabView;
                }

                // The icon view may be null, in which case no indicator image is set for this tab.
                ImageView indicatorView = (ImageView)tabView.findViewById(this.tabIconResId);
                if (this.distributeEvenly) {
                    // Width 0 with weight 1 gives every tab an equal share of the strip; with
                    // three tabs each takes a third.
                    LayoutParams lp = (LayoutParams)tabView.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1.0F;
                }

                tabTitleView.setText(adapter.getPageTitle(i));
                // An adapter that implements TabColorizer supplies a per-page value, which is used
                // here as a drawable resource id for the icon.
                if (adapter instanceof TabColorizer && indicatorView != null) {
                    TabColorizer tabColorizer = (TabColorizer)adapter;
                    indicatorView.setImageResource(tabColorizer.getIndicatorColor(i));
                }

                tabView.setOnClickListener(tabClickListener);
                String desc = this.tabContentDescriptions.get(i, (String)null);
                if (desc != null) {
                    tabView.setContentDescription(desc);
                }

                this.tabStrip.addView(tabView);
                // Marks the tab for the pager's current page as selected so the row matches the
                // pager before any page event arrives.
                if (i == this.viewPager.getCurrentItem()) {
                    tabView.setSelected(true);
                }
            }
        }

    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    // Draws vertical dividers between neighbouring tabs.
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dividers appear on top of the tabs.
        super.dispatchDraw(canvas);
        int height = this.getHeight();
        ViewGroup tabStrip = this.tabStrip;
        int childCount = tabStrip.getChildCount();

        // Draws childCount - 1 lines at each tab's right edge, so none follows the last tab; with
        // three tabs and a 96 px height and 24 px inset, two lines run from y 24 to y 72.
        for(int i = 0; i < childCount - 1; ++i) {
            View child = tabStrip.getChildAt(i);
            canvas.drawLine((float)child.getRight(), this.dividerInset, (float)child.getRight(), (float)(height - this.dividerInset), this.dividerPaint);
        }

    }

    /**
     * Toggles the enabled state of the tab at position and shows or hides its child with a fixed
     * id based on enabledTextColor; a position with no tab does nothing.
     */
    public final void updateTabState(int position, boolean enabled, boolean enabledTextColor) {
        View tabView = this.tabStrip.getChildAt(position);
        if (tabView != null) {
            tabView.setEnabled(enabled);
            View tabTextView = tabView.findViewById(2131296426);
            if (tabTextView != null) {
                ViewUtils.setVisible(tabTextView, enabledTextColor);
            }
        }
    }

    private View createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedValue outValue = new TypedValue();
        // Resolves a theme attribute, following references, to a resource id used as the tab's
        // background.
        this.getContext().getTheme().resolveAttribute(2130969400, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        // 16 dp of padding in whole pixels; at density 2.75 this is (int) 44.0 = 44 px on each
        // side.
        int padding = (int)(16.0F * this.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public final class TabClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // Finds the tapped view's index with a linear search and jumps there without smooth
            // scrolling; a view that is not in the strip changes nothing.
            for(int i = 0; i < FixedTabLayout.this.tabStrip.getChildCount(); ++i) {
                if (v == FixedTabLayout.this.tabStrip.getChildAt(i)) {
                    FixedTabLayout.this.viewPager.setCurrentItem(i, false);
                    return;
                }
            }

        }
    }

    public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager; 0 is ViewPager's idle state.
         */
        public int lastScrollState;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabIndicatorLayout tabStrip = FixedTabLayout.this.tabStrip;
            int tabCount = tabStrip.getChildCount();
            // Positions outside the strip, such as events that arrive while it is empty, are
            // ignored and are not forwarded either. Otherwise the indicator sits at the position
            // plus the fraction, so position 1 with offset 0.5 is halfway between tabs 1 and 2.
            if (tabCount != 0 && position >= 0 && position < tabCount) {
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = positionOffset;
                tabStrip.invalidate();
                if (FixedTabLayout.this.pageChangeListener != null) {
                    FixedTabLayout.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Recorded so that onPageSelected can tell whether scrolling is already moving the
            // indicator.
            this.lastScrollState = state;
            if (FixedTabLayout.this.pageChangeListener != null) {
                FixedTabLayout.this.pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        @Override
        public final void onPageSelected(int position) {
            // The indicator snaps only when the pager is idle; during a drag or settle,
            // onPageScrolled is already moving it, and snapping here would jump ahead of the
            // motion.
            if (this.lastScrollState == 0) {
                TabIndicatorLayout tabStrip = FixedTabLayout.this.tabStrip;
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = 0.0F;
                tabStrip.invalidate();
            }

            // Leaves exactly the tab for the new page selected and clears every other tab.
            for(int i = 0; i < FixedTabLayout.this.tabStrip.getChildCount(); ++i) {
                FixedTabLayout.this.tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (FixedTabLayout.this.pageChangeListener != null) {
                FixedTabLayout.this.pageChangeListener.onPageSelected(position);
            }

        }
    }
}
