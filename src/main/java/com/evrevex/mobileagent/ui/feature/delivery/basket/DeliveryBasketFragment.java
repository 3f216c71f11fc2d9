/*
 * Shows the delivery basket as a list with dividers and, below it, the total fee and cost.
 * onCreateView sets up the adapter, the list, and the switching between progress, content, error
 * and empty views. The presenter then calls showData to refill the adapter's items and showTotal
 * to fill the two total views.
 */
package com.evrevex.mobileagent.ui.feature.delivery.basket;

import app.list.BasketAdapter;
import app.ui2.DividerItemDecoration;
import app.ui.item.GenericValueItem;
import lce.LceController;
import app.pay.PayView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class DeliveryBasketFragment extends BaseFragment implements PayView {

    /**
     * Replaced on each onCreateView. showData and showTotal need onCreateView to have run first,
     * otherwise these fields are still null.
     */
    public BasketAdapter adapter;

    public TextView feeView;

    public TextView costView;

    @InjectPresenter
    DeliveryBasketPresenter presenter;

    @Override
    public final int getTitleResId() {
        return R.string.title_screen_delivery_basket;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_basket, container, false);

        // A new adapter per view creation means rows shown before the view was recreated are not
        // carried over by this class.
        adapter = new BasketAdapter();

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.drawableRes = R.drawable.list_divider;
        DividerItemDecoration decoration = new DividerItemDecoration(builder);
        recyclerView.addItemDecoration(decoration);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        View progressView = view.findViewById(R.id.progress_bar);
        View contentView = view.findViewById(R.id.layout_content);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);

        // container for total info
        feeView = view.findViewById(R.id.application_total_fee);
        costView = view.findViewById(R.id.application_total);

        // After being linked to the adapter, the controller is kept only in this local variable.
        // The four views must exist in the layout, or null is passed in.
        LceController controller = new LceController(contentView, progressView, errorView, emptyView);
        controller.setAdapter(adapter);

        return view;
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        // The adapter's own list is cleared and refilled in place, so a null or empty input leaves
        // no old rows behind.
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();

        if (CollectionUtils.isNotEmpty(items)) {
            adapterItems.addAll(items);
        }

        // The whole list is redrawn because no per-item changes are tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showTotal(Pay pay) {
        // A null pay clears both totals. Otherwise the fee goes through the per-month formatter
        // and the cost through the kopeck formatter.
        feeView.setText(pay != null ? DisplayFormats.formatRublesPerMonthLong(pay.fee) : null);
        costView.setText(pay != null ? DisplayFormats.formatKopecksLong(pay.cost) : null);
    }
}
