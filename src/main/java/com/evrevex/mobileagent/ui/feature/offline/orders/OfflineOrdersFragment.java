/*
 * Shows the orders stored offline, with search, pull-to-refresh and a status popup per item.
 * hasPresenter wires dependencies from the app component, Moxy then injects the presenter, and
 * onViewReady asks it to load orders. The presenter calls back through the OfflineOrdersView
 * methods to switch the list between loading, content, empty and error states. Search text changes
 * are debounced through searchHandler into SearchRunnable, while searchQuery and searchOpened
 * survive recreation through the saved state bundle. Item clicks look up the matching OrderOffline
 * in the presenter's orders list, then either open details or show a status popup anchored to the
 * clicked view.
 */
package com.evrevex.mobileagent.ui.feature.offline.orders;

import app.AppComponentHolder;

import lce.LceController;

import javax.inject.Provider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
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

import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import app.widget.controls.StatusPopupFactory;
import app.myapplications.StatusInfo;
import app.offline.OfflineOrdersView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.Iterator;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class OfflineOrdersFragment extends BaseFragment implements OfflineOrdersView {
    public MyApplicationsAdapter adapter;
    /**
     * View that the status popup drops down from. It is set by the last item menu click and stays
     * null until then.
     */
    public View anchorView;
    public LceController listController;
    @InjectPresenter
    OfflineOrdersPresenter presenter;
    /**
     * Only the provider is kept here; the presenter binder calls get() on it when Moxy needs a
     * presenter instance.
     */
    public Provider presenterProvider;
    public View progressView;
    /**
     * Last query handed to the search. It starts empty and is restored from saved state, so a
     * change to identical text is ignored.
     */
    public String searchQuery = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays pending searches
     * and lets them be cancelled.
     */
    public final Handler searchHandler = new Handler();
    public boolean searchOpened;
    /**
     * When true, exactly one following query-text callback is swallowed and the flag is cleared.
     */
    public boolean skipNextSearch;
    public Snackbar snackbar;
    public PopupWindow statusPopup;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        appComponent.navigatorProvider.get();
        // Assigned here so the presenter binder can obtain the presenter after this method returns
        // true.
        this.presenterProvider = appComponent.offlineOrdersPresenterProvider;
        return true;
    }

    @Override
    public void showStatusInfo(StatusInfo info) {
        // Without an anchor from an earlier item menu click, there is nothing to attach the popup
        // to, so the call does nothing.
        if (this.anchorView != null) {
            // A popup still on screen is dismissed first, so only one status popup is visible at a
            // time.
            PopupWindow popupWindow = this.statusPopup;
            if (popupWindow != null && popupWindow.isShowing()) {
                this.statusPopup.dismiss();
            }
            this.statusPopup = StatusPopupFactory.create(requireContext(), info.title, info.text);
            // Gravity.TOP | Gravity.START
            this.statusPopup.showAsDropDown(this.anchorView, 0, 0, 8388659);
        }
    }

    @Override
    public void onViewReady() {
        this.presenter.loadOrders(true);
    }

    @Override
    public void showContent() {
        // Each state method updates the list controller and also sets the separate progress bar,
        // keeping the two indicators consistent.
        this.listController.showContent();
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public void showError() {
        this.listController.showError();
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public void showErrorMessage(String m) {
        // The previous snackbar is dismissed so that messages replace each other rather than
        // stack.
        Snackbar s = this.snackbar;
        if (s != null) {
            s.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(requireView(), m, 0);
        this.snackbar.show();
    }

    @Override
    public void launchDetails(long orderId) {
        // Details open in BottomSheetActivity, which receives the fragment class to host and the
        // order id as extras. The receiving side must read the same keys.
        Intent intent = new Intent(getActivity(), BottomSheetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        bundle.putString("class_name", OfflineOrderDetailsFragment.class.getName());
        ArgumentsBuilder builder = ArgumentsBuilder.of(bundle);
        builder.withoutTitle();
        // The builder's arguments, not the original bundle, go into the intent, so the no-title
        // setting applied above is included.
        intent.putExtras((Bundle) builder.arguments);
        startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_server_orders;
    }

    @Override
    public void showData(String q, List orders) {
        // The adapter receives the active query together with the orders, and the progress bar is
        // hidden once data arrives.
        this.adapter.updateItems(q, orders);
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the search state on recreation. If search was open, skipNextSearch makes the
        // query-change callback raised when the menu re-expands search and refills the text start
        // no new search.
        if (savedInstanceState != null) {
            this.searchQuery = savedInstanceState.getString("search_query");
            this.searchOpened = savedInstanceState.getBoolean("search_opened");
            if (this.searchOpened) {
                this.skipNextSearch = true;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        // Set before the view is expanded and its text refilled below, so the text-change callback
        // those steps can raise is consumed instead of searching.
        this.skipNextSearch = true;
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search view stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Tracks whether search is expanded, so onSaveInstanceState can record it.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem mi) {
                OfflineOrdersFragment.this.searchOpened = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem mi) {
                OfflineOrdersFragment.this.searchOpened = false;
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because searching already happens on text
                // change. Returning false leaves default handling to the SearchView.
                ViewUtils.hideKeyboard(OfflineOrdersFragment.this.requireActivity());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Changes that arrive after state is saved or while the fragment is not resumed
                // never start a search.
                if (OfflineOrdersFragment.this.isStateSaved || !isResumed()) {
                    return false;
                }
                if (OfflineOrdersFragment.this.skipNextSearch) {
                    OfflineOrdersFragment.this.skipNextSearch = false;
                    return false;
                } else if (query.equals(OfflineOrdersFragment.this.searchQuery)) {
                    return false;
                } else {
                    OfflineOrdersFragment.this.searchQuery = query;
                    // Any pending search is cancelled, then the new one is posted 100 ms later, so
                    // fast typing runs only the last query. For example, typing "a" then "ab"
                    // within 100 ms posts "a", cancels it, and runs only "ab".
                    OfflineOrdersFragment.this.searchHandler.removeCallbacksAndMessages(null);
                    OfflineOrdersFragment.this.searchHandler.postDelayed(new SearchRunnable(OfflineOrdersFragment.this, query), 100);
                    return true;
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Returning false lets the SearchView carry out its default close behavior.
                return false;
            }
        });
        // Restores an open search after recreation. With submit set to false, setQuery only fills
        // in the text.
        if (this.searchOpened) {
            searchItem.expandActionView();
            searchView.setQuery(this.searchQuery, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_server_orders, container, false);
        this.adapter = new MyApplicationsAdapter(requireContext());
        this.adapter.itemListener = new MyApplicationsAdapter.ItemListener() {

            @Override
            public void onPositionClick(int position) {
            }

            @Override
            public void onOrderClick(OrderModel order) {
                OfflineOrdersPresenter presenter = OfflineOrdersFragment.this.presenter;
                List<OrderOffline> list = presenter.orders;
                OrderOffline orderOffline = null;
                if (list != null) {
                    OrderOffline match = null;
                    Iterator<OrderOffline> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        OrderOffline next = it.next();
                        Long orderId = order.getId();
                        if (orderId != null && next.getOrder().getId() == orderId.longValue()) {
                            match = next;
                            break;
                        }
                    }
                    orderOffline = match;
                }
                if (orderOffline != null) {
                    // Goes through the presenter's view state, so Moxy delivers the command to
                    // this fragment's launchDetails.
                    presenter.getViewState().launchDetails(orderOffline.getOrder().getId());
                }
            }

            @Override
            public void onItemMenuClick(View view, OrderModel order, String id) {
                OrderOffline order2;
                // The view is stored before the lookup, so the next showStatusInfo anchors the
                // popup to this item.
                OfflineOrdersFragment.this.anchorView = view;
                OfflineOrdersPresenter presenter = OfflineOrdersFragment.this.presenter;
                List<OrderOffline> list = presenter.orders;
                if (list != null) {
                    OrderOffline match = null;
                    Iterator<OrderOffline> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        OrderOffline next = it.next();
                        Long orderId = order.getId();
                        if (orderId != null && next.getOrder().getId() == orderId.longValue()) {
                            match = next;
                            break;
                        }
                    }
                    order2 = match;
                } else {
                    order2 = null;
                }
                if (order2 != null && id != null) {
                    // id is parsed as an integer product key, and a non-numeric id throws
                    // NumberFormatException.
                    Product product = order2.getProduct(Integer.parseInt(id));
                    if (product != null) {
                        OfflineOrdersView viewState = presenter.getViewState();
                        OrderInfoResponse orderInfoResponse = presenter.orderInfo;
                        // The service name comes from the order info the presenter has loaded; if
                        // no service matches, the popup text is null.
                        ServiceDirectory serviceById = orderInfoResponse.getServiceById(product.getServiceId());
                        String serviceName = serviceById != null ? serviceById.getName() : null;
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        // The popup title is the draft status description with its first letter
                        // capitalized and set in bold, for every product. For instance, a
                        // description "draft" becomes a bold "Draft".
                        sb.append(ViewUtils.boldText(JsonStringUtils.capitalizeFirst(AppDisplayStatus.DRAFT.getDescription())));
                        viewState.showStatusInfo(new StatusInfo(sb, serviceName));
                    }
                }
            }
        };
        this.progressView = root.findViewById(R.id.progress_bar);
        RecyclerView listContent = (RecyclerView) root.findViewById(R.id.container);
        // The divider is drawn between the adapter's items using the gray divider drawable.
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        MyApplicationsAdapter adapter = this.adapter;
        decorationBuilder.adapter = adapter;
        decorationBuilder.drawableRes = R.drawable.gray_divider;
        DividerItemDecoration divider = new DividerItemDecoration(decorationBuilder);
        listContent.addItemDecoration(divider);
        listContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        listContent.setAdapter(this.adapter);
        // The controller switches visibility among the list, loading, error and empty views.
        this.listController = new LceController(listContent, root.findViewById(R.id.view_loading), root.findViewById(R.id.view_error), root.findViewById(R.id.view_empty));
        this.listController.setAdapter(this.adapter);
        initSwipeRefresh(root);
        ((MultiSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setSwipeableChildren(R.id.container, R.id.view_loading, R.id.view_error);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the snackbar and popup so that neither remains on screen after the fragment is
        // destroyed.
        Snackbar snackbar2 = this.snackbar;
        if (snackbar2 != null) {
            snackbar2.dismiss();
        }
        PopupWindow popupWindow = this.statusPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.statusPopup.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putString("search_query", this.searchQuery);
        outState.putBoolean("search_opened", this.searchOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void hideProgress() {
        this.listController.hideLoading();
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public boolean isBackPressHandled() {
        // A back press first closes an open status popup and reports the press as handled;
        // otherwise default back handling proceeds.
        PopupWindow popupWindow = this.statusPopup;
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        this.statusPopup.dismiss();
        return true;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void showEmpty() {
        this.listController.showEmpty();
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public void showEmptySearchResult() {
        // An empty search result reuses the plain empty view.
        this.listController.showEmpty();
        ViewUtils.setVisible(this.progressView, false);
    }

    @Override
    public void showLoading() {
        this.listController.showLoading();
        // Loading is the only state that shows the progress bar.
        ViewUtils.setVisible(this.progressView, true);
    }
}
