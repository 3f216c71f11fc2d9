/*
 * Hosts a four-page wizard in a ViewPager that cannot be swiped, with a tab strip whose tabs are
 * enabled and ticked from state models that NewApplicationPresenter pushes through showData. Tab
 * metadata lives in the tabs list, which is built fresh on first launch and restored from the
 * saved Bundle afterwards. updateTab edits entries of that list and refreshTabs copies them to the
 * tab layout, so updates show only after refreshTabs runs. IdHolder events from EventBus move the
 * pager. The basket menu item opens BasketFragment for a result with request code 234, and that
 * result is forwarded to the third page's fragment.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application;

import androidx.appcompat.app.ActionBar;

import app.ui.BaseFragment;

import app.AppComponentHolder;

import app.di.AppComponent;

import org.greenrobot.eventbus.EventBus;

import app.application.model.ApplicationData2;

import model.values.IdHolder;

import javax.inject.Provider;


import app.ui.application.ApplicationView;


import app.documents.contract.ApplicationRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.BaseDrawerActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryFragment;
import com.evrevex.mobileagent.ui.widget.CustomViewPager;
import com.evrevex.mobileagent.ui.widget.FixedTabLayout;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.presenter.InjectPresenter;

public class NewApplicationActivity extends BaseDrawerActivity implements ApplicationView {
    /**
     * Registered in onCreate and unregistered in onDestroy, this bus delivers IdHolder events to
     * onEventMainThread.
     */
    public EventBus eventBus2;
    /**
     * The Moxy binder's providePresenter reads this provider to obtain the
     * NewApplicationPresenter.
     */
    public Provider presenterProvider3;
    @InjectPresenter
    NewApplicationPresenter presenter;
    public FixedTabLayout tabLayout;
    public CustomViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public ArrayList<TabPagerAdapter.TabInfo> tabs;

    @Override
    public final int getLayoutResId() {
        return 2131492897;
    }

    @Override
    public final NavItem.ItemType getCurrentItemType() {
        return NavItem.ItemType.INVALID;
    }

    @Override
    public final void showData(ApplicationData2 model) {
        // Positions 0 to 3 take the first to fourth state models. Each call only changes the
        // matching TabInfo, and nothing is redrawn until refreshTabs.
        this.updateTab((StateModel) model.first, 0);
        this.updateTab((StateModel) model.second, 1);
        this.updateTab((StateModel) model.third, 2);
        this.updateTab((StateModel) model.fourth, 3);
        this.refreshTabs();
    }

    /**
     * Finds the TabInfo with the given position by a linear search, and does nothing if no tab
     * matches. A disabled state gives enabled = false, and checked is copied to selected. For
     * example, state {disabled=true, checked=false} at position 1 leaves tab 1 disabled and
     * unticked.
     */
    public final void updateTab(final StateModel state, final int position) {
        TabPagerAdapter.TabInfo tab = null;
        for (TabPagerAdapter.TabInfo tmp : this.tabs) {
            if (tmp.position == position) {
                tab = tmp;
                break;
            }
        }
        if (tab != null) {
            tab.enabled = !state.disabled;
            tab.selected = state.checked;
        }
    }

    public final void refreshTabs() {
        for (TabPagerAdapter.TabInfo tab : this.tabs) {
            this.tabLayout.updateTabState(tab.position, tab.enabled, tab.selected);
        }

        // The layout is invalidated once, after every tab has been updated.
        this.tabLayout.invalidate();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 is the request code that onOptionsItemSelected uses for the basket screen. The
        // result goes to the adapter's fragment at index 2, and only when that fragment exists and
        // is added.
        if (requestCode == 234) {
            Fragment fragment = this.pagerAdapter.fragments.get(2);
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
    /* Graph start */
        final AppComponent appComponent = AppComponentHolder.component;
        // These fields are filled from the app-wide component before super.onCreate, so anything
        // the base class does during that call already sees them.
        connectivityState = appComponent.connectivityStateProvider.get();
        eventBus = appComponent.navigatorHolderProvider.get();
        tracker = appComponent.trackerProvider.get();
        presenterProvider = appComponent.navDrawerPresenterProvider;
        eventBus2 = appComponent.eventBusProvider.get();
        presenterProvider3 = appComponent.newApplicationPresenterProvider;
    /* Graph end */

        super.onCreate(savedInstanceState);
        // If the base class is finishing the activity, setup stops here, before EventBus
        // registration and any view wiring.
        if (this.isFinishing()) {
            return;
        }

        this.eventBus2.register(this);
        if (savedInstanceState == null) {
            // On first launch four tabs are built with positions 0 to 3, matching createFragment.
            // Only the first tab gets true as its last argument.
            this.tabs = new ArrayList<>();
            this.tabs.add(new TabPagerAdapter.TabInfo(0, 2131230938, this.getString(2131821343), true));
            this.tabs.add(new TabPagerAdapter.TabInfo(1, 2131231010, this.getString(2131821341), false));
            this.tabs.add(new TabPagerAdapter.TabInfo(2, 2131231034, this.getString(2131821344), false));
            this.tabs.add(new TabPagerAdapter.TabInfo(3, 2131231032, this.getString(2131821342), false));
        } else {
            // After recreation the tabs come back with their flags from the list that
            // onSaveInstanceState stored under "tabs".
            this.tabs = savedInstanceState.getParcelableArrayList("tabs");
        }

        this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());

        TabPagerAdapter.TabInfo model;
        // Adds each TabInfo to the adapter in list order. The add happens in the loop's update
        // clause, after next() has assigned model.
        for (final Iterator<TabPagerAdapter.TabInfo> iterator = this.tabs.iterator(); iterator.hasNext(); this.pagerAdapter.addTab(model)) {
            model = iterator.next();
        }

        this.pagerAdapter.notifyDataSetChanged();

        this.viewPager = this.findViewById(R.id.view_pager);
        // Swiping is turned off, so the user cannot drag from page to page.
        this.viewPager.setSwipeable(false);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = this.findViewById(R.id.tab_layout);
        this.tabLayout.tabLayoutResId = 2131493240;
        this.tabLayout.tabTitleResId = android.R.id.text1;
        this.tabLayout.tabIconResId = android.R.id.icon;
        this.tabLayout.setDistributeEvenly(true);
        this.tabLayout.setViewPager(this.viewPager);
        if (savedInstanceState != null) {
            // Returns to the page saved under "current_tab", without animation.
            this.viewPager.setCurrentItem(savedInstanceState.getInt("current_tab"), false);
        }

        // Draws the tab states from the default or restored list before the presenter sends any
        // data.
        this.refreshTabs();
        final String title = this.getString(2131821643);
        final Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        // Passing 0 for both animation arguments suppresses the transition animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.menu_mvno_new_application, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        this.eventBus2.unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(final IdHolder idHolder) {
        // Moves to the page after the one the id names: id 0 opens page 1, and id 2 opens page 3,
        // the summary. ViewPager clamps an index past the last page to the last page.
        this.viewPager.setCurrentItem(idHolder.id + 1, false);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.basket) {
            // Opens FactoryActivity with BasketFragment's class name under "class_name" and
            // nav_type 1. Request code 234 routes the result back through onActivityResult.
            final Intent intent = new Intent(this, FactoryActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("class_name", com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketFragment.class.getName());
            intent.putExtras(bundle);
            intent.putExtra("nav_type", 1);
            this.startActivityForResult(intent, 234);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        // Before the view state is saved, the repository's current application is written to its
        // cache under "order_mvno".
        final ApplicationRepository repository = this.presenter.repository;
        final Application application = repository.currentApplication;
        repository.cache.write(application, "order_mvno");
        bundle.putInt("current_tab", this.viewPager.getCurrentItem());
        // The tab list and its flags are saved so that onCreate restores them instead of
        // rebuilding the defaults.
        bundle.putParcelableArrayList("tabs", this.tabs);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Maps page positions to fragments: 0 gives services, 1 config, 2 subscriber and 3 summary.
     * Each root fragment gets its own class name under "class_name". Any other position throws
     * IllegalArgumentException, so the adapter must hold no more than four tabs.
     */
    public static final class TabPagerAdapter extends app.list.TabPagerAdapter
    {
        public TabPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final BaseFragment createFragment(final int n) {
            if (n == 0) {
                final ServicesRootFragment fragment = new ServicesRootFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("class_name", ServicesRootFragment.class.getName());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (n == 1) {
                final ConfigRootFragment fragment = new ConfigRootFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("class_name", ConfigRootFragment.class.getName());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (n == 2) {
                final SubscriberRootFragment fragment = new SubscriberRootFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("class_name", SubscriberRootFragment.class.getName());
                fragment.setArguments(bundle);
                return fragment;
            }
            if (n == 3) {
                final SummaryFragment fragment = new SummaryFragment();
                // The summary page gets its arguments from SummaryFragment.newArguments instead of
                // a class_name bundle.
                fragment.setArguments(SummaryFragment.newArguments(null, null, false, true));
                return fragment;
            }
            throw new IllegalArgumentException("Unknown position = " + n);
        }
    }
}
