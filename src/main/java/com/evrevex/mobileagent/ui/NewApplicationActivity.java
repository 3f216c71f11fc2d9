/*
 * Hosts the new-order screen. Its four tabs (services, config, subscriber and summary) sit in a
 * pager that cannot be swiped, and each tab's enabled and selected flags are kept in the tabs list
 * and pushed to the tab layout. The presenter sends TabStates through showData, which updates
 * those flags, redraws the tabs, and shows or dismisses an error snackbar. The tab list and
 * current tab are saved in the instance bundle, and the repository's order is written to storage.
 * Dependencies are taken from AppComponentHolder before super.onCreate, and eventBus2 is
 * registered after setup and unregistered in onDestroy.
 */
package com.evrevex.mobileagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import com.evrevex.mobileagent.R;
import intents.FragmentIntents;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.ui.feature.summary.SummaryFragment;
import com.evrevex.mobileagent.ui.tool.NoSwipeBehavior;
import com.evrevex.mobileagent.ui.widget.CustomViewPager;
import com.evrevex.mobileagent.ui.widget.FixedTabLayout;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import model.values.IdHolder;
import javax.inject.Provider;
import app.list.TabPagerAdapter;
import app.repository.ApplicationRepository;
import state.TabStates;
import theme.ThemeController;
import app.ui.AppProperties;
import app.ui.BaseFragment;
import app.ui.NewApplicationView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class NewApplicationActivity extends BaseDrawerActivity implements
        NewApplicationView {

    @InjectPresenter
    NewApplicationPresenter presenter;

    public FixedTabLayout tabLayout;
    public ApplicationPagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public ArrayList<TabPagerAdapter.TabInfo> tabs;
    public Snackbar snackbar;
    public View rootView;
    public ThemeController themeController;
    public Provider presenterProvider2;
    public org.greenrobot.eventbus.EventBus eventBus2;

    @Override
    public final String getScreenName() {
        return "order_create";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_new_application;
    }

    @Override
    public final NavItem.ItemType getCurrentItemType() {
        return NavItem.ItemType.INVALID;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected by hand before the base activity is created.
        AppComponent component = AppComponentHolder.component;
        tracker = component.analyticsProvider.get();
        connectivityState = component.sessionManagerProvider.get();
        eventBus = component.navigatorProvider.get();
        presenterProvider = component.navDrawerPresenterProvider;
        themeController = component.themeControllerProvider.get();
        // The presenter binder reads presenterProvider2 when it builds the presenter, so it must
        // be assigned before super.onCreate runs.
        presenterProvider2 = component.fixedLineApplicationPresenterProvider;
        eventBus2 = component.eventBusProvider.get();
        super.onCreate(savedInstanceState);
        // If the base activity decided to finish during its own onCreate, the rest of the setup is
        // skipped.
        if (isFinishing()) {
            return;
        }

        eventBus2.register(this);
        rootView = findViewById(R.id.root_view);

        themeController.applyTheme(this, false);

        // On a fresh start the four tabs are built with positions 0 to 3, and only the first is
        // built with its flag set. showData and createFragment rely on these same position
        // numbers.
        if (savedInstanceState == null) {
            tabs = new ArrayList<>();
            tabs.add(new TabPagerAdapter.TabInfo(0, R.drawable.tab_services_selector, getString(R.string.tab_services), true));
            tabs.add(new TabPagerAdapter.TabInfo(1, R.drawable.tab_config_selector, getString(R.string.tab_config), false));
            tabs.add(new TabPagerAdapter.TabInfo(2, R.drawable.tab_subscriber_selector, getString(R.string.tab_subscriber), false));
            tabs.add(new TabPagerAdapter.TabInfo(3, R.drawable.tab_summary_selector, getString(R.string.tab_summary), false));
        } else {
            // On recreation the list comes back from the "tabs" entry written in
            // onSaveInstanceState, so each tab keeps its flags.
            tabs = savedInstanceState.getParcelableArrayList("tabs");
        }

        pagerAdapter = new ApplicationPagerAdapter(getSupportFragmentManager());
        // Tabs are added in list order, so list index and tab position stay aligned, and the
        // adapter is notified before the pager receives it.
        for (TabPagerAdapter.TabInfo tab : tabs) {
            pagerAdapter.addTab(tab);
        }
        pagerAdapter.notifyDataSetChanged();

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // Swiping is turned off, so the page changes only through the tab layout, the IdHolder
        // event or a restored index.
        viewPager.setSwipeable(false);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (FixedTabLayout) findViewById(R.id.tab_layout);
        tabLayout.tabLayoutResId = R.layout.view_tab_indicator;
        tabLayout.tabTitleResId = android.R.id.text1;
        tabLayout.tabIconResId = android.R.id.icon;
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);

        // The saved tab is restored only once the adapter is attached, so the index can refer to
        // an existing page. Passing false skips the scroll animation.
        if (savedInstanceState != null) {
            int currentTab = savedInstanceState.getInt("current_tab");
            viewPager.setCurrentItem(currentTab, false);
        }

        // Pushes the flags to the tab layout now. This matters on recreation, when the restored
        // flags differ from the defaults.
        refreshTabs();

        String title;
        Intent intent = getIntent();
        // The caller can set the title through EXTRA_TITLE; without it, the default title string
        // is used.
        if (intent != null && intent.hasExtra(Intent.EXTRA_TITLE)) {
            title = intent.getStringExtra(Intent.EXTRA_TITLE);
        } else {
            title = getString(R.string.title_select_tariff_plan);
        }

        if (toolbar != null) {
            toolbar.setTitle(title);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }

        // A zero animation for both sides makes this screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Finds the tab by its position field rather than its list index, and does nothing if no tab
     * matches. For example, a StateModel with disabled=false and checked=true leaves that tab
     * enabled and selected. Only the model changes here; refreshTabs must run afterwards to show
     * the change.
     */
    public final void updateTabState(StateModel tabState, int tabPosition) {
        TabPagerAdapter.TabInfo tabItem = null;
        for (TabPagerAdapter.TabInfo tab : tabs) {
            if (tab.position == tabPosition) {
                tabItem = tab;
                break;
            }
        }
        if (tabItem != null) {
            tabItem.enabled = !tabState.disabled;
            tabItem.selected = tabState.checked;
        }
    }

    /**
     * Sends every tab's flags to the layout, then invalidates it so the new states are drawn.
     */
    public final void refreshTabs() {
        for (TabPagerAdapter.TabInfo tab : tabs) {
            tabLayout.updateTabState(tab.position, tab.enabled, tab.selected);
        }
        tabLayout.invalidate();
    }

    @Override
    public final void showData(TabStates tabStates) {
        // Each state is mapped to its fixed tab position: services 0, config 1, subscriber 2 and
        // summary 3.
        updateTabState(tabStates.services, 0);
        updateTabState(tabStates.config, 1);
        updateTabState(tabStates.subscriber, 2);
        updateTabState(tabStates.summary, 3);
        refreshTabs();

        // A non-empty message shows an indefinite snackbar that cannot be swiped away and whose
        // action goes through NoInternetClickListener. An empty or null message dismisses the last
        // snackbar shown, if there is one.
        if (JsonStringUtils.isNotEmpty(tabStates.errorMessage)) {
            snackbar = ViewUtils.makeSnackbar(rootView, tabStates.errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setBehavior(new NoSwipeBehavior())
                    .setAction(R.string.goto_offline, new NoInternetClickListener(this));
            snackbar.show();
        } else if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment.fromBuilder(builder).show(getSupportFragmentManager(), "MessageDialog");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the total screen go to the subscriber tab.
        if (requestCode == 234) {
            // Index 2 is the subscriber tab. Its fragment may not exist yet, or may not be
            // attached, so both cases are checked before the result is forwarded.
            Fragment fragment = pagerAdapter.fragments.get(2);
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_application, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opens FactoryActivity to host TotalFragment with nav_type 1, and waits for a result
        // under 234. Any other item goes to the base class, and only this branch returns true
        // directly.
        if (itemId == R.id.action_config) {
            Class<TotalFragment> fragmentClass = TotalFragment.class;
            Intent intent = new Intent(this, FactoryActivity.class);
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(fragmentClass, bundle, "class_name", intent, bundle);
            intent.putExtra("nav_type", 1);
            startActivityForResult(intent, 234);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Before the bundle is filled, the repository's current order is written to its storage
        // under the "order" key.
        ApplicationRepository repository = presenter.applicationRepository;
        NewApplication order = repository.application;
        repository.storage.write(order, "order");
        outState.putInt("current_tab", viewPager.getCurrentItem());
        outState.putParcelableArrayList("tabs", tabs);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        // The theme and the event bus subscription are released before the base activity is torn
        // down, which mirrors the setup in onCreate.
        themeController.releaseTheme(this);
        eventBus2.unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(IdHolder event) {
        // Moves to the tab after the event's id, without animation. For example, id 1 selects tab
        // 2.
        int tabToScrollTo = event.id + 1;
        viewPager.setCurrentItem(tabToScrollTo, false);
    }

    /**
     * Builds each tab's fragment from its position, matching the four tabs built in onCreate.
     */
    public static final class ApplicationPagerAdapter extends TabPagerAdapter {

        public ApplicationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /** A tab's fragment by its class name (the tabs' screens are brought into the build by other parts). */
        public static BaseFragment byClassName(String className) {
            // The class needs a public no-argument constructor. Reflection failures are rethrown
            // as IllegalStateException, while a class that is not a BaseFragment fails at the
            // cast.
            try {
                return (BaseFragment) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public final BaseFragment createFragment(int position) {
            // Positions 0 to 2 are created by name and carry that name under "class_name".
            // Position 3 is a SummaryFragment given title_res_id 0 and AppProperties.EMPTY. Any
            // other position throws.
            if (position == 0) {
                BaseFragment fragment = byClassName("com.evrevex.mobileagent.ui.feature.services.ServicesRootFragment");
                Bundle bundle = new Bundle();
                bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.services.ServicesRootFragment");
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                BaseFragment fragment = byClassName("com.evrevex.mobileagent.ui.feature.config.ConfigRootFragment");
                Bundle bundle = new Bundle();
                bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.config.ConfigRootFragment");
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 2) {
                BaseFragment fragment = byClassName("com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootFragment");
                Bundle bundle = new Bundle();
                bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootFragment");
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 3) {
                AppProperties appProps = AppProperties.EMPTY;
                SummaryFragment fragment = new SummaryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("title_res_id", 0);
                bundle.putParcelable("app_props", appProps);
                bundle.putString("class_name", SummaryFragment.class.getName());
                fragment.setArguments(bundle);
                return fragment;
            } else {
                throw new IllegalArgumentException("Unknown position = " + position);
            }
        }
    }
}
