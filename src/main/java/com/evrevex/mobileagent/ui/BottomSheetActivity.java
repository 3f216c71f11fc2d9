/*
 * Hosts one fragment, named by the launching intent's "class_name" argument, inside a bottom
 * sheet, and finishes when the sheet collapses or hides. onCreate sizes the window in two-pane
 * mode, reads the title and navigation options from the intent, adds the fragment on a fresh start
 * and hooks up the sheet callback. onResume expands the sheet after a 300 ms delay. The navigation
 * type picks the toolbar icon and whether navigation goes through back or finish. Without
 * "nav_allowed", the navigator holder is a no-op.
 */
package com.evrevex.mobileagent.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.CountingRunnable;
import app.ui.RequestState;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ControllableBottomSheetBehavior;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;
    public ControllableBottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Stays 0 unless the intent sets "nav_type". Type 1 gives the close icon, and types 1 and 2
     * route toolbar navigation through onBackPressed.
     */
    public int navType = 0;
    /**
     * Unless the intent sets this to true, eventBus is replaced with a NoOpNavigationCallback at
     * the end of onCreate.
     */
    public boolean navAllowed = false;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The window draws the status bar background itself instead of using a translucent status
        // bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (getResources().getBoolean(R.bool.two_pane_mode)) {
            Window setWindow = getWindow();
            WindowManager.LayoutParams params = setWindow.getAttributes();

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The height is the display height minus the status bar height when the platform
            // defines one, e.g. 2560 - 48 = 2512.
            int heightSize = size.y;

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                heightSize -= getResources().getDimensionPixelSize(resourceId);
            }

            params.height = heightSize;

            Display widthDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point widthPoint = new Point();
            widthDisplay.getSize(widthPoint);
            int windowWidth = widthPoint.x;
            // The width is three quarters of the display width, e.g. 1600 * 3 / 4 = 1200, with
            // integer division rounding down.
            params.width = windowWidth * 3 / 4;

            setWindow.setAttributes(params);
        }

        setContentView(R.layout.activity_single_fragment_bottomsheet);

        // Dependencies are taken from the app component before the fragment is added.
        AppComponent appComponent = AppComponentHolder.component;
        connectivityState = appComponent.connectivityStateProvider.get();
        eventBus = appComponent.navigatorHolderProvider.get();
        tracker = appComponent.trackerProvider.get();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the toolbar as the support action bar
            setSupportActionBar(toolbar);
        }

        // Looked up before the intent title is applied, because setTitle writes to this view.
        titleView = findViewById(R.id.title_view);

        Intent args = getIntent();
        if (args != null) {
            if (args.hasExtra(Intent.EXTRA_TITLE)) {
                CharSequence title = args.getStringExtra(Intent.EXTRA_TITLE);
                // A null title extra keeps the current title.
                setTitle(title == null ? getTitle() : title);
            }
            if (args.hasExtra("nav_type")) {
                navType = args.getIntExtra("nav_type", 0);
            }
            if (args.hasExtra("nav_allowed")) {
                navAllowed = args.getBooleanExtra("nav_allowed", false);
            }
            if (args.hasExtra("without_title")) {
                ViewUtils.setVisibleWithLayout(titleView, !args.getBooleanExtra("without_title", false));
            }
        }

        // Only on a fresh start: after recreation the fragment manager already holds the fragment,
        // so adding it again would create a second one.
        if (savedInstanceState == null) {
            Bundle params = BaseActivity.buildArgs(getIntent());
            String name = params.getString("class_name");
            Fragment fragment = Fragment.instantiate(this, name, params);
            addFragment(R.id.contoller, (BaseFragment) fragment);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        if (toolbar != null) {
            // Type 1 shows a close icon; every other type shows back.
            toolbar.setNavigationIcon(navType == 1 ? R.drawable.ic_close
                    : R.drawable.ic_nav_back);
            toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }

        findViewById(R.id.overlay_view).setOnClickListener(v -> onOverlayClick());

        View bottomSheetView = findViewById(R.id.bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
        // The sheet has to be a CoordinatorLayout child with a ControllableBottomSheetBehavior, or
        // onCreate throws.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof ControllableBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        bottomSheetBehavior = (ControllableBottomSheetBehavior) behavior;
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // An expanded sheet lays itself out again.
                    bottomSheet.requestLayout();
                }

                switch (newState) {
                    // A sheet that reaches the collapsed or hidden state finishes the activity.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        finish();
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        if (!navAllowed) {
            eventBus = new NoOpNavigationCallback();
        }
    }

    @Override
    public final void onPause() {
        // Disables the transition animation when the activity is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Runnable task = this::expandSheet;
        RequestState requestState = uiHandler;
        // When uiHandler is enabled, pendingCount is raised and expandSheet is posted 300 ms later
        // inside a CountingRunnable. When it is disabled, nothing is posted and the sheet stays as
        // it is.
        if (requestState.enabled) {
            requestState.pendingCount.incrementAndGet();
            requestState.handler.postDelayed(new CountingRunnable(requestState, task), 300L);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A sheet left hidden is moved back to collapsed before onResume schedules the expansion.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        // The sheet's title view mirrors every title change.
        titleView.setText(title);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        titleView.setText(titleId);
    }

    /**
     * Toolbar navigation. Nav types 1 and 2 go through onBackPressed. Every other type closes the
     * activity outright.
     */
    public final void onNavigationClick() {
        if (navType != 1 && navType != 2) {
            finish();
            return;
        }
        onBackPressed();
    }

    /**
     * A tap on the overlay outside the sheet. A disabled behavior ignores the tap; state 5 is set
     * only while enabled.
     */
    public final void onOverlayClick() {
        if (bottomSheetBehavior.enabled) bottomSheetBehavior.setState(5);
    }

    public final void expandSheet() {
        // Runs from the delayed task that onResume posts.
        bottomSheetBehavior.setState(3);
    }
}
