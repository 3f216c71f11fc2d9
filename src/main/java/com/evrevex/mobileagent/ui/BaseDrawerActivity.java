/*
 * Base activity for screens with a navigation drawer, whose items and header come from
 * NavDrawerPresenter through the NavDrawerView methods. onCreate sets the subclass layout and
 * restores the selected item type. On the first onStart, if a drawer layout exists, an INVALID
 * type removes the container view and drops the drawer; any other type binds the header and sets
 * up the drawer toggle. updateDrawerItems sorts the items, puts separators between them and
 * inflates one view per entry, so navItems and itemViews share indices, and selectItem restyles
 * them. A back press closes an open drawer first, then pops the back stack, then asks for
 * confirmation before leaving.
 */
package com.evrevex.mobileagent.ui;

import javax.inject.Provider;
import app.ui.BaseActivity;
import app.ui.houseinfo.DispatchingClickListener;
import app.ui.BaseFragment;
import app.ui.FinishOnClickListener;
import app.ui.NavDrawerHeaderModel;
import app.ui.NavDrawerView;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.NavItem.ItemType;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Consumer;

import moxy.presenter.InjectPresenter;

public abstract class BaseDrawerActivity extends BaseActivity implements NavDrawerView {

    /**
     * The back-stack count that onBackPressed treats as empty.
     */
    public static final int defaultValue = 0;

    /**
     * Drawer entries after updateDrawerItems: the sorted items with a SEPARATOR between
     * neighbours, where index i matches itemViews[i].
     */
    public final ArrayList<NavItem> navItems = new ArrayList<>();

    /**
     * Type of the selected section. It stays INVALID until selectItem or a saved state sets it,
     * and onStart drops the drawer while it is still INVALID.
     */
    public NavItem.ItemType currentItemType = NavItem.ItemType.INVALID;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    public ViewGroup headerView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public View badgeView;

    public ViewGroup itemContainer;
    /**
     * Null until updateDrawerItems finds the item container; selectItem skips restyling while it
     * is null.
     */
    public View[] itemViews = null;
    /**
     * Exit confirmation opened by onBackPressed and dismissed in onDestroy if it is still showing.
     */
    public AlertDialog dialog;

    /**
     * Moxy fills this through BaseDrawerActivity$$PresentersBinder, which gets the instance from
     * presenterProvider.
     */
    @InjectPresenter
    NavDrawerPresenter navDrawerPresenter;

    /**
     * Needs to be set before Moxy binds presenters, because the binder calls get() on it to create
     * navDrawerPresenter.
     */
    public Provider presenterProvider;
    public abstract int getLayoutResId();

    /**
     * Guards the drawer setup in onStart so it runs on the first start only, not on every return
     * to the foreground.
     */
    public boolean initialized;
    /** What a tap on a drawer item of another section does (set by the subclass). */
    public Consumer<NavItem.ItemType> selectedIcon;
    /** What a tap on the drawer header does (set by the subclass). */
    public Runnable unselectedIcon;

    @Override
    public final DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Separators are left as inflated. Selected items get the accent background, a white title and
     * the selected icon tint; other items get the theme's selectable background and the normal
     * colours.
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
            TypedArray attrs = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            itemView.setBackgroundDrawable(attrs.getDrawable(0));
            // The TypedArray is recycled as soon as its drawable has been read.
            attrs.recycle();
        }
        titleView.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.textPrimary));
        imageView.setColorFilter(selected ? getResources().getColor(R.color.nav_icon_selected) : getResources().getColor(R.color.nav_icon));
    }

    public NavItem.ItemType getCurrentItemType() {
        return currentItemType;
    }

    /**
     * Selects the first item of that type; a type that is not in the list changes nothing.
     */
    public final void selectItemByType(NavItem.ItemType itemType) {
        for (NavItem navItem : navItems) {
            if (navItem.type == itemType) {
                selectItem(navItem);
                break;
            }
        }
    }

    public final void selectItem(NavItem navItem) {
        // A non-selectable item leaves currentItemType and all views unchanged.
        if (navItem.selectable) {
            currentItemType = navItem.type;
            if (itemViews != null) {
                for (int i = 0; i < itemViews.length; i++) {
                    // itemViews and navItems are built together; the bound check keeps the index
                    // valid if their sizes ever differ.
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
        // Order matters: an open drawer takes the press first, and only then are the back stack
        // and the fragment consulted.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        boolean drawer = drawerLayout.isDrawerOpen(Gravity.START);
        if (drawer) {
            drawerLayout.closeDrawers();
            return;
        }

        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount == defaultValue) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // With an empty back stack the fragment in the container may consume the press;
            // otherwise the exit dialog appears.
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isBackPressHandled()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_mes);
            // Confirming hands this activity to FinishOnClickListener, and cancel only dismisses.
            // setCancelable(false) stops outside taps and back from closing the dialog.
            builder.setPositiveButton(R.string.ok, new FinishOnClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setCancelable(false);

            dialog = builder.show();
        } else {
            // With entries on the back stack, the default handling pops one.
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle exists only after onStart has set up a drawer.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass and is set before any view lookup here or in onStart.
        setContentView(getLayoutResId());
        if (savedInstanceState != null) {
            // Restores the type saved under the same key in onSaveInstanceState, so onStart sees
            // the restored selection.
            currentItemType = (NavItem.ItemType) savedInstanceState.getSerializable("nav_drawer_item_type");
        }

        new Handler();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installs the toolbar as the support action bar
            setSupportActionBar(toolbar);
        }

        // Home is enabled whether or not a toolbar was installed. The action bar may be null.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && item != null && drawerToggle.onOptionsItemSelected(item)) {
            // Toggles the start drawer unless its lock mode forbids it
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // Otherwise the home button acts as back: the keyboard is hidden, then onBackPressed
            // runs its drawer, back-stack and exit checks.
            ViewUtils.hideSoftInput(getCurrentFocus());
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back.
        outState.putSerializable("nav_drawer_item_type", currentItemType);
    }

    @Override
    public final void onStart() {
        // Runs on the first onStart only, after onCreate has set the layout and restored
        // currentItemType.
        if (!initialized) {
            initialized = true;

            NavItem.ItemType itemType = getCurrentItemType();
            drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // With no selected section, the container view is removed from its parent and
                // drawerLayout is set to null, so no header or toggle is set up.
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
                        headerView.setOnClickListener(this::onHeaderClick);
                    }

                    // The toggle listens to the drawer and is synced after the action bar is
                    // configured, so its indicator matches the drawer state.
                    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
                    drawerLayout.addDrawerListener(drawerToggle);
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setHomeButtonEnabled(true);
                    }

                    drawerToggle.syncState();

                    if (drawerToggle != null) {
                        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                        // The drawer indicator is enabled only with an empty back stack: 0 entries
                        // enable it, and 1 or more disable it.
                        boolean enabled = backStackEntryCount <= 0;
                        drawerToggle.setDrawerIndicatorEnabled(enabled);
                    }
                }
            }
        }

        super.onStart();
    }

    @Override
    public final void updateDrawerItems(ArrayList items) {
        // navItems is rebuilt from scratch on every update.
        navItems.clear();
        // The caller's list is sorted in place with NavItem.EMPTY before it is copied.
        Collections.sort(items, NavItem.EMPTY);
        Iterator iterator = items.iterator();
        // Separators go only between items: A, B, C become A, SEPARATOR, B, SEPARATOR, C, five
        // entries. One item gives one entry and an empty list gives none.
        if (iterator.hasNext()) {
            navItems.add((NavItem) iterator.next());
            while (iterator.hasNext()) {
                navItems.add(new NavItem(ItemType.SEPARATOR));
                navItems.add((NavItem) iterator.next());
            }
        }
        this.itemContainer = findViewById(R.id.item_container);
        if (itemContainer != null) {
            // itemViews is sized to navItems so that index i pairs a view with its item; the old
            // views are removed first.
            itemViews = new View[navItems.size()];
            itemContainer.removeAllViews();
            int itemViewIndex = 0;
            for (NavItem item : navItems) {
                View[] view = itemViews;
                ViewGroup parent = itemContainer;
                ItemType itemType = getCurrentItemType();
                ItemType navItemType = item.type;
                // An item is drawn as selected when its type equals the current type.
                boolean flag = itemType == navItemType;
                boolean separator = navItemType == ItemType.SEPARATOR_SPECIAL ? true : navItemType == ItemType.SEPARATOR;
                int resId = separator ? R.layout.item_drawer_separator : R.layout.item_drawer;
                view[itemViewIndex] = getLayoutInflater().inflate(resId, parent, false);
                if (!(navItemType == ItemType.SEPARATOR_SPECIAL ? true : navItemType == ItemType.SEPARATOR)) {
                    ImageView itemImageView = itemViews[itemViewIndex].findViewById(R.id.icon_image_view);
                    TextView titleView = itemViews[itemViewIndex].findViewById(R.id.title_view);
                    Chip chipView = itemViews[itemViewIndex].findViewById(R.id.chip_view);

                    int iconResId = navItemType.iconResId;
                    String badgeText = item.label;
                    // The icon, title and badge chip are filled only when present: a positive
                    // resource id or a non-empty label.
                    itemImageView.setVisibility(iconResId > 0 ? 0 : 8);
                    if (iconResId > 0) {
                        itemImageView.setImageResource(iconResId);
                    }

                    int titleResId = navItemType.titleResId;
                    titleView.setVisibility(titleResId > 0 ? 0 : 4);
                    if (titleResId > 0) {
                        titleView.setText(titleResId);
                    }

                    chipView.setVisibility(JsonStringUtils.isNotEmpty(badgeText) ? 0 : 8);
                    if (JsonStringUtils.isNotEmpty(badgeText)) {
                        chipView.setText(badgeText);
                    }

                    updateItemView(itemViews[itemViewIndex], item, flag);

                    // Taps go to a DispatchingClickListener that holds this activity and the item.
                    itemViews[itemViewIndex].setOnClickListener(new DispatchingClickListener(1, this, item));
                } else {
                    // Separators are made non-interactive and given empty accessibility text.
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

    /**
     * A tap on an item of another section navigates there through the subclass's handler and
     * selects it; the drawer closes in both cases.
     */
    public final void onItemClick(NavItem navItem) {
        NavItem.ItemType currentType = getCurrentItemType();
        NavItem.ItemType itemType = navItem.type;

        if (itemType != currentType) {
            Consumer<NavItem.ItemType> actionHandler = selectedIcon;
            // The handler runs before selectItem, so currentItemType still holds the old type
            // while it runs.
            if (actionHandler != null) {
                actionHandler.accept(itemType);
            }
            selectItem(navItem);
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.closeDrawers();
        }
    }

    public final void onHeaderClick(View view) {
        // With no drawer handler the click does nothing, and the drawer is not closed
        // either.
        if (unselectedIcon != null) {
            unselectedIcon.run();
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public final void updateDrawerHeader(NavDrawerHeaderModel navDrawerHeaderModel) {
        // Without a header view the update is ignored; a null model hides the header.
        if (headerView != null) {
            if (navDrawerHeaderModel != null) {
                // Clearing first keeps an earlier avatar request from landing after the new image
                // or placeholder.
                Glide.with(this).clear(avatarView);
                String image = navDrawerHeaderModel.image;
                if (image != null) {
                    // The signature becomes part of the Glide cache key, so a new imageSignature
                    // reloads the same image URL. A null signature is replaced so ObjectKey
                    // receives a non-null value.
                    String navDrawerHeaderImageSignature = navDrawerHeaderModel.imageSignature;
                    Glide.with(this).asDrawable().load(image)
                            .signature(new ObjectKey((navDrawerHeaderImageSignature == null ? "" : navDrawerHeaderImageSignature)))
                            .apply(RequestOptions.circleCropTransform())
                            .into(avatarView);
                } else {
                    avatarView.setImageResource(R.drawable.ic_avatar_holder);
                }
                titleView.setText(navDrawerHeaderModel.name);
                subtitleView.setText(navDrawerHeaderModel.balance);
                // While the balance loads, the subtitle is hidden and the badge shows. Once
                // loaded, the subtitle shows and the badge is gone. When the balance is not
                // visible, both are gone.
                if (navDrawerHeaderModel.isBalanceVisible) {
                    if (navDrawerHeaderModel.isBalanceLoading) {
                        subtitleView.setVisibility(View.INVISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        subtitleView.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.GONE);
                    }
                } else {
                    badgeView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                }
                // Shows the header again in case an earlier null model hid it.
                ViewUtils.setVisible(headerView, true);
                return;
            }
            else {
                headerView.setVisibility(View.GONE);
            }
        }
    }
}
