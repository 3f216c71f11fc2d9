/*
 * Shows the device models of one device type as a list and hands the chosen model back to the
 * calling activity. The presenter drives the screen through showLoading, showItems, showError and
 * showMessage, which switch the LceController or fill the adapter. A row tap goes through
 * DeviceModelItemClickListener back to the presenter's view state, whose showDevice puts the model
 * into the result Intent and finishes the activity. The adapter is made once in onCreate, so one
 * adapter and its items are reused each time onCreateView builds the view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import android.app.Activity;
import app.ui.BaseFragment;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.devicemodel.DeviceModelView;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class DeviceModelsFragment extends BaseFragment implements DeviceModelView {

    /**
     * Filled by the presenter binder; DeviceModelItemClickListener reads it and searches its
     * loaded entities.
     */
    @InjectPresenter
    DeviceModelsPresenter presenter;
    public DeviceModelsPresenter.DeviceModelsPresenterFactory presenterFactory;

    public ItemAdapter adapter;
    public LceController stateLayout;
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = component.deviceModelsPresenterFactoryHolder.get();
        return true;
    }

    @StringRes
    @Override
    public final int getTitleResId() {
        return R.string.title_devices;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity());
        adapter.clickListener = new DeviceModelItemClickListener(this);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lce_recyclerview, container, false);
        View contentView = rootView.findViewById(R.id.vg_content);
        View progressView = rootView.findViewById(R.id.vg_progress);
        View errorView = rootView.findViewById(R.id.vg_error);
        View emptyView = rootView.findViewById(R.id.vg_empty);
        // The layout's vg_empty view must be a TextView for this cast, and it gets the no-models
        // text.
        TextView tvEmpty = (TextView) emptyView;
        tvEmpty.setText(R.string.models_none);

        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        stateLayout = new LceController(contentView, progressView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Dismisses any snackbar still showing so it does not outlive the fragment.
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public final void showError() {
        stateLayout.showError();
    }

    @Override
    public final void showDevice(DeviceModelEntity model) {
        Intent data = new Intent();
        // The cast requires DeviceModelEntity to be Parcelable. The model travels under the
        // "payload" extra with RESULT_OK, and finish() closes the activity so the caller receives
        // it.
        data.putExtra("payload", (Parcelable) model);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public final void showItems(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public final void showMessage(String message) {
        // Only one snackbar is shown at a time: the previous one is dismissed before a new long
        // one replaces it in the field that onDestroy checks.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
