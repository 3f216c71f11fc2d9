/*
 * Runs a four-step flow in a pager whose tabs are unlocked one after another as steps finish. The
 * order and enabled flag of each tab live in mTabs. mTabs is saved and restored across recreation,
 * and refreshTabStates copies its flags onto the tab strip views. EventBus events drive progress:
 * an IdHolder moves to the next page and unlocks later tabs, TabsDisabledEvent locks tabs 1 to 3
 * again, and OrderSentEvent drops the pager fragments, resets the tabs and returns to
 * MainActivity. The basket menu item opens a separate screen for a result, and that result is
 * passed on to the pager fragment at index 2.
 */
package com.evrevex.mobileagent.ui;

import app.list.TabPagerAdapter;
import app.AppComponentHolder;
import app.ui.BaseFragment;
import app.di.AppComponent;
import model.values.IdHolder;
import events.OrderSentEvent;
import model.values.PayInfo;
import events.TabsDisabledEvent;
import app.navigation.MainNavigator;
import app.delivery.subscriber.DeliverySubscriberFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.basket.DeliveryBasketFragment;
import com.evrevex.mobileagent.ui.widget.CustomViewPager;
import com.evrevex.mobileagent.ui.widget.FixedTabLayout;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class NewTransferActivity extends BaseDrawerActivity {

    private static final String KEY_TABS = "tabs";
    private static final String KEY_CURRENT_TAB = "current_tab";
    /**
     * Identifies the basket screen's result in onActivityResult, so other results are not passed
     * to the pager fragment.
     */
    private static final int REQUEST_CODE_OPEN_BASKET = 234;

    public CustomViewPager mViewPager;
    public FixedTabLayout mTabLayout;
    public TabsPagerAdapter mTabsAdapter;
    public MainNavigator mNavigator;

    /**
     * Holds the position, icon, title and enabled flag of each tab; it is the only input
     * refreshTabStates reads, and it is saved under KEY_TABS.
     */
    public ArrayList<TabPagerAdapter.TabInfo> mTabs;

    @Override
    public final NavItem.ItemType getCurrentItemType() {
        return NavItem.ItemType.INVALID;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_transfer_new;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponent component = AppComponentHolder.component;
        connectivityState = component.connectivityStateProvider.get();
        eventBus = component.navigatorHolderProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.navDrawerPresenterProvider;
        mNavigator = component.mainNavigatorProvider.get();
        super.onCreate(savedInstanceState);
        // If the base class has already decided to finish, no EventBus registration or view setup
        // is done.
        if (isFinishing()) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // On first creation only tab 0 is enabled; tabs 1 to 3 stay locked until IdHolder events
        // unlock them.
        if (savedInstanceState == null) {
            mTabs = new ArrayList<>();
            mTabs.add(new TabPagerAdapter.TabInfo(0, R.drawable.ic_devices_selector, getString(R.string.title_tab_devices), true));
            mTabs.add(new TabPagerAdapter.TabInfo(1, R.drawable.ic_person_selector, getString(R.string.title_tab_abonent), false));
            mTabs.add(new TabPagerAdapter.TabInfo(2, R.drawable.ic_calendar_selector, getString(R.string.title_tab_period), false));
            mTabs.add(new TabPagerAdapter.TabInfo(3, R.drawable.ic_ok_selector, getString(R.string.title_tab_apply_new), false));
        } else {
            // The restored list keeps the enabled flags saved in onSaveInstanceState, so unlocked
            // steps stay unlocked after recreation.
            mTabs = savedInstanceState.getParcelableArrayList(KEY_TABS);
        }

        mTabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        for (TabPagerAdapter.TabInfo tab : mTabs) {
            mTabsAdapter.addTab(tab);
        }
        mTabsAdapter.notifyDataSetChanged();

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Swiping is turned off, so the page does not change by gesture; in this class pages
        // change through setCurrentItem.
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(mTabsAdapter);

        mTabLayout = (FixedTabLayout) findViewById(R.id.tabs);
        // The tab view layout and the ids of its title and icon views are set before setViewPager
        // binds the pager to the tab layout.
        mTabLayout.tabLayoutResId = R.layout.tab_new_application;
        mTabLayout.tabTitleResId = android.R.id.text1;
        mTabLayout.tabIconResId = android.R.id.icon;
        mTabLayout.setDistributeEvenly(true);

        mTabLayout.setViewPager(mViewPager);
        // The saved page is applied only after the pager is bound to the tabs; false selects it
        // without a scroll animation.
        if (savedInstanceState != null) {
            int currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
            mViewPager.setCurrentItem(currentTab, false);
        }
        // Must run after setViewPager, because refreshTabStates skips tabs whose strip child is
        // null, so their flags would not be shown.
        refreshTabStates();

        final String title = getString(R.string.title_homePhoneTransferActivity);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        // Zero resources turn off the activity transition animation.
        overridePendingTransition(0, 0);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(PayInfo payInfo) {
        String s = payInfo.total;
    }
    
    /**
     * Changes only the TabInfo flags, so callers must call refreshTabStates afterwards to update
     * the views; a null or empty list does nothing.
     */
    public static void setTabsEnabled(ArrayList<TabPagerAdapter.TabInfo> tabs, boolean enabled) {
        if (!CollectionUtils.isEmpty(tabs)) {
            for (TabPagerAdapter.TabInfo tab : tabs) {
                tab.enabled = enabled;
            }
        }
    }
    
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(TabsDisabledEvent tabsDisabledEvent) {
        setTabsEnabled(getTabsByPositions(1, 2, 3), false);
        refreshTabStates();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(IdHolder idHolder) {
        int tabId = idHolder.id;

        mViewPager.setCurrentItem(tabId + 1, false);
        if (tabId + 1 == 1) {
            setTabsEnabled(getTabsByPositions(1), true);
        } else if (tabId + 1 == 2) {
            setTabsEnabled(getTabsByPositions(2, 3), true);
        }
        refreshTabStates();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(OrderSentEvent orderSentEvent) {
        // Drop the pager's cached fragments so the tabs start over
        HashSet<String> fragmentTags = mTabsAdapter.tags;
        // commitNow removes the cached fragments at once, so the fragment manager no longer holds
        // them when the adapter's collections are cleared and refilled below.
        if (!fragmentTags.isEmpty()) {
            FragmentManager fragmentManager = mTabsAdapter.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (String tag : fragmentTags) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNow();
            fragmentTags.clear();
            mTabsAdapter.tabIds.clear();
            mTabsAdapter.tabTitles.clear();
            mTabsAdapter.tabTitleResIds.clear();
            mTabsAdapter.fragments.clear();
        }
        // The adapter is refilled from mTabs, which keeps the current enabled flags.
        for (TabPagerAdapter.TabInfo tabInfo : mTabs) {
            mTabsAdapter.addTab(tabInfo);
        }

        mTabsAdapter.notifyDataSetChanged();
        mTabsAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mTabsAdapter);

        mTabLayout.setViewPager(mViewPager);
        // Steps 2 and 3 are locked again and the first page is shown; tab 1 keeps its current
        // flag.
        setTabsEnabled(getTabsByPositions(2, 3), false);
        refreshTabStates();
        mViewPager.setCurrentItem(0, false);
        // CLEAR_TOP removes activities stacked above an existing MainActivity in the task, and
        // finish() closes this screen.
        mNavigator.navigateToType(NavItem.ItemType.MY_APPLICATIONS);

        Intent newIntent = new Intent(this, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }
    
    /**
     * Searches mTabs for each requested position and keeps the order of the arguments. Positions
     * with no tab are skipped, and repeated positions add the tab again. For example, (2, 3)
     * returns the tabs at 2 and 3.
     */
    public final ArrayList<TabPagerAdapter.TabInfo> getTabsByPositions(int... positions) {
        ArrayList<TabPagerAdapter.TabInfo> list = new ArrayList<>();
        for (int position : positions) {
            TabPagerAdapter.TabInfo tab = null;
            for (TabPagerAdapter.TabInfo _tab : mTabs) {
                if (_tab.position == position) {
                    tab = _tab;
                    break;
                }
            }
            if (tab != null) {
                list.add(tab);
            }
        }
        return list;
    }

    /**
     * Treats the strip child at index tab.position as that tab's view; missing children are
     * skipped, and invalidate redraws the layout with the new states.
     */
    public final void refreshTabStates() {
        for (TabPagerAdapter.TabInfo tab : mTabs) {
            View tabView = mTabLayout.tabStrip.getChildAt(tab.position);
            if (tabView != null) {
                tabView.setEnabled(tab.enabled);
            }
        }
        mTabLayout.invalidate();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Opens FactoryActivity, which is given the basket fragment's class name and nav_type 1,
        // and waits for its result under REQUEST_CODE_OPEN_BASKET.
        if (itemId == R.id.menuItem_basket) {
            Intent intent = new Intent(this, FactoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("class_name", DeliveryBasketFragment.class.getName());
            intent.putExtras(bundle);
            intent.putExtra("nav_type", 1);
            startActivityForResult(intent, REQUEST_CODE_OPEN_BASKET);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        // The basket result goes only to entry 2 of the adapter's fragments, and only if that
        // fragment exists and is added; otherwise it is dropped.
        if (requestCode == REQUEST_CODE_OPEN_BASKET) {
            Fragment fragment = mTabsAdapter.fragments.get(2);
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the current page and the tab list, which onCreate reads back.
        outState.putInt(KEY_CURRENT_TAB, mViewPager.getCurrentItem());
        outState.putParcelableArrayList(KEY_TABS, mTabs);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.transfer_new, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Undoes the EventBus registration made in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Creates each tab's fragment by position: 0 devices, 1 subscriber, 2 period, 3 ready screen.
     * Each fragment gets a class_name argument holding its own class name, and any other position
     * throws IllegalArgumentException.
     */
    public static final class TabsPagerAdapter extends TabPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final BaseFragment createFragment(int position) {
            switch (position) {
                case 0: {
                    DeliveryDevicesFragment fragment = new DeliveryDevicesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", DeliveryDevicesFragment.class.getName());
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case 1: {
                    DeliverySubscriberFragment fragment = new DeliverySubscriberFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", DeliverySubscriberFragment.class.getName());
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case 2: {
                    DeliveryPeriodFragment fragment = new DeliveryPeriodFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", DeliveryPeriodFragment.class.getName());
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case 3: {
                    NewAppDevicesReadyFragment fragment = new NewAppDevicesReadyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", NewAppDevicesReadyFragment.class.getName());
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
            throw new IllegalArgumentException("Unknown position = " + position);
        }
    }
}
