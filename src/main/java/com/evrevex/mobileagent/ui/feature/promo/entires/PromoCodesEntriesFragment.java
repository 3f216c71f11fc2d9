/*
 * Shows the list of promo code entries and lets the user open the form that issues a new code.
 * hasPresenter pulls dependencies from the app component so that Moxy can bind the presenter.
 * onCreateView builds the list, its adapter and the state switcher that the view methods then
 * drive. The presenter pushes data, errors and refresh state through the ListView2 methods, and
 * showData diffs the new items against the adapter's current ones. The floating button leads to
 * openIssue.
 */
package com.evrevex.mobileagent.ui.feature.promo.entires;

import app.AppComponentHolder;
import app.di.AppComponent;
import javax.inject.Provider;
import app.ui.item.GenericValueItem;
import app.navigation.MainNavigator;
import app.listview.PromoAdapter;
import app.listview.ListView2;
import app.ui2.ItemDiffCallback;
import app.ui2.DividerItemDecoration;
import app.ui.BaseFragment;

import lce.LceController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class PromoCodesEntriesFragment extends BaseFragment implements ListView2 {

    @InjectPresenter
    PromoCodesEntriesPresenter presenter;

    public MainNavigator router;
    /**
     * Presenter provider read by the presenter binder's providePresenter; it is set in
     * hasPresenter.
     */
    public Provider<PromoCodesEntriesPresenter> navigator;
    public FloatingActionButton fab;
    public LceController stateViews;

    /**
     * Created in onCreateView; its items list is the live backing list that showData rewrites and
     * showError checks for emptiness.
     */
    public PromoAdapter adapter;
    public Snackbar snackbar;

    /**
     * Fills the dependency fields, including the presenter provider, from the global AppComponent,
     * and always returns true.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        router = component.mainNavigatorProvider.get();
        navigator = component.promoCodesEntriesPresenterProvider;
        return true;
    }

    @Override
    public final void onViewReady() {
        // Passing true makes the presenter call showRefreshing(false) instead of hiding the add
        // button and showing the loading view, and it passes false on to loadPromoCodes.
        presenter.loadEntries(true);
    }

    @Override
    public final int getTitleResId() {
        return R.string.screen_promo_name;
    }

    @Override
    public final void setActionAddVisible(boolean visible) {
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public final void showLoading() {
        stateViews.showLoading();
    }

    /**
     * Dismisses any earlier snackbar first, so only the latest message is on screen; the message
     * itself is shown even when rows are already listed.
     */
    @Override
    public final void showError(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
        // With nothing loaded yet, the error view replaces the loading view.
        if (adapter.items.isEmpty()) {
            stateViews.showError();
        }
    }

    /**
     * Replaces the adapter's items and lets DiffUtil dispatch only the changes: the old items are
     * snapshotted, the live list is refilled, and the callback compares the two. A null data is
     * treated as empty. For example, old rows [A, B] and data [B] yield one removal at position 0.
     */
    @Override
    public final void showData(List<GenericValueItem> data) {
        PromoAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // The copy must be taken before clear, because items is the adapter's own list; without it
        // old and new would be the same list and no change would be dispatched.
        ArrayList oldItems = new ArrayList<>(items);
        ItemDiffCallback diffCallback = adapter.diffCallback;
        diffCallback.oldItems = oldItems;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        diffCallback.newItems = items;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        if (CollectionUtils.isNotEmpty(data)) {
            // The state follows data alone, so an empty or null list switches to the empty view
            // even if rows were shown before.
            stateViews.showContent();
        } else {
            stateViews.showEmpty();
        }
    }

    @Override
    public final void showRefreshing(boolean show) {
        showRefreshing2(show);
    }

    /**
     * Inflates the layout and wires the add button, the list with its divider decoration and
     * layout manager, the state switcher and the swipe-refresh children; the view methods rely on
     * the fields set here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.fr_promo_entries, parent, false);

        fab = view.findViewById(R.id.fab_action_1);
        fab.setOnClickListener(v -> openIssue());

        View listContainer = view.findViewById(R.id.list_container);
        View contentView = view.findViewById(R.id.content_view);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);

        requireContext();
        // list_container must be a RecyclerView in the layout, or this cast throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) listContainer;
        adapter = new PromoAdapter();
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        decorationBuilder.adapter = adapter;
        decorationBuilder.drawableRes = R.drawable.divider_my_promo_codes;
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        stateViews = new LceController(listContainer, contentView, errorView, emptyView);

        initSwipeRefresh(view);

        MultiSwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.srl_layout_list_refresh);
        // Hands the refresh layout the ids of the list, empty and error views, the views that take
        // each other's place on screen.
        swipeRefreshLayout.setSwipeableChildren(R.id.list_container, R.id.empty_view, R.id.error_view);

        return view;
    }

    @Override
    public final void onDestroy() {
        // The snackbar is dismissed so it does not stay on screen after the fragment is destroyed.
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /** The add button opens the form that issues a code. */
    public final void openIssue() {
        MainNavigator router = this.router;

        PromoCodeIssueFragment fragment = new PromoCodeIssueFragment();
        Bundle bundle = new Bundle();
        String className = PromoCodeIssueFragment.class.getName();
        // The target's own class name goes under "class_name", the same key the issue form uses
        // when it starts its search screens.
        bundle.putString("class_name", className);
        fragment.setArguments(bundle);
        router.navigateToFragment(fragment);
    }
}
