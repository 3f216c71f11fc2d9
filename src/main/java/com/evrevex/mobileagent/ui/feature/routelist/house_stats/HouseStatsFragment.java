/*
 * Shows per-house statistics as a list and implements the view interface that the presenter
 * drives. hasPresenter pulls the event subscriber, tracker and presenter provider from the static
 * app component, and onCreate builds the adapter. onCreateView puts that adapter into the
 * RecyclerView and wraps the loading, content, error and empty views in an LceController. The view
 * methods then switch among those views: showData diffs the new items against the adapter's
 * current list, and showError(String) replaces any visible snackbar. The adapter must exist before
 * onCreateView runs, and stateViews must exist before any view method is called.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.routelist.housestats.HouseStatsAdapter;
import app.routelist.housestats.HouseStatsView;

import app.ui2.DelegatingItemDecoration;
import app.ui2.ItemDiffCallback;

import app.ui.item.GenericValueItem;

import javax.inject.Provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class HouseStatsFragment extends BaseFragment implements HouseStatsView {

    /**
     * The generated binder fills this in with the instance it takes from presenterProvider.
     */
    @InjectPresenter
    HouseStatsPresenter presenter;

    /**
     * Source of presenter instances. It is set in hasPresenter and read by the binder's
     * providePresenter.
     */
    public Provider presenterProvider;

    /**
     * Holds the last snackbar shown, so it can be dismissed before a new one appears and when the
     * fragment is destroyed.
     */
    public Snackbar snackbar;

    public HouseStatsAdapter adapter;
    public RecyclerView recyclerView;

    public LceController stateViews;

    //region Lifecycle

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // The component is read from a static holder, so it must already be set when this runs or
        // the next line fails.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.houseStatsPresenterProvider;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance, so a recreated view reuses this adapter and its items.
        adapter = new HouseStatsAdapter(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_house_stats, container, false);

        recyclerView = root.findViewById(R.id.rv_list);
        recyclerView.addItemDecoration(new DelegatingItemDecoration(adapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With clipping off, rows scroll into the bottom padding set below instead of being cut
        // off at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // This bottom padding, taken from a dimension resource, leaves space under the last row
        // when the list is scrolled to its end.
        int dividerPadding = getResources().getDimensionPixelSize(2131165387);
        recyclerView.setPadding(0, 0, 0, dividerPadding);

        new HouseStatsScroller(requireContext());

        View loading = root.findViewById(R.id.loading_view);
        View content = root.findViewById(R.id.content_view);
        View error = root.findViewById(R.id.error_view);
        View empty = root.findViewById(R.id.empty_view);
        // The arguments go in the order content, loading, error, empty, which differs from the
        // order the views are looked up above.
        stateViews = new LceController(content, loading, error, empty);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a long snackbar from outliving the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    //endregion

    //region View methods

    @Override
    public void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public void showError() {
        stateViews.showError();
    }

    @Override
    public void showError(String message) {
        // Only one snackbar is kept at a time: the previous one is dismissed before the field is
        // replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(List<GenericValueItem> statsItems) {
        HouseStatsAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        ItemDiffCallback diffCallback = adapter.diffCallback;
        // The old list must be copied before the shared list is cleared. Without the copy, the
        // diff would compare the new items with themselves and dispatch no changes.
        diffCallback.oldItems = new ArrayList<>(items);
        items.clear();
        // A null list is handled like an empty one: the adapter ends up empty and the empty view
        // is shown.
        if (statsItems != null) {
            items.addAll(statsItems);
        }
        diffCallback.newItems = items;
        // Only the changes the callback finds are sent to the adapter, rather than a full refresh.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        if (CollectionUtils.isNotEmpty(statsItems)) {
            stateViews.showContent();
        } else {
            stateViews.showEmpty();
        }
    }

    //endregion

    @Override
    public int getTitleResId() {
        return 2131821627;
    }
}
