/*
 * Screen that lists EquipmentItem rows in a RecyclerView and, when returnResult is called, hands a
 * pay-system id back to the calling activity as its result and closes it. injectDependencies takes
 * the router, analytics tracker and presenter provider from the global AppComponent. onCreate
 * builds the adapter, and onCreateView then attaches it to the list and to an LceController that
 * switches between the list, progress, error and empty layouts. The presenter drives the screen
 * through showLoading, showContent, showItems and returnResult.
 */
package com.evrevex.mobileagent.ui.feature.account_payment_system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;

import provider.PresenterProvider;

import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import decoration.LineDividerDecoration;

import component.AppComponent;

import equipment.EquipmentItem;

import com.evrevex.mobileagent.util.CollectionUtils;

import paymentsystemview.PaymentSystemView;

import listener.ItemClickListener;

public class PaymentSystemFragment extends BaseFragment implements PaymentSystemView {

    @InjectPresenter
    public PaymentSystemPresenter presenter;
    public PresenterProvider<PaymentSystemPresenter> presenterProvider;

    public LceController stateLayout;
    public PaymentSystemAdapter adapter;

    @Override
    public final boolean injectDependencies() {
        // AppComponentHolder.component is cast here, so it must already hold an AppComponent when
        // this runs.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        router = component.routerProvider.get();
        analyticsTracker = component.analyticsTrackerProvider.get();
        presenterProvider = component.paymentSystemPresenterProvider;

        return true;
    }

    @Override
    public final void returnResult(Integer paySystemId) {
        Intent result = new Intent();
        result.putExtra("payload", paySystemId);
        // The id goes under the "payload" extra with RESULT_OK. getActivity() must not be null
        // here, so this only works while the fragment is attached.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        // The adapter is made in onCreate, not in onCreateView, so one instance and its items
        // outlive view recreation. onCreateView relies on it already being set.
        adapter = new PaymentSystemAdapter();
        adapter.listener = new ItemClickListener(this, 10);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        View recyclerView = root.findViewById(R.id.recycler_view);
        View progress = root.findViewById(R.id.layout_progress);
        View empty = root.findViewById(R.id.layout_empty);
        View error = root.findViewById(R.id.layout_error);

        RecyclerView recycler = (RecyclerView) recyclerView;
        final LineDividerDecoration.Builder builder = new LineDividerDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        // The adapter is both the data source and the section provider of the divider decoration.
        builder.sectionProvider = adapter;
        builder.drawableRes = R.drawable.line_divider;
        recycler.addItemDecoration(new LineDividerDecoration(builder));
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        recycler.setClipToPadding(false);
        // With clipToPadding off, the margin_medium bottom padding leaves space under the last row
        // while rows still scroll through it.
        recycler.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.margin_medium));

        // Arguments go list, progress, error, empty, which differs from the find order above,
        // where empty comes before error.
        stateLayout = new LceController(recyclerView, progress, error, empty);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public final void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public final void showContent() {
        stateLayout.showContent();
    }

    @Override
    public final void showItems(List<EquipmentItem> items) {
        // The list is replaced, not merged: it is cleared first, so a null or empty input leaves
        // an empty adapter, and notifyDataSetChanged then redraws every row.
        adapter.items.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isToolbarExpanded() {
        return false;
    }
}
