/*
 * Shows the order plans as a list and implements the view interface that the presenter drives.
 * hasPresenter takes the event subscriber, tracker and presenter provider from the static app
 * component. onCreate builds the adapter and gives it a reference back to this fragment.
 * onCreateView sets up the RecyclerView, creates the smooth scroller used by scrollToPosition, and
 * wraps the four state views in an LceController. setItems diffs the new items against the
 * adapter's list, while the progress and message methods switch state views or show a snackbar.
 */
package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.ui2.DelegatingItemDecoration;
import app.ui2.ItemDiffCallback;

import orderplan.OrderPlanAdapter;
import orderplan.OrderPlanView;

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
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class OrderPlanFragment extends BaseFragment implements OrderPlanView {

    @InjectPresenter
    OrderPlanPresenter presenter;

    /**
     * Set in hasPresenter and read by the binder's providePresenter.
     */
    public Provider presenterProvider;

    /**
     * Reused for every smooth scroll. It exists only after onCreateView has run.
     */
    public OrderPlanScroller topScroller;

    public Snackbar snackbar;

    public RecyclerView recyclerView;
    public OrderPlanAdapter adapter;
    public LceController stateViews;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.orderPlanPresenterProvider;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new OrderPlanAdapter(requireContext());
        // The adapter keeps this wrapper so it can reach the fragment.
        adapter.fragmentRef = new OrderPlanFragmentRef(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the list and the four state views looked up below.
        View root = inflater.inflate(2131493000, container, false);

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

        topScroller = new OrderPlanScroller(requireContext());

        View loading = root.findViewById(R.id.loading_view);
        View content = root.findViewById(R.id.content_view);
        View error = root.findViewById(R.id.error_view);
        View empty = root.findViewById(R.id.empty_view);
        // The arguments go in the order content, loading, error, empty, which differs from the
        // lookup order above.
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

    @Override
    public void setItems(List<GenericValueItem> items) {
        OrderPlanAdapter adapter = this.adapter;
        ArrayList adapterItems = adapter.items;
        ItemDiffCallback diffCallback = adapter.diffCallback;
        // The old list must be copied before the shared list is cleared. Without the copy, the
        // diff would compare the new items with themselves and dispatch nothing.
        diffCallback.oldItems = new ArrayList<>(adapterItems);
        adapterItems.clear();
        // A null list is handled like an empty one: the adapter is emptied and the empty view is
        // shown.
        if (items != null) {
            adapterItems.addAll(items);
        }
        diffCallback.newItems = adapterItems;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        if (CollectionUtils.isNotEmpty(items)) {
            stateViews.showContent();
        } else {
            stateViews.showEmpty();
        }
    }

    @Override
    public void scrollToPosition(int move, boolean smooth) {
        // The smooth path sets the target on topScroller, so the row ends at the top of the list.
        // The other path just asks the layout manager to bring the row into view. Both paths need
        // onCreateView to have run.
        if (smooth) {
            topScroller.setTargetPosition(move);
            recyclerView.getLayoutManager()
                    .startSmoothScroll(topScroller);
        } else {
            recyclerView.getLayoutManager()
                    .scrollToPosition(move);
        }
    }

    @Override
    public void showProgress() {
        stateViews.showLoading();
    }

    @Override
    public void hideProgress() {
        // Switches to the error view. The presenter calls this on a failed load, just before
        // showMessage.
        stateViews.showError();
    }

    @Override
    public void showMessage(String message) {
        // Only one snackbar is kept at a time: the previous one is dismissed before the field is
        // replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public int getTitleResId() {
        return 2131821652;
    }
}
