/*
 * Lists the orders linked to one service and order type, and opens a detail screen when one is
 * picked. newInstance builds the argument bundle that the presenter binder reads, and hasPresenter
 * fills the injected factory before the presenter is built. The presenter then drives
 * showProgress, hideProgress, showOrders and showSnackbar. The adapter, made in onCreate, is
 * shared by the list and the loading-state controller.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedorders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.io.model.lira.OrderType;
import com.evrevex.mobileagent.ui.feature.services.linkedordersdetail.LinkedOrdersDetailFragment;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import orders.LinkedOrdersState;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import linkedorders.LinkedOrdersAdapter;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import linkedordersview.LinkedOrdersView;

public class LinkedOrdersFragment extends BaseFragment implements LinkedOrdersView {

    @InjectPresenter
    public LinkedOrdersPresenter presenter;
    public LinkedOrdersPresenter.LinkedOrdersPresenterFactory presenterFactory;

    public LceController stateLayout;
    public LinkedOrdersAdapter adapter;
    public Snackbar snackbar;

    /**
     * Returns only the arguments, not a fragment; the caller attaches them, and the presenter
     * binder later reads order_type and service_id from them.
     */
    public static Bundle newInstance(OrderType type, int serviceId){
        Bundle args = new Bundle();
        args.putSerializable("order_type", type);
        args.putInt("service_id", serviceId);
        args.putString("class_name", LinkedOrdersFragment.class.getName());
        return args;
    }

    @Override
    public boolean hasPresenter() {
        AppComponent cc = (AppComponent) AppComponentHolder.component;
        eventSubscriber = cc.eventSubscriberProvider.get();
        tracker = cc.trackerProvider.get();
        // Must run before Moxy builds the presenter, because the binder calls
        // presenterFactory.create.
        presenterFactory = (LinkedOrdersPresenter.LinkedOrdersPresenterFactory) cc.linkedOrdersFactory.get();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View emptyView = view.findViewById(R.id.layout_empty);
        ((TextView)emptyView.findViewById(R.id.layout_empty_text)).setText(R.string.empty_text_linked_orders);

        stateLayout = new LceController(
                view.findViewById(R.id.layout_main),
                view.findViewById(R.id.layout_progress),
                view.findViewById(R.id.layout_error),
                emptyView);
        stateLayout.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        adapter = new LinkedOrdersAdapter();
        // A picked order goes straight to openOrderDetails.
        adapter.listener = this::openOrderDetails;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last snackbar made by showSnackbar when the fragment is destroyed.
        if(snackbar != null){
            snackbar.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public void hideProgress() {
        stateLayout.hideLoading();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_linked_orders;
    }

    @Override
    public void showOrders(LinkedOrdersState state) {
        LinkedOrdersAdapter adapter = this.adapter;
        List orders = state.getOrders();
        // The list is cleared first, so a null or empty order list leaves no rows.
        adapter.items.clear();
        if (CollectionUtils.isNotEmpty(orders)) {
            adapter.items.addAll(orders);
        }
        // Every row is redrawn because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSnackbar(String message) {
        if(snackbar != null){
            // Only the latest snackbar stays: the previous one is dismissed before a new one is
            // made on the fragment's view.
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public void openOrderDetails(Order order) {
        LinkedOrdersDetailFragment next = new LinkedOrdersDetailFragment();
        Bundle args = new Bundle();
        // The detail screen receives the whole order as a Serializable argument and is pushed with
        // pushFragment.
        args.putSerializable("order", order);
        args.putString("class_name", LinkedOrdersDetailFragment.class.getName());
        next.setArguments(args);
        pushFragment(next);
    }
}
