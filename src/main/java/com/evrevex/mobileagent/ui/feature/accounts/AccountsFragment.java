/*
 * Shows the loaded accounts as a list and closes its activity with the account the user taps. The
 * presenter drives it through the view methods: showLoading and showError go to the content
 * controller, showData refills the adapter, and setResult2 packs the chosen account into the
 * result. onCreate makes the adapter with an AccountClickHandler as its listener, and onCreateView
 * wires that same adapter into the list, the divider and the controller, so onCreate has to run
 * first. The controller used by the show methods exists only after onCreateView.
 */
package com.evrevex.mobileagent.ui.feature.accounts;

import app.accounts.AccountsView;
import app.AppComponentHolder;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import javax.inject.Provider;
import app.ui.item.GenericValueItem;
import app.list.ItemListAdapter;
import app.ui.BaseFragment;
import lce.LceController;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class AccountsFragment extends BaseFragment implements AccountsView {

    @InjectPresenter
    AccountsPresenter presenter;

    /**
     * Source of the presenter, read by the presenter binder when it creates one; set in
     * hasPresenter.
     */
    public Provider<AccountsPresenter> presenterProvider;
    public LceController contentController;
    public MenuItem menuItem;
    public ItemListAdapter adapter;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls the shared services and the presenter provider from the app-wide component; the
        // binder can provide the presenter only after this has run.
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();

        presenterProvider = appComponent.accountsPresenterProvider;

        return true;
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        View rvContent = view.findViewById(R.id.list);
        View rvLoading = view.findViewById(R.id.progress);
        View rvError = view.findViewById(R.id.error);
        View rvEmpty = view.findViewById(R.id.empty);

        RecyclerView rv = (RecyclerView) rvContent;
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        // The adapter serves both as the item source and as the inset provider for the divider.
        decorationBuilder.adapter = adapter;
        decorationBuilder.insetProvider = adapter;
        decorationBuilder.drawableRes = 2131231048;
        rv.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        // With clipping off, rows are drawn into the bottom padding, so the last rows can scroll
        // up past the list's padded edge instead of being cut off there.
        rv.setClipToPadding(false);
        rv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin_list));
        TextView errorTextView = (TextView) rvError.findViewById(R.id.error_message);
        errorTextView.setText(R.string.error_occurred);

        // Switches between the list, progress, error and empty views; showLoading and showError go
        // through it.
        contentController = new LceController(rvContent, rvLoading, rvError, rvEmpty);
        contentController.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        adapter = new ItemListAdapter();
        adapter.listener = new AccountClickHandler(this);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        this.menuItem = menu.findItem(R.id.menu_item_next);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.act_next, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_next: {
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void showLoading() {
        contentController.showLoading();
    }

    @Override
    public final void showError() {
        contentController.showError();
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        ItemListAdapter adapter = this.adapter;
        ArrayList<GenericValueItem> adapterItems = adapter.items;
        // The list is cleared first, so a null or empty result leaves no rows;
        // notifyDataSetChanged then redraws the whole list.
        adapterItems.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            adapterItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getTitleResId() {
        return R.string.accounts;
    }

    @Override
    public final void setResult2(TechCapability.AccountSbsInfo account) {
        Intent data = new Intent();
        data.putExtra("payload", account);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
