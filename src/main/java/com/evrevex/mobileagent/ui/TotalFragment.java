/*
 * Shows the basket items and totals as the view of TotalPresenter. onCreateView builds the list
 * with BasketAdapter, wraps the content, progress, error and empty views in an LceController, and
 * adds a selection tracker keyed by Long positions. A SelectionListener observes that tracker and
 * drives the delete action mode. The presenter fills the screen through showData and showTotal and
 * sets the host activity's result through setResult. Back press clears an active selection before
 * anything else handles it.
 */
package com.evrevex.mobileagent.ui;

import app.list.BasketAdapter;
import app.AppComponentHolder;
import app.ui.ApplicationView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import app.ui.TotalItemEnabledPredicate;
import lce.LceController;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import app.ui.item.GenericValueItem;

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

import androidx.appcompat.view.ActionMode;

import selection.SelectionBuilder;

import moxy.presenter.InjectPresenter;

public class TotalFragment extends BaseFragment implements ApplicationView {

    /**
     * Set in hasPresenter and read by the Moxy binder to create the presenter.
     */
    public javax.inject.Provider presenterProvider;

    @InjectPresenter
    TotalPresenter presenter;

    public LceController mStateViews;

    public BasketAdapter mAdapter;
    public TextView mFeeView;
    public TextView mCostView;

    public ActionMode actionMode;
    /**
     * Keys are adapter positions as Long; SelectionActionModeCallback turns them back into indexes
     * into mAdapter.items.
     */
    public SelectionBuilder.Tracker<Long> selectionTracker;

    public TotalFragment() {}

    @Override
    public final int getTitleResId() {
        return R.string.title_total;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.totalPresenterProvider;
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_basket, container, false);

        // The list is built first because initViews and initSelection both use the mAdapter it
        // creates.
        RecyclerView recyclerView = initList(view);
        initViews(view);

        initSelection(recyclerView, savedInstanceState);

        return view;
    }

    private RecyclerView initList(View view) {
        getActivity();
        mAdapter = new BasketAdapter();
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.drawableProvider = mAdapter;
        builder.insetProvider = mAdapter;
        builder.drawableRes = R.drawable.divider_default;
        recycler.addItemDecoration(new DividerItemDecoration(builder));
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter);
        return recycler;
    }

    private void initViews(View view) {
        final View progressView = view.findViewById(R.id.progressView);
        final View contentView = view.findViewById(R.id.contentView);
        final View errorView = view.findViewById(R.id.errorView);
        final View emptyView = view.findViewById(R.id.emptyView);

        mFeeView = (TextView) view.findViewById(R.id.feeView);
        mCostView = (TextView) view.findViewById(R.id.costView);

        mStateViews = new LceController(contentView, progressView, errorView, emptyView);
        mStateViews.setAdapter(mAdapter);
    }

    private void initSelection(RecyclerView recyclerView, Bundle savedInstanceState) {
        recyclerView.getAdapter();
        BasketAdapter.ItemDetailsLookup detailsLookup = new BasketAdapter.ItemDetailsLookup();
        detailsLookup.recyclerView = recyclerView;
        SelectionBuilder<Long> builder = new SelectionBuilder<>(recyclerView, new BasketAdapter.PositionKeyProvider(0), detailsLookup,
                Long.class);
        // The predicate decides which basket items may be selected.
        builder.predicate = new TotalItemEnabledPredicate(TotalFragment.this);
        selectionTracker = builder.build();
        selectionTracker.addObserver(new SelectionListener(TotalFragment.this));
        // The selection saved by onSaveInstanceState is restored here, after the SelectionListener
        // observer is attached.
        selectionTracker.onRestoreInstanceState(savedInstanceState);
        // Gives the adapter the tracker; the delete action reads the selection back through
        // adapter.selection.
        mAdapter.selection = selectionTracker;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check covers state saving before onCreateView has created the tracker.
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
    }

    @Override
    public final boolean isBackPressHandled() {
        // While items are selected, back only clears the selection and reports the press as
        // handled.
        if (selectionTracker != null && selectionTracker.hasSelection()) {
            selectionTracker.clearSelection();
            return true;
        }
        return false;
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // Replaces the adapter's list in place; null or empty data leaves the list empty and the
        // adapter is still notified.
        ArrayList items = mAdapter.items;
        items.clear();
        if (CollectionUtils.isNotEmpty(data)) {
            items.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showTotal(Pay total) {
        // The fee is formatted as rubles per month and the cost from kopecks; a null total clears
        // both fields.
        mFeeView.setText(total != null ? DisplayFormats.formatRublesPerMonthLong(total.fee) : null);
        mCostView.setText(total != null ? DisplayFormats.formatKopecksLong(total.cost) : null);
    }

    @Override
    public final void showLoading() {
        mStateViews.showLoading();
    }

    @Override
    public final void setResult(int resultCode) {
        // Passes the code to the host activity, which returns it to the screen that started it.
        getActivity().setResult(resultCode);
    }
}
