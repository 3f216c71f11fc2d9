/*
 * Shows the history of one order as a list, acting as the view its presenter drives. hasPresenter
 * fills in dependencies from the app component, including the factory the binder uses to build the
 * presenter from the "order" argument. The presenter calls showProgress, later hideProgress, and
 * then either showOrderHistory or showSnackbar with the error's message. The adapter lives from
 * onCreate, while the list, its divider decoration and the loading controller are built in
 * onCreateView.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedordersdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.OrderHistoryEntry;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import history.OrderHistory;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import q5.LineDividerDecoration;

import app.di.AppComponent;

import t5.EquipmentItem;

import linkedorders.LinkedOrdersAdapter;
import linkedorders.LinkedOrdersDetailView;

public class LinkedOrdersDetailFragment extends BaseFragment implements LinkedOrdersDetailView {

    public LceController stateLayout;

    public LinkedOrdersAdapter adapter;

    public Snackbar snackbar;

    @InjectPresenter
    public LinkedOrdersDetailPresenter presenter;

    public LinkedOrdersDetailPresenter.PresenterFactory presenterFactory;

    @Override
    public boolean hasPresenter() {
        // The binder's providePresenter reads presenterFactory, so this has to run before the
        // presenter is created.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (LinkedOrdersDetailPresenter.PresenterFactory) component.linkedOrdersDetailPresenterFactory.get();
        return true;
    }

    @Override
    public void showOrderHistory(OrderHistory orderHistory) {
        List list = orderHistory.getEntries();
        String orderNumber = orderHistory.orderNumber;
        // The list is rebuilt from scratch on each call, so a repeated call replaces rows rather
        // than adding to them, and with no entries the list stays empty. Example: two entries give
        // four rows in the order header, entry, header, entry.
        adapter.items.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            // every history entry is preceded by a header row with the order number
            for (OrderHistoryEntry entry : (List<OrderHistoryEntry>) list) {
                // The first argument pairs 1 with the formatted header text and 2 with the entry
                // object.
                adapter.items.add(new EquipmentItem(1, String.format("\u0417\u0430\u044f\u0432\u043a\u0430 \u2116%s", orderNumber)));
                adapter.items.add(new EquipmentItem(2, entry));
            }
        }
        // Items are changed directly on the adapter's list, so the whole list has to be redrawn
        // here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSnackbar(String message) {
        // Any earlier snackbar is dismissed first so that only the newest message is on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public void showProgress() {
        // stateLayout exists only after onCreateView, so these calls need the view to be built.
        stateLayout.showLoading();
    }

    @Override
    public void hideProgress() {
        stateLayout.hideLoading();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_linked_orders_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // The adapter is made once per fragment, before onCreateView wires it into the list, the
        // decoration and stateLayout; showOrderHistory fills it.
        adapter = new LinkedOrdersAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LineDividerDecoration.Builder builder = new LineDividerDecoration.Builder();
        builder.context = getActivity();
        // The adapter also serves the divider decoration as its sticky header listener.
        builder.stickyHeaderListener = adapter;
        builder.obtainStickyHeaderListener = adapter;
        builder.lineDrawableId = R.drawable.line_divider;
        recyclerView.addItemDecoration(new LineDividerDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View mainView = root.findViewById(R.id.layout_main);
        View progressView = root.findViewById(R.id.layout_progress);
        View emptyView = root.findViewById(R.id.layout_empty);
        View errorView = root.findViewById(R.id.layout_error);
        // The controller takes the error view before the empty view, unlike the order of the
        // lookups above.
        stateLayout = new LceController(mainView, progressView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A snackbar still on screen is dismissed so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
