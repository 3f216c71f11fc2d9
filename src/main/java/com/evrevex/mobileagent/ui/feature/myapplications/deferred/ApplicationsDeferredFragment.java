/*
 * Shows the deferred applications list and its toolbar search. The fragment takes its presenter
 * provider from the app component and starts a forced reload when the view is ready. The presenter
 * then drives the list through the data, loading, error and empty callbacks. Search typing is
 * delayed by 100 ms and handed to DeferredSearchRunnable, and the query and open state survive
 * recreation through the saved state. An item menu tap looks up the product in the presenter's
 * orders and shows its status in a popup anchored to the tapped view; back press or destroy closes
 * that popup.
 */
package com.evrevex.mobileagent.ui.feature.myapplications.deferred;

import app.ui.ApplicationDetailScreen;
import app.ui.ApplicationDeviceScreen;
import app.ui.BaseFragment;
import app.talveren.DeferredApplicationsView;
import app.myapplications.StatusInfo;
import javax.inject.Provider;
import lce.LceController;
import app.di.AppComponent;
import app.AppComponentHolder;
import app.navigation.MainNavigator;
import app.navigation.Router;
import app.ui2.DividerItemDecoration;
import app.widget.controls.StatusPopupFactory;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.model.db.entity.ProductEntity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class ApplicationsDeferredFragment extends BaseFragment implements DeferredApplicationsView {

    @InjectPresenter
    ApplicationsDeferredPresenter presenter;

    public LceController stateController;

    public MyApplicationsAdapter adapter;

    public PopupWindow popupWindow;
    /**
     * The view from the last item menu tap; showStatusInfo anchors the popup to it and does
     * nothing while it is null.
     */
    public View anchorView;
    /**
     * Only the latest error snackbar is kept, so a new message dismisses the old one first.
     */
    public Snackbar snackbar;
    /**
     * Each of the five state callbacks below hides it.
     */
    public View loadingView;

    /**
     * True while the search action view is expanded; it is saved and restored so the search
     * reopens after recreation.
     */
    public boolean searchOpened;
    public String searchQuery = "";
    /**
     * When true, the next query-text change is swallowed once, so restoring the search text does
     * not start a search.
     */
    public boolean ignoreQueryChange;
    /**
     * Handler used to delay searches; any pending runnables are cleared before each new one is
     * posted.
     */
    public final Handler searchHandler = new Handler();

    /**
     * Filled in hasPresenter and read by the generated presenter binder to create the presenter.
     */
    public Provider rootPresenterProvider;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.analyticsProvider.get();
        MainNavigator mainNavigator = component.mainNavigatorProvider.get();
        rootPresenterProvider = component.applicationsDeferredPresenterProvider;
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.navigation_applications_deferred;
    }

    @Override
    public final void onViewReady() {
        // Passing true makes the presenter fetch from the network only and show the refresh
        // indicator instead of the full loading state.
        presenter.loadOrders(true);
    }

    @Override
    public final void showData(String searchQuery, List data) {
        adapter.updateItems(searchQuery, data);
        ViewUtils.setVisible(loadingView, false);
    }

    @Override
    public final void showLoading() {
        stateController.showLoading();
        ViewUtils.setVisible(loadingView, false);
    }

    @Override
    public final void showError() {
        stateController.showError();
        ViewUtils.setVisible(loadingView, false);
    }

    @Override
    public final void showEmpty() {
        stateController.showEmpty();
        ViewUtils.setVisible(loadingView, false);
    }

    @Override
    public final void showEmptySearchResult() {
        stateController.showEmpty();
        ViewUtils.setVisible(loadingView, false);
    }

    @Override
    public final void showErrorMessage(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    @Override
    public final void showStatusInfo(StatusInfo statusInfo) {
        // Only an item menu tap sets the anchor, so without one there is nothing to drop the popup
        // from.
        if (anchorView == null) {
            return;
        }

        // A popup that is already showing is closed, so at most one status popup is visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = StatusPopupFactory.create(requireContext(), statusInfo.title, statusInfo.text);
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.TOP | Gravity.START);
    }

    @Override
    public final boolean isBackPressHandled() {
        // An open status popup consumes the back press and closes; with none open, false leaves
        // the press unhandled here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_query");
            searchOpened = savedInstanceState.getBoolean("search_opened");
            if (searchOpened) {
                // Restoring an open search writes the saved text back into the SearchView, and
                // this flag keeps that change from starting a search.
                ignoreQueryChange = true;
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.my_applications, menu);
        ignoreQueryChange = true;

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search view fill the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchOpened = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchOpened = false;
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ViewUtils.hideKeyboard(requireActivity());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Changes that arrive after the state is saved, or while the fragment is not
                // resumed, are ignored and reported as not handled.
                if (!isStateSaved && isResumed()) {
                    // the first change after the menu is created restores the query and is skipped
                    if (ignoreQueryChange) {
                        ignoreQueryChange = false;
                        return false;
                    }

                    // Text equal to the current query starts nothing, so setting the same text
                    // again costs no search.
                    if (!query.equals(searchQuery)) {
                        searchQuery = query;
                        // Delays the search: any pending search is dropped and the new one runs
                        // 100 ms later, so typing "abc" quickly posts three runnables, but only
                        // the one for "abc" runs.
                        searchHandler.removeCallbacksAndMessages(null);
                        searchHandler.postDelayed(new DeferredSearchRunnable(ApplicationsDeferredFragment.this, query), 100);
                        return true;
                    }
                }
                return false;
            }
        });
        // Returning false lets the SearchView close as usual.
        searchView.setOnCloseListener(() -> false);

        if (searchOpened) {
            searchItem.expandActionView();
            // With false as the second argument the text is only filled in, not submitted; the
            // resulting change is the one that ignoreQueryChange skips.
            searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_my_applications, container, false);
        adapter = new MyApplicationsAdapter(requireContext());
        adapter.itemListener = new MyApplicationsAdapter.ItemListener() {
            @Override
            public void onPositionClick(int position) {}

            @Override
            public void onOrderClick(OrderModel order) {
                Router router = presenter.router;
                // Service orders open the detail screen with its second argument set to true;
                // every other order type opens the device screen; both screens take the id as a
                // string.
                if (order.getOrderType() == OrderType.SERVICE) {
                    router.navigateTo(new ApplicationDetailScreen(String.valueOf(order.getId()), true));
                    return;
                }
                router.navigateTo(new ApplicationDeviceScreen(String.valueOf(order.getId())));
            }

            @Override
            public void onItemMenuClick(View view, OrderModel order, String orderId) {
                anchorView = view;
                // The menu's order id is parsed and matched against the products of the
                // presenter's loaded orders, and the first order that holds a product with that id
                // wins; an unparseable id, no loaded orders or no match shows nothing.
                Long parsedOrderId = PluralUtils.parseLong(orderId);
                ProductEntity product = null;
                if (parsedOrderId != null && CollectionUtils.isNotEmpty(presenter.orders)) {
                    for (OrderEntity orderEntity : presenter.orders) {
                        product = orderEntity.getProductByOrderId(parsedOrderId);
                        if (product != null) {
                            break;
                        }
                    }
                }
                if (product != null) {
                    // This goes through the presenter's view state and ends in showStatusInfo
                    // here, which uses the anchorView stored above.
                    presenter.getViewState().showStatusInfo(presenter.dataMapper.mapStatusInfo(product, presenter.orderInfo));
                }
            }
        };

        loadingView = view.findViewById(R.id.loadingAnimationView);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);


        // The adapter itself serves as the inset and drawable provider for the list dividers.
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.adapter = adapter;
        builder.drawableRes = R.drawable.decoration_base_list;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(builder);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View emptyView = view.findViewById(R.id.emptyView);
        View navigation = view.findViewById(R.id.navigationView);
        View emptySearchText = view.findViewById(R.id.emptyViewSearch);
        // Switches among the list, the empty view, the navigation view and the empty-search text
        // for the loading, content and empty states.
        stateController = new LceController(recyclerView, emptyView, navigation, emptySearchText);
        stateController.setAdapter(adapter);

        initSwipeRefresh(view);

        MultiSwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.srl_layout_list_refresh);
        swipeRefreshLayout.setSwipeableChildren(R.id.recyclerView, R.id.emptyViewSearch, R.id.navigationView);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the snackbar and the popup so neither outlives the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putString("search_query", searchQuery);
        outState.putBoolean("search_opened", searchOpened);
        super.onSaveInstanceState(outState);
    }
}
