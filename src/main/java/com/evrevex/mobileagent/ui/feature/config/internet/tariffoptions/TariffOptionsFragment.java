/*
 * Screen that lists tariff options for one service and returns the option the user taps.
 * createArguments stores the title, service type, service id and option id. The Moxy binder turns
 * the last three into a presenter through presenterFactory, which hasPresenter fills from the
 * application component. The ClientSearchView methods drive the screen: showLoading, hideProgress
 * and showError switch the LceController between states, showData fills the adapter, and
 * showErrorMessage shows a snackbar. setResult ends the activity with the chosen option. Row taps
 * reach ItemSelectListener, which onCreate attaches to the adapter.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import android.app.Activity;
import bundles.BundleHelper;

import lce.LceController;

import app.di.AppComponent;

import app.ui.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.AppComponentHolder;

import app.ui2.DividerItemDecoration;

import app.list.ItemAdapter;

import app.search.view.ClientSearchView;

import java.io.Serializable;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class TariffOptionsFragment extends BaseFragment implements ClientSearchView {

    public TariffOptionsPresenter.PresenterFactory presenterFactory;

    public LceController lceController;
    public ItemAdapter adapter;

    @InjectPresenter
    TariffOptionsPresenter presenter;
    public Snackbar snackbar;

    public MenuItem optionsMenuItem;

    /**
     * These keys must match the ones read by the presenter binder, and "title" is also read in
     * onResume. The option id goes in through BundleHelper, together with this class's name under
     * "class_name".
     */
    public static Bundle createArguments(Spanned charSequence, ServiceType serviceType, int serviceId, String str) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", charSequence);
        bundle.putSerializable("service_type", serviceType);
        bundle.putInt("service_id", serviceId);
        BundleHelper.putStringWithClass(bundle, "option_id", str, TariffOptionsFragment.class.getName(), "class_name");
        return bundle;
    }

    /**
     * Pulls the event subscriber, tracker and presenterFactory from the static
     * AppComponentHolder.component and always returns true. presenterFactory has to be set before
     * the binder's providePresenter uses it.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (TariffOptionsPresenter.PresenterFactory) component.tariffOptionsPresenterFactoryProvider.get();
        return true;
    }

    public final int getLayoutId() {
        return 0;
    }

    /**
     * Packs the chosen option into an Intent and reports RESULT_OK to the host activity. It then
     * finishes the activity, so the caller gets the option in its result callback.
     */
    @Override
    public final void setResult(Serializable serializable) {
        Intent intent = new Intent();
        intent.putExtra("payload", serializable);
        // The chosen option travels in the "payload" extra.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The adapter and its click listener are created once per fragment instance, before
     * onCreateView. That method attaches this same adapter to the list and the LceController, so a
     * recreated view keeps the adapter's items.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new ItemAdapter(getActivity());
        this.adapter.clickListener = new ItemSelectListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131558403, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131493000, container, false);
        View listView = inflate.findViewById(2131296935);
        View progressView = inflate.findViewById(2131296722);
        View emptyView = inflate.findViewById(2131296710);
        View errorView = inflate.findViewById(2131296716);
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
        // LceController takes the views in the order list, progress, error, empty, which is not
        // the order they were looked up in.
        this.lceController = new LceController(listView, progressView, errorView, emptyView);
        this.lceController.setAdapter(this.adapter);
        return inflate;
    }

    /**
     * Dismisses any snackbar left by showErrorMessage so it does not outlive the fragment.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Selecting the item stored in onPrepareOptionsMenu is consumed with no further action.
        // Every other item goes to the base class.
        if (menuItem.getItemId() != 2131296537) {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the inflated menu has no item with this id.
        this.optionsMenuItem = menu.findItem(2131296537);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            setToolbarTitle(arguments.getCharSequence("title"));
        }
    }

    public final boolean isRootScreen() {
        return false;
    }

    @Override
    public final void showLoading() {
        this.lceController.showLoading();
    }

    /**
     * Hiding progress switches the LceController to its content state.
     */
    public final void hideProgress() {
        this.lceController.showContent();
    }

    @Override
    public final void showErrorMessage(String str) {
        // Only one snackbar is kept: any previous one is dismissed before the field is replaced.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(getView(), str, 0);
        this.snackbar.show();
    }

    @Override
    public final void showError() {
        this.lceController.showError();
    }

    @Override
    public final void showData(List<Item> list) {
        this.adapter.setItems(list);
    }
}
