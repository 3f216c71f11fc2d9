/*
 * Screen that lists orders prepared by MyApplicationsPresenter and routes clicks from the list,
 * the options menu and the footer back to that presenter. hasPresenter pulls the dependencies from
 * the global component, including the provider the generated binder uses to create the presenter.
 * The presenter drives the screen only through the StatusView methods here, and each of those
 * hides the progress view. The search box, the filters menu item and a preference listener all end
 * in a presenter reload. Whether the search is open, and its text, survive recreation through the
 * saved instance state.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import app.navigation.Router;

import app.ui.ApplicationDetailScreen;
import app.ui.ApplicationDeviceScreen;
import app.ui.BaseFragment;
import app.ui.FragmentScreen;
import app.ui.OrdersFilterFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import app.di.AppComponent;
import app.AppComponentHolder;
import app.config2.ServerMockPrefs;
import app.navigation.MainNavigator;
import app.widget.controls.StatusPopupFactory;
import app.ui2.DividerItemDecoration;
import app.repository.NotificationRepository;
import app.myapplications.StatusInfo;
import app.myapplications.StatusView;
import lce.LceController;
import javax.inject.Provider;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.model.db.entity.ProductEntity;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.DateRange;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.NumberUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class MyApplicationsFragment extends BaseFragment implements StatusView {

    /**
     * Read in onCreateView: when isMockEnabled is true, the clear-cache, clear-all and
     * new-transfer controls are hidden.
     */
    public ServerMockPrefs accessRights;
    public MainNavigator router;
    /**
     * Provider for the presenter, set in hasPresenter and read by the binder's providePresenter.
     */
    public Provider notifier;

    @InjectPresenter
    MyApplicationsPresenter presenter;

    public MyApplicationsAdapter adapter;

    /**
     * Kept from onPrepareOptionsMenu so that a list click can collapse an open search; it stays
     * null until the menu has been prepared.
     */
    public Menu optionsMenu;
    public View progressView;
    public LceController stateController;
    public Snackbar snackbar;
    /**
     * At most one status popup is kept: showStatusInfo dismisses the previous one before creating
     * another, and back presses and onDestroy close it.
     */
    public PopupWindow statusPopup;
    /**
     * The row view the status popup drops down from, stored by the item-menu click before the
     * presenter calls showStatusInfo.
     */
    public View anchorView;
    /**
     * The last query sent for search. onQueryTextChange compares against it so that unchanged text
     * starts no new search; it is saved and restored with the instance state.
     */
    public String searchQuery = "";
    public boolean searchOpened;
    /**
     * Set only when the state is restored with the search open, so that the change fired by
     * setQuery while the menu is rebuilt is swallowed.
     */
    public boolean skipNextQuery;
    /**
     * Debounces the search: each new text cancels any pending runnable and posts its own 100 ms
     * later, so typing a and then b quickly runs only the search for ab.
     */
    public final Handler searchHandler = new Handler();

    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly, so an
     * unreferenced listener could be collected and stop firing. It is registered in onAttach and
     * unregistered in onDetach.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Only the orders filter key triggers a reload, and that reload may use the
                    // cache; every other preference change is ignored.
                    if ("pref_search_filters_orders".equals(key)) {
                        presenter.loadOrders(false);
                    }
                }
            };

    @Override
    public final void showData(String searchQuery, List items) {
        // The query goes to the adapter together with the items.
        adapter.updateItems(searchQuery, items);
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public final void showLoading() {
        stateController.showLoading();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public final void showEmpty() {
        stateController.showEmpty();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public final void showEmptySearchResult() {
        // Drawn the same as a plain empty list; the presenter picks this one when a query is set
        // or the deferred count is nonzero.
        stateController.showEmpty();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public final void showError() {
        stateController.showError();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public final void showErrorMessage(String message) {
        // Dismissing the old snackbar first keeps only one on screen; requireView throws if the
        // view is already gone.
        if (snackbar != null) snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showStatusInfo(StatusInfo statusInfo) {
        // Without an anchor stored by an item-menu click, nothing is shown.
        if (anchorView != null) {
            if (statusPopup != null && statusPopup.isShowing()) {
                statusPopup.dismiss();
            }
            statusPopup = StatusPopupFactory.create(requireContext(), statusInfo.title, statusInfo.text);
            statusPopup.showAsDropDown(anchorView, 0, 0, Gravity.TOP | Gravity.START);
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.drawer_item_applications;
    }

    @Override
    public final boolean isBackPressHandled() {
        // A back press first closes the status popup and consumes the press; with no popup open it
        // returns false and leaves the press to the caller.
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewReady() {
        MyApplicationsPresenter presenter = this.presenter;
        // Passing true means network only, with the refreshing indicator, unlike the cache-first
        // load in the presenter's onFirstViewAttach.
        presenter.loadOrders(true);
        NotificationRepository repository = presenter.userInteractor.notificationRepository;
        // Notifications are loaded for the repository's default period alongside the orders.
        DateRange range = NotificationRepository.Companion.getDefaultPeriod();
        repository.loadNotifications(false, range.getStart(), range.getEnd());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote, so the search box can be reopened with its
            // text in onCreateOptionsMenu.
            searchQuery = savedInstanceState.getString("search_query");
            searchOpened = savedInstanceState.getBoolean("search_opened");
            if (searchOpened) {
                skipNextQuery = true;
            }
        }
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_applications, menu);

        MenuItem filtersItem = menu.findItem(R.id.action_filters);
        // The filter icon is tinted only when the saved filter differs from OrdersFilter.DEFAULT,
        // which shows in the bar that a filter is active.
        if (OrdersFilter.DEFAULT.equals(FilterPrefs.loadOrdersFilter(getActivity()))) {
            //noinspection deprecation
            filtersItem.getIcon().clearColorFilter();
        } else {
            //noinspection deprecation
            filtersItem.getIcon().setColorFilter(getResources().getColor(R.color.blue_action),
                    PorterDuff.Mode.SRC_ATOP);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search take the full width of the bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Tracks whether the search is open so onSaveInstanceState can store it; both callbacks
        // return true so the expand or collapse goes ahead.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchOpened = false;
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchOpened = true;
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since the search already runs on each
                // change; returning false leaves the SearchView's own submit handling in place.
                ViewUtils.hideKeyboard(requireActivity());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Changes made while the state is saved or the fragment is not resumed are
                // dropped, so no search is posted around recreation.
                if (!isStateSaved && isResumed()) {
                    // the first change after restoring the state only repeats the saved query
                    if (skipNextQuery) {
                        skipNextQuery = false;
                        return false;
                    }
                    // Returning true marks the change as handled; unchanged text and skipped
                    // changes return false.
                    if (!newText.equals(searchQuery)) {
                        searchQuery = newText;
                        searchHandler.removeCallbacksAndMessages(null);
                        searchHandler.postDelayed(new MyApplicationsSearchRunnable(MyApplicationsFragment.this, newText), 100);
                        return true;
                    }
                }
                return false;
            }
        });
        // Returning false keeps the SearchView's own close behaviour.
        searchView.setOnCloseListener(() -> false);
        // Reopens a restored search. setQuery with false does not submit, and the text change it
        // fires is swallowed by skipNextQuery.
        if (searchOpened) {
            searchItem.expandActionView();
            searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applications, container, false);

        // The listener routes three kinds of click: alert and chips by id, the item menu to the
        // status popup, and an order row to a details screen.
        adapter = new MyApplicationsAdapter(requireContext());
        adapter.itemListener = new MyApplicationsAdapter.ItemListener() {
            @Override
            public void onPositionClick(int id) {
                // An open search is collapsed before the click is handled.
                if (optionsMenu != null) {
                    MenuItem searchItem = optionsMenu.findItem(R.id.action_search);
                    if (searchItem != null && searchItem.isActionViewExpanded()) {
                        searchItem.collapseActionView();
                    }
                }
                MyApplicationsPresenter presenter = MyApplicationsFragment.this.presenter;
                MainNavigator navigator = presenter.errorMessageFactory;
                // Ids 100, 101 and 102 are the click ids the presenter attaches to the offline
                // alert and the two chips in showOrders. The deferred and offline lists are opened
                // by class name in the fragment host, so they needn't be built with this screen; the
                // host's bar carries their title, back arrow and search.
                if (id == 101) {
                    navigator.navigateTo(new FragmentScreen(new Intent().putExtra("class_name", "com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredFragment").putExtra("toolbar", true), null));
                    return;
                }
                if (id == 102) {
                    navigator.navigateTo(new FragmentScreen(new Intent().putExtra("class_name", "com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersFragment").putExtra("toolbar", true), null));
                    return;
                }
                // After offline mode is switched off, onOfflineModeSet runs on the UI thread
                // whatever the outcome; any other id is ignored.
                if (id == 100) {
                    presenter.orderInfoInteractor.setOfflineMode(false)
                            .continueWith(presenter::onOfflineModeSet, Task.UI_THREAD_EXECUTOR, null);
                }
            }

            @Override
            public void onItemMenuClick(View anchor, OrderModel order, String clickIdForInternetOrder) {
                anchorView = anchor;
                MyApplicationsPresenter presenter = MyApplicationsFragment.this.presenter;
                // The id string is parsed to a Long. If it does not parse, or the presenter holds
                // no orders, product stays null and no popup appears.
                Long orderId = NumberUtils.parseLong(clickIdForInternetOrder);
                ProductEntity product = null;
                if (orderId != null && CollectionUtils.isNotEmpty(presenter.orders)) {
                    // The first order holding a product with that order id wins, and the search
                    // stops there.
                    for (OrderEntity entity : presenter.orders) {
                        product = entity.getProductByOrderId(orderId);
                        if (product != null) {
                            break;
                        }
                    }
                }
                if (product != null) {
                    // Goes through the view state, which calls back into showStatusInfo here with
                    // the anchor stored above.
                    presenter.getViewState().showStatusInfo(
                            presenter.settingsInteractor.mapStatusInfo(product, presenter.orderInfo));
                }
            }

            @Override
            public void onOrderClick(OrderModel order) {
                MyApplicationsPresenter presenter = MyApplicationsFragment.this.presenter;
                OrderType type = order.getOrderType();
                Router navigator = presenter.errorMessageFactory;
                // Service orders open the detail screen with the id as a string and false; every
                // other type, null included, opens the device screen.
                if (type == OrderType.SERVICE) {
                    navigator.navigateTo(new ApplicationDetailScreen(String.valueOf(order.getId()), false));
                    return;
                }
                navigator.navigateTo(new ApplicationDeviceScreen(String.valueOf(order.getId())));
            }
        };

        progressView = view.findViewById(R.id.a_fragment_progress);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.a_fragment_list);
        // The decoration draws the gradient divider and is given the adapter as well as the
        // context.
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.drawableRes = R.drawable.divider_gradient_8dp_ui;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View errorView = view.findViewById(R.id.a_fragment_list_error_container);
        View emptyView = view.findViewById(R.id.a_fragment_list_empty_container);
        View footerView = view.findViewById(R.id.a_fragment_list_footer);
        // The controller switches between the list and the error and empty containers for
        // showLoading, showEmpty and showError; its second view argument is null.
        stateController = new LceController(recyclerView, null, errorView, emptyView);
        stateController.setAdapter(adapter);

        initSwipeRefresh(view);
        MultiSwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.srl_layout_list_refresh);
        // Swipe to refresh works from the footer and the empty container as well as from the list.
        swipeRefreshLayout.setSwipeableChildren(R.id.a_fragment_list, R.id.a_fragment_list_footer,
                R.id.a_fragment_list_empty_container);

        View clearCacheButton = footerView.findViewById(R.id.my_applications_btn_clear_cache);
        // The footer buttons work only outside mock mode and are hidden when it is on.
        clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
        ViewUtils.setVisible(clearCacheButton, !accessRights.isMockEnabled);

        View clearAllButton = footerView.findViewById(R.id.my_applications_btn_clear_all);
        clearAllButton.setOnClickListener(new ClearAllClickListener(this));
        ViewUtils.setVisible(clearAllButton, !accessRights.isMockEnabled);

        View newTransferView = view.findViewById(R.id.my_applications_new_transfer);
        // The new-transfer view shares the clear-all action: it clears the delivery application
        // data and opens the new-transfer screen.
        newTransferView.setOnClickListener(new ClearAllClickListener(this));
        ViewUtils.setVisible(newTransferView, !accessRights.isMockEnabled);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filters: {
                // The tag check stops repeated taps from stacking a second filters fragment, and
                // the back stack entry lets back remove it.
                if (getParentFragmentManager().findFragmentByTag("SearchFiltersFragment") == null) {
                    OrdersFilterFragment filtersFragment = new OrdersFilterFragment();
                    FragmentManager fragmentManager = getParentFragmentManager();
                    fragmentManager.beginTransaction()
                            .setTransition(4099)
                            .add(2131296742, filtersFragment, "SearchFiltersFragment")
                            .addToBackStack(null)
                            .commit();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Stored for onPositionClick, which needs the search item to collapse it.
        optionsMenu = menu;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The snackbar and the popup are closed so that neither outlives the fragment.
        if (snackbar != null) snackbar.dismiss();
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Removes the same listener instance that onAttach registered.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written before super, into the bundle that onCreate reads back on recreation.
        outState.putString("search_query", searchQuery);
        outState.putBoolean("search_opened", searchOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Dependencies come from the global component. notifier must be set here before the binder
        // asks for a presenter, because providePresenter calls notifier.get().
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.accessRights = component.appConfigProvider.get();
        this.router = component.mainNavigatorProvider.get();
        this.notifier = component.ordersPresenterProvider;
        return true;
    }
}
