/*
 * Shows connected services in a RecyclerView and lets the presenter drive it through the
 * SolraLiaView methods, with an LceController switching between the list, progress, error and
 * empty views. hasPresenter pulls the tracker, the event subscriber and the presenter provider
 * from the global AppComponent. onCreate builds the adapter and restores its checked positions,
 * and onCreateView wires up the list. A click on a service goes through the presenter's view state
 * to launchDetails.
 */
package com.evrevex.mobileagent.ui.feature.delivery.solralia;

import app.AppComponentHolder;

import app.di.AppComponent;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration;

import app.ui.item.GenericValueItem;

import javax.inject.Provider;

import lce.LceController;

import solralia.SolraLiaView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesAdapter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail.FixedServicesDetailFragment;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class SolraLiaFragment extends BaseFragment implements SolraLiaView {

    @InjectPresenter
    SolraLiaPresenter presenter;
    /**
     * This is a raw Provider that the presenter binder reads. hasPresenter sets it from the
     * component's solraLiaPresenterProvider.
     */
    public Provider presenterProvider;

    public LceController stateController;
    public FixedServicesAdapter adapter;
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Reads the static AppComponentHolder.component; if it is null, the next line throws
        // NullPointerException.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.solraLiaPresenterProvider;
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.connected_services;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        adapter = new FixedServicesAdapter();
        adapter.dataLoaded = false;
        // On a fresh start dataLoaded stays false. On a restore whose bundle holds a "states"
        // entry, the saved checked positions are reused and dataLoaded becomes true. A bundle
        // without that entry leaves the adapter as on a fresh start.
        if (savedInstanceState != null) {
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if (states != null) {
                adapter.checkedPositions = states;
                adapter.dataLoaded = true;
            }
        }
        adapter.listener = new FixedServicesAdapter.ActionListener() {
            @Override
            public final void onServiceClicked(ServiceInfoModel model) {
                // The click is sent to the presenter's view state instead of calling launchDetails
                // directly, so the command reaches the fragment through Moxy.
                presenter.getViewState().launchDetails(model);
            }

            // Account check changes trigger nothing in this fragment.
            @Override
            public final void onAccountChecked(AccountInfoModel accountInfo, boolean checked) {

            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_error_loading, container, false);

        View rvView = view.findViewById(R.id.rv_list);
        View progressView = view.findViewById(R.id.rv_progress);
        View emptyView = view.findViewById(R.id.rv_empty);
        View errorView = view.findViewById(R.id.rv_error);

        RecyclerView rv = (RecyclerView) rvView;
        DividerItemDecoration.Builder dividerBuilder = new DividerItemDecoration.Builder();
        dividerBuilder.context = getActivity();
        dividerBuilder.adapter = adapter;
        // The adapter also acts as the inset provider for the divider decoration.
        dividerBuilder.insetProvider = adapter;
        dividerBuilder.drawableRes = R.drawable.divider_transparent;
        rv.addItemDecoration(new DividerItemDecoration(dividerBuilder));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        TextView emptyTextView = emptyView.findViewById(R.id.text);
        emptyTextView.setText(R.string.msg_period_connected_placeholder);

        // showLoading and showError use this controller, so they need onCreateView to have run
        // first.
        stateController = new LceController(rvView, progressView, errorView, emptyView);
        stateController.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A snackbar that is still showing is dismissed here so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The adapter is null only if onCreate never ran. The checked positions are stored under
        // "states", the key that onCreate reads back on restore.
        if (adapter != null) {
            outState.putParcelable("states", adapter.checkedPositions);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showLoading() {
        stateController.showLoading();
    }

    @Override
    public final void showError() {
        stateController.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        // Only one snackbar shows at a time: the previous one is dismissed before the new one
        // replaces the field.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(List<GenericValueItem> list) {
        adapter.setItems(list);
    }

    @Override
    public final void launchDetails(ServiceInfoModel model) {
        // Opens the service detail screen on top of this one.
        pushFragment(FixedServicesDetailFragment.newInstance(model));
    }
}
