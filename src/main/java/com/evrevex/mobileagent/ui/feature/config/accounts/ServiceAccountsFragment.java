/*
 * Screen that lists the accounts of a service and returns the chosen one to the calling activity.
 * Its presenter is built through the injected factory and loads the accounts. The fragment only
 * carries out view-state calls: showLoading and showError switch the LceController, showData fills
 * the ItemAdapter, and showErrorMessage shows a snackbar. A tap goes through
 * ServiceAccountClickListener to the presenter, which calls setResult3 to set RESULT_OK with the
 * account and finish the activity.
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import android.app.Activity;
import app.AppComponentHolder;

import app.di.AppComponent;

import app.list.ItemAdapter;

import lce.LceController;

import app.service.view.ServiceView;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class ServiceAccountsFragment extends BaseFragment implements ServiceView {
    /**
     * Holds only the latest snackbar, which showErrorMessage replaces and onDestroy dismisses.
     */
    public Snackbar snackbar;
    /**
     * Set in hasPresenter and read by the generated binder's providePresenter when Moxy builds the
     * presenter.
     */
    public ServiceAccountsPresenter.ServiceAccountsPresenterFactory presenterFactory;
    public LceController accountsView;
    public ItemAdapter accountsAdapter;
    public MenuItem menuItem;

    /**
     * Package-private so ServiceAccountsFragment$$PresentersBinder can assign it.
     */
    @InjectPresenter
    ServiceAccountsPresenter presenter;

    @Override
    public final int getTitleResId() {
        return R.string.select_account_title;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter is made in onCreate rather than onCreateView, so the same instance and its
        // click listener are reattached if the view is rebuilt.
        ItemAdapter itemAdapter = new ItemAdapter(getActivity());
        this.accountsAdapter = itemAdapter;
        itemAdapter.clickListener = new ServiceAccountClickListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.accounts, menu);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain the four views looked up below, and service_accounts_list must
        // be a RecyclerView because it is cast to one.
        View inflate = layoutInflater.inflate(R.layout.service_accounts_layout, viewGroup, false);
        View listView = inflate.findViewById(R.id.service_accounts_list);
        View loadingView = inflate.findViewById(R.id.service_accounts_loading);
        View errorView = inflate.findViewById(R.id.service_accounts_error);
        View emptyView = inflate.findViewById(R.id.service_accounts_empty);
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.accountsAdapter);
        // Constructor order is list, loading, error, empty.
        LceController lceController = new LceController(listView, loadingView, errorView, emptyView);
        this.accountsView = lceController;
        lceController.setAdapter(this.accountsAdapter);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.accounts_search) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Keeps a reference to the search item each time the menu is prepared.
        this.menuItem = menu.findItem(R.id.accounts_search);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.presenterFactory = (ServiceAccountsPresenter.ServiceAccountsPresenterFactory) component.presenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showLoading() {
        this.accountsView.showLoading();
    }

    @Override
    public final void showError() {
        this.accountsView.showError();
    }

    @Override
    public final void showErrorMessage(String str) {
        // The previous snackbar is dismissed first, so messages do not stack.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        Snackbar makeSnackbar = ViewUtils.makeSnackbar(getView(), str, 0);
        this.snackbar = makeSnackbar;
        makeSnackbar.show();
    }

    @Override
    public final void showData(List<Item> list) {
        // The items replace the adapter's content; their ids come from the presenter, with null
        // for an entry whose account is empty.
        this.accountsAdapter.setItems(list);
    }

    @Override
    public final void setResult3(ServiceInfo serviceInfo) {
        // The caller reads the chosen account from the "payload" extra of the RESULT_OK intent,
        // which finishing the activity delivers.
        Intent intent = new Intent();
        // ServiceInfo must be Parcelable, or this cast throws.
        intent.putExtra("payload", (Parcelable) serviceInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
