package com.evrevex.mobileagent.ui;

import app.actionbar.ActionBar;
import app.actionbar.ActivityActionBarDelegate;
import app.actionbar.DrawerToggle;
import app.actionbar.ToolbarActionBar;
import app.actionbar.WindowActionBar;
import app.compat.TypeChecks;
import app.imageloader.ImageLoader;
import app.imageloader.ImageOptions;
import app.imageloader.ImageRequestManager;
import app.imageloader.transform.CircleTransform;
import app.imageloader.transform.ImageScale;
import app.key.ObjectKey;
import app.listeners.ViewClickListener;
import javax.inject.Provider;
import app.state.StateHolder;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.FinishOnClickListener;
import app.ui.NavDrawerHeaderModel;
import app.ui.NavDrawerView;
import app.ui.houseinfo.DispatchingClickListener;
import app.work.AppRequestBuilder;
import app.work.AppRequestManager;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.NavItem.ItemType;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import moxy.presenter.InjectPresenter;

/**
 * Base for activities with a navigation drawer. Subclasses supply the layout. onBackPressed reads
 * drawer_layout without a null check, so the layout must contain it.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements NavDrawerView {

    /**
     * Back-stack size at which back asks to exit instead of popping.
     */
    public static final int defaultValue = 0;

    public final ArrayList<NavItem> navItems = new ArrayList<>();

    /**
     * INVALID means no drawer. onStart then removes the drawer content and leaves drawerLayout
     * null.
     */
    public NavItem.ItemType currentItemType = NavItem.ItemType.INVALID;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public DrawerToggle drawerToggle;

    public ViewGroup headerView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public View badgeView;

    public ViewGroup itemContainer;
    /**
     * One view per navItems entry, at the same index. Stays null until updateDrawerItems finds
     * item_container.
     */
    public View[] itemViews = null;
    public AlertDialog dialog;

    @InjectPresenter
    NavDrawerPresenter navDrawerPresenter;

    public Provider presenterProvider;
    public abstract int getLayoutResId();

    public boolean initialized;
    public StateHolder primaryState;
    public StateHolder secondaryState;

    @Override
    public final DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Separators keep their inflated look. Only regular items are recolored.
     */
    public final void updateItemView(View itemView, NavItem item, boolean selected) {
        if (item.type == NavItem.ItemType.SEPARATOR
                || item.type == NavItem.ItemType.SEPARATOR_SPECIAL) {
            return;
        }

        ImageView imageView = itemView.findViewById(R.id.icon_image_view);
        TextView titleView = itemView.findViewById(R.id.title_view);

        if (selected) {
            itemView.setBackgroundColor(getResources().getColor(R.color.accent));
        } else {
            // An unselected item gets the theme's selectable background back. The TypedArray is
            // recycled once it has been read.
            TypedArray attrs = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            itemView.setBackgroundDrawable(attrs.getDrawable(0));
            attrs.recycle();
        }
        titleView.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.textPrimary));
        imageView.setColorFilter(selected ? getResources().getColor(R.color.nav_icon_selected) : getResources().getColor(R.color.nav_icon));
    }

    public NavItem.ItemType getCurrentItemType() {
        return currentItemType;
    }

    /**
     * Selects the first item of the given type. If no item has that type, the selection is left
     * unchanged.
     */
    public final void selectItemByType(NavItem.ItemType itemType) {
        for (NavItem navItem : navItems) {
            if (navItem.type == itemType) {
                selectItem(navItem);
                break;
            }
        }
    }

    /**
     * Non-selectable items are ignored. The index check covers navItems having been rebuilt while
     * itemViews was not.
     */
    public final void selectItem(NavItem navItem) {
        if (navItem.selectable) {
            currentItemType = navItem.type;
            if (itemViews != null) {
                for (int i = 0; i < itemViews.length; i++) {
                    if (i < navItems.size()) {
                        NavItem item = navItems.get(i);
                        updateItemView(itemViews[i], item, item.type == currentItemType);
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handled in this order: an open drawer closes first, then the back stack pops.
        // Only at an empty stack may the current fragment consume the press; otherwise the exit
        // dialog appears.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        View drawerView = drawerLayout.e(Gravity.START);
        boolean drawer = drawerView != null && DrawerLayout.m(drawerView);
        if (drawer) {
            drawerLayout.c();
            return;
        }

        // A null back-stack list counts as empty.
        ArrayList<BackStackRecord> backStack = getSupportFragmentManager().d;
        int backStackEntryCount = backStack != null ? backStack.size() : 0;
        if (backStackEntryCount == defaultValue) {
            Fragment fragment = getSupportFragmentManager().A(R.id.contoller);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isBackPressHandled()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_mes);
            builder.setPositiveButton(R.string.ok, new FinishOnClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            // Not cancelable, so only OK or Cancel closes the dialog.
            builder.setCancelable(false);

            // Kept so onDestroy can dismiss it if it is still showing.
            dialog = builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            // The up indicator is re-read from the theme after a configuration change, then the
            // toggle is resynced.
            drawerToggle.homeAsUpIndicator = drawerToggle.activityDelegate.getThemeUpIndicator();
            drawerToggle.syncState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        if (savedInstanceState != null) {
            // Restores the selection stored by onSaveInstanceState under the same key.
            currentItemType = (NavItem.ItemType) savedInstanceState.getSerializable("nav_drawer_item_type");
        }

        new Handler();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the toolbar as the support action bar
            ActivityActionBarDelegate actionBarDelegate = (ActivityActionBarDelegate) delegate();
            Object host = actionBarDelegate.host;
            if (host instanceof Activity) {
                actionBarDelegate.ensureSubDecor();
                ActionBar currentActionBar = actionBarDelegate.actionBar;
                if (currentActionBar instanceof WindowActionBar) {
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                // The cached menu inflater and the old action bar are dropped before the toolbar
                // bar is installed.
                actionBarDelegate.menuInflater = null;
                if (currentActionBar != null) {
                    currentActionBar.onDestroy();
                }
                actionBarDelegate.actionBar = null;
                ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar,
                        TypeChecks.isActivity(host) ? ((Activity) host).getTitle() : actionBarDelegate.title,
                        actionBarDelegate.windowCallback);
                actionBarDelegate.actionBar = toolbarActionBar;
                // Menu events from the window callback now reach the toolbar action bar.
                actionBarDelegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
                actionBarDelegate.invalidateOptionsMenu();
            }
        }

        // Home is enabled whether or not a toolbar was installed. actionBar() may return null.
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.setHomeEnabled(true);
            actionBar.refreshState();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the exit dialog does not outlive the activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the drawer only while the drawer indicator is enabled. Otherwise it acts as
        // back.
        if (drawerToggle != null && item != null && item.getItemId() == android.R.id.home
                && drawerToggle.drawerIndicatorEnabled) {
            // Toggles the start drawer unless its lock mode forbids it
            DrawerLayout toggleLayout = drawerToggle.drawerLayout;
            // An open drawer closes unless the lock mode is 2. A closed drawer opens unless the
            // lock mode is 1. The press is consumed either way.
            int lockMode = toggleLayout.h(Gravity.START);
            View drawerView = toggleLayout.e(Gravity.START);
            if ((drawerView != null && DrawerLayout.o(drawerView)) && lockMode != 2) {
                toggleLayout.c();
                return true;
            }
            if (lockMode != 1) {
                View startDrawer = toggleLayout.e(Gravity.START);
                if (startDrawer == null) {
                    // A layout without a start-gravity drawer cannot be toggled.
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(Gravity.START));
                }
                toggleLayout.p(startDrawer);
            }
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before navigating back.
            ViewUtils.hideSoftInput(getCurrentFocus());
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the selected item after the activity is recreated.
        outState.putSerializable("nav_drawer_item_type", currentItemType);
    }

    @Override
    public final void onStart() {
        // Drawer setup runs on the first onStart only. Later starts go straight to super.
        if (!initialized) {
            initialized = true;

            NavItem.ItemType itemType = getCurrentItemType();
            drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // With no selected type, the drawer content is removed and drawerLayout is nulled,
                // so the activity runs without a drawer.
                if (itemType == ItemType.INVALID) {
                    View parent = drawerLayout.findViewById(R.id.container);
                    if (parent != null) {
                        ViewGroup viewGroup = (ViewGroup) parent.getParent();
                        viewGroup.removeView(parent);
                    }
                    drawerLayout = null;
                } else {
                    headerView = findViewById(R.id.header_view);
                    if (headerView != null) {
                        avatarView = headerView.findViewById(R.id.avatar_view);
                        titleView = headerView.findViewById(R.id.header_title_view);
                        subtitleView = headerView.findViewById(R.id.subtitle_view);
                        badgeView = headerView.findViewById(R.id.badge_view);
                        headerView.setOnClickListener(new ViewClickListener(6, this));
                    }

                    // The toggle is added to the layout's list s, which is created if absent.
                    drawerToggle = new DrawerToggle(this, drawerLayout);
                    if (drawerLayout.s == null) {
                        drawerLayout.s = new ArrayList<>();
                    }
                    drawerLayout.s.add(drawerToggle);
                    ActionBar actionBar = actionBar();
                    if (actionBar != null) {
                        actionBar.setHomeEnabled(true);
                        actionBar.refreshState();
                    }

                    // Synced after the action bar is configured, so the indicator matches the
                    // drawer state.
                    drawerToggle.syncState();

                    if (drawerToggle != null) {
                        ArrayList<BackStackRecord> backStack = getSupportFragmentManager().d;
                        int backStackEntryCount = backStack != null ? backStack.size() : 0;
                        // The drawer indicator shows only at the back-stack root. With entries
                        // present, home falls through to back in onOptionsItemSelected.
                        boolean enabled = backStackEntryCount <= 0;
                        drawerToggle.setIndicatorEnabled(enabled);
                    }
                }
            }
        }

        super.onStart();
    }

    @Override
    public final void updateDrawerItems(ArrayList items) {
        navItems.clear();
        Collections.sort(items, NavItem.EMPTY);
        Iterator iterator = items.iterator();
        if (iterator.hasNext()) {
            navItems.add((NavItem) iterator.next());
            while (iterator.hasNext()) {
                navItems.add(new NavItem(ItemType.SEPARATOR));
                navItems.add((NavItem) iterator.next());
            }
        }
        this.itemContainer = findViewById(R.id.item_container);
        if (itemContainer != null) {
            // Sized to navItems so view indexes match item indexes.
            itemViews = new View[navItems.size()];
            itemContainer.removeAllViews();
            int itemViewIndex = 0;
            for (NavItem item : navItems) {
                View[] view = itemViews;
                ViewGroup parent = itemContainer;
                ItemType itemType = getCurrentItemType();
                ItemType navItemType = item.type;
                boolean flag = itemType == navItemType;
                // Both separator types use the separator layout and get no click handler.
                boolean separator = navItemType == ItemType.SEPARATOR_SPECIAL ? true : navItemType == ItemType.SEPARATOR;
                int resId = separator ? R.layout.item_drawer_separator : R.layout.item_drawer;
                view[itemViewIndex] = getLayoutInflater().inflate(resId, parent, false);
                if (!(navItemType == ItemType.SEPARATOR_SPECIAL ? true : navItemType == ItemType.SEPARATOR)) {
                    ImageView itemImageView = itemViews[itemViewIndex].findViewById(R.id.icon_image_view);
                    TextView titleView = itemViews[itemViewIndex].findViewById(R.id.title_view);
                    Chip chipView = itemViews[itemViewIndex].findViewById(R.id.chip_view);

                    int iconResId = navItemType.iconResId;
                    String badgeText = item.label;
                    // A missing icon removes the image from layout (8 is GONE). A missing title
                    // keeps its space (4 is INVISIBLE).
                    itemImageView.setVisibility(iconResId > 0 ? 0 : 8);
                    if (iconResId > 0) {
                        itemImageView.setImageResource(iconResId);
                    }

                    int titleResId = navItemType.titleResId;
                    titleView.setVisibility(titleResId > 0 ? 0 : 4);
                    if (titleResId > 0) {
                        titleView.setText(titleResId);
                    }

                    // The chip appears only for a non-empty label.
                    chipView.setVisibility(JsonStringUtils.isNotEmpty(badgeText) ? 0 : 8);
                    if (JsonStringUtils.isNotEmpty(badgeText)) {
                        chipView.setText(badgeText);
                    }

                    updateItemView(itemViews[itemViewIndex], item, flag);

                    itemViews[itemViewIndex].setOnClickListener(new DispatchingClickListener(1, this, item));
                } else {
                    // Separators are inert. Value 2 marks them as not important for accessibility,
                    // so screen readers skip them.
                    itemViews[itemViewIndex].setClickable(false);
                    itemViews[itemViewIndex].setFocusable(false);
                    itemViews[itemViewIndex].setContentDescription("");
                    itemViews[itemViewIndex].setImportantForAccessibility(2);
                }
                itemContainer.addView(itemViews[itemViewIndex]);
                itemViewIndex++;
            }
        }
    }

    @Override
    public final void updateDrawerHeader(NavDrawerHeaderModel navDrawerHeaderModel) {
        if (headerView != null) {
            if (navDrawerHeaderModel != null) {
                ImageRequestManager requestManager = (AppRequestManager) ImageLoader.with(this).get(this);
                requestManager.track(new ImageRequestManager.ViewTarget(avatarView));
                String image = navDrawerHeaderModel.image;
                if (image != null) {
                    AppRequestBuilder builder = (AppRequestBuilder) ((AppRequestManager) ImageLoader.with(this).get(this)).asType(
                            Drawable.class);
                    builder.model = image;
                    builder.isModelSet = true;
                    String navDrawerHeaderImageSignature = navDrawerHeaderModel.imageSignature;
                    // A null signature is replaced so ObjectKey never receives null.
                    builder.applySignature(new ObjectKey((navDrawerHeaderImageSignature == null ? "" : navDrawerHeaderImageSignature)));
                    // Default circle-crop options are built once and then shared through the
                    // static field.
                    if (ImageOptions.defaultOptions == null) {
                        ImageOptions.defaultOptions = new ImageOptions().configure(ImageScale.DEFAULT, new CircleTransform(), true).build();
                    }
                    builder.applySuperOptions(ImageOptions.defaultOptions);
                    builder.into(avatarView);
                } else {
                    // Placeholder avatar when the model has no image.
                    avatarView.setImageResource(R.drawable.ic_avatar_holder);
                }
                titleView.setText(navDrawerHeaderModel.name);
                subtitleView.setText(navDrawerHeaderModel.balance);
                // A hidden balance hides both the subtitle and the badge. While the balance loads,
                // the subtitle keeps its space and the badge shows.
                if (navDrawerHeaderModel.isBalanceVisible) {
                    if (navDrawerHeaderModel.isBalanceLoading) {
                        subtitleView.setVisibility(4);
                        badgeView.setVisibility(0);
                    } else {
                        subtitleView.setVisibility(0);
                        badgeView.setVisibility(8);
                    }
                } else {
                    badgeView.setVisibility(8);
                    subtitleView.setVisibility(8);
                }
                ViewUtils.setVisible(headerView, true);
                return;
            }
            else {
                headerView.setVisibility(8);
            }
        }
    }
}
