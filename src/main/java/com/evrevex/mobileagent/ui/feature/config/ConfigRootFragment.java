/*
 * Shows the configuration list that ConfigRootPresenter builds and carries out its view commands.
 * showData diffs new items into the adapter, the show* methods switch between loading, content,
 * empty and error states or show a dialog or snackbar, and the launch* methods open the tariff,
 * package-offer and equipment screens for a result. hasPresenter fills presenterProvider and the
 * tracking fields from the app component, which the generated binder needs before it can create
 * the presenter. Results from the tariff and offer screens are written into the application, and
 * every returning result ends with the repository notifying its listeners.
 */
package com.evrevex.mobileagent.ui.feature.config;

import app.ui.BaseFragment;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui2.ItemDiffCallback;

import javax.inject.Provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import app.config3.ConfigRootView;




import app.order2.ApplicationServicesInteractor;

import app.ui.item.GenericValueItem;

import app.dialog.AlertDialogFragment;

import app.holder.ResultHolder;

import intents.FragmentIntents;

import app.equipment.view.EquipmentListFragment;


import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ConfigRootFragment extends BaseFragment implements ConfigRootView {

    @InjectPresenter
    ConfigRootPresenter presenter;

    public Provider<ConfigRootPresenter> presenterProvider;

    /**
     * Wraps this fragment so that the adapter, which receives it in onCreateView, can reach it.
     */
    public final ConfigRootFragmentOwner callbacks = new ConfigRootFragmentOwner(this);

    public ConfigItemsAdapter adapter;

    /**
     * Created in onCreateView and switches between the loading, content, empty and failure views.
     */
    public LceController stateViews;
    /**
     * Holds the snackbar shown last, so that a new one or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Dependencies come from the static component holder; returning true reports that this
        // fragment has a presenter.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.fixedLineConfigRootPresenterProvider;
        return true;
    }

    @Override
    public void showData(List<GenericValueItem> items) {
        ConfigItemsAdapter adapter = this.adapter;
        ArrayList adapterItems = adapter.items;
        ItemDiffCallback diffCallback = adapter.itemDecoration;
        // The old list is copied before the adapter's list is cleared; without the copy, clearing
        // would also empty oldItems and the diff would compare against nothing.
        diffCallback.oldItems = new ArrayList<>(adapterItems);
        adapterItems.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) {
            adapterItems.addAll(items);
        }
        // newItems is the adapter's own list, so the adapter already holds the new items when the
        // diff dispatches its updates.
        diffCallback.newItems = adapterItems;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        stateViews.showContent();
    }

    @Override
    public void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public void showError() {
        stateViews.showError();
    }

    @Override
    public void showError(Message message) {
        // Shown as a dialog under the fragment manager tag "MessageDialog".
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showError(String text) {
        // Only one snackbar stays visible: the previous one is dismissed before a new one is made.
        if (snackbar != null)
            snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showCommonLoading(boolean loading) {
        ViewUtils.showProgress(this, loading, getString(2131821574));
    }

    @Override
    public void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(TariffsFragment.createArguments(serviceTypeInfo.getServiceType(), serviceTypeInfo.getCategoryId()));
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131820859));
        // Request code 5 returns to onActivityResult with the chosen TariffPlan under "payload".
        startActivityForResult(intent, 5);
    }

    @Override
    public void launchEquipment() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(EquipmentListFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131821610));
        // Request code 7 has no branch in onActivityResult, so for it only the closing
        // notifyListeners runs.
        startActivityForResult(intent, 7);
    }

    @Override
    public void launchQuaviLia(ServiceType serviceType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceType);
        bundle.putString("class_name", com.evrevex.mobileagent.ui.feature.quavilia.QuaviLiaFragment.class.getName());
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131820859));
        // Request code 6 returns a PackageOffer under "payload".
        startActivityForResult(intent, 6);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        // Only RESULT_OK results with request code 5 or 6 change the application.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                TariffPlan tariffPlan = data.getParcelableExtra("payload");
                ConfigRootPresenter presenter = this.presenter;
                presenter.getViewState().showCommonLoading(true);
                // The tariff is applied to the BUNDLE service between the two showCommonLoading
                // calls.
                presenter.servicesInteractor.applyTariff(ServiceType.BUNDLE, tariffPlan);
                presenter.getViewState().showCommonLoading(false);
            } else if (requestCode == 6) {
                PackageOffer packageOffer = (PackageOffer) data.getSerializableExtra("payload");
                ConfigRootPresenter presenter = this.presenter;
                presenter.getViewState().showCommonLoading(true);
                ApplicationServicesInteractor servicesInteractor = presenter.servicesInteractor;
                // The offer's steps (equipment, tariffs, region) are another version's and stand nowhere:
                // the picked offer becomes the bundle's.
                servicesInteractor.applicationRepository.application.getBundle().setPackageOffer(packageOffer);
                presenter.getViewState().showCommonLoading(false);
            }
        }

        // Runs for every request and result code, cancelled results included, so repository
        // listeners hear about each return from a launched screen.
        this.presenter.applicationRepository.notifyListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492949, container, false);

        View loading = view.findViewById(R.id.view_loading);
        View content = view.findViewById(2131296722);
        View failure = view.findViewById(R.id.refreshLayout);
        View empty = view.findViewById(R.id.view_empty_data);

        // requireContext throws IllegalStateException when the fragment has no context, so view
        // creation stops before the adapter is made.
        requireContext();
        adapter = new ConfigItemsAdapter();
        // The adapter gets the owner wrapper, not the fragment itself.
        adapter.configRootFragment = callbacks;
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The controller takes the views in the order loading, content, empty, failure; the
        // refresh layout serves as the failure view.
        stateViews = new LceController(loading, content, empty, failure);

        View bsubmit = view.findViewById(R.id.bsubmit);
        // Clicks on the submit button go to ConfigRootClickListener, built with this fragment.
        bsubmit.setOnClickListener(new ConfigRootClickListener(this));

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any snackbar still showing when the fragment is destroyed.
        if (snackbar != null)
            snackbar.dismiss();
    }
}
