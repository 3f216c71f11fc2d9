/*
 * Lists the services available for a device model and returns the chosen one to the calling
 * activity. The presenter loads the services, and the view callbacks switch the list between
 * loading, content and error through an LceController. A tap goes through ServiceSelectionListener
 * to finishWithService, which sets RESULT_OK with the service under the "payload" extra and closes
 * the activity.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.di.AppComponent;

import app.list.ItemAdapter;

import lce.LceController;

import app.ui2.DividerItemDecoration2;

import servicesview.ServicesView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class ServicesFragment extends BaseFragment implements ServicesView {

    public ServicesPresenter.Factory presenterFactory;
    /**
     * Set by the presenter binder, which builds it through presenterFactory, so presenterFactory
     * has to be set before the presenter is requested.
     */
    @InjectPresenter ServicesPresenter presenter;

    public LceController lceController;
    public ItemAdapter adapter;
    public Snackbar errorSnackbar;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        // These assignments must happen before the presenter binder's providePresenter runs,
        // because that method reads presenterFactory.
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = component.servicesPresenterFactory.get();
        return true;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.services_activity_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and its click listener are created once per fragment here rather than in
        // onCreateView. The same instances are reused if the view is re-created, and they are
        // ready when showData arrives.
        adapter = new ItemAdapter(getActivity());
        adapter.clickListener = new ServiceSelectionListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_progress_error, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        View progress = rootView.findViewById(R.id.progress);
        View errorView = rootView.findViewById(R.id.error);
        View emptyView = rootView.findViewById(R.id.empty);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.emptyTextView);

        emptyTextView.setText(R.string.error_no_services);

        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The controller gets the list, progress, error and empty views plus the same adapter the
        // list uses, and the show callbacks below delegate to it.
        lceController = new LceController(recyclerView, progress, errorView, emptyView);
        lceController.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An error snackbar may still be showing when the fragment is destroyed, so it is
        // dismissed here.
        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
        }
    }

    @Override
    public void showLoading() {
        lceController.showLoading();
    }

    @Override
    public void showContent() {
        lceController.showContent();
    }

    @Override
    public void showError(String errorMessage) {
        // At most one error snackbar is kept: the previous one is dismissed before a new long one
        // is made on the fragment's root view.
        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
        }
        errorSnackbar = ViewUtils.makeSnackbar(getView(), errorMessage, Snackbar.LENGTH_LONG);
        errorSnackbar.show();
    }

    @Override
    public void showData(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public void finishWithService(final ServiceEntity modelService) {
        Intent data = new Intent();
        // The service is put as a Parcelable, so ServiceEntity must implement Parcelable or this
        // cast throws.
        data.putExtra("payload", (Parcelable) modelService);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
