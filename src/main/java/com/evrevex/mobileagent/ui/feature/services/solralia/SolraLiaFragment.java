/*
 * Shows the services list with loading, error and empty groups around a RecyclerView. hasPresenter
 * takes the presenter factory from the app component. onCreate makes the adapter once per fragment
 * instance, and onCreateView attaches that adapter to a freshly inflated list and state
 * controller. The presenter then calls showLoading, then either showData or showError with
 * showErrorMessage. A row tap reaches launchDetails, which pushes a detail fragment carrying the
 * tapped model.
 */
package com.evrevex.mobileagent.ui.feature.services.solralia;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import services.view.ServicesView;

import app.ui2.DividerItemDecoration2;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail.SolraLiaDetailFragment;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Lists the services loaded by SolraLiaPresenter and opens a detail screen for a tapped
 * row. The presenter drives loading, error and data through the ServicesView methods.
 */
public class SolraLiaFragment extends BaseFragment implements ServicesView {

    /**
     * Set in hasPresenter and read by the binder's providePresenter, so it must be assigned before
     * the presenter is built.
     */
    public SolraLiaPresenter.SolraLiaPresenterFactory presenterFactory;
    @InjectPresenter
    SolraLiaPresenter presenter;

    public SolraLiaAdapter adapter;
    /**
     * Holds the last error snackbar so it can be dismissed before a new one appears and when the
     * fragment is destroyed.
     */
    public Snackbar snackbar;
    public LceController stateController;

    @Override
    public final int getTitleResId() {
        return 2131821602;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (SolraLiaPresenter.SolraLiaPresenterFactory)
                component.solraLiaPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        // Made here rather than in onCreateView so its items outlive a rebuilt view; each new view
        // reuses this adapter.
        adapter = new SolraLiaAdapter();
        // Routes item clicks back to this fragment's presenter
        adapter.itemListener = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493000, container, false);
        View contentView = rootView.findViewById(R.id.content_recycler_view);
        View loadingView = rootView.findViewById(R.id.content_progress_group);
        View errorView = rootView.findViewById(R.id.content_error_group);
        View emptyView = rootView.findViewById(R.id.content_empty_group);

        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        TextView errorMessageView = errorView.findViewById(R.id.progressErrorMessageTextView);
        // The error group gets one fixed message here; the specific reason goes to the snackbar in
        // showErrorMessage.
        errorMessageView.setText(2131820866);

        stateController = new LceController(contentView, loadingView, errorView, emptyView);
        stateController.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismisses a still visible snackbar so it does not outlast the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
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
        // Keeps at most one error snackbar on screen by dismissing the previous one first.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(List<ServiceInfoModel> data) {
        // Clears first, so a null or empty list leaves the adapter empty instead of keeping old
        // rows.
        adapter.items.clear();
        if (CollectionUtils.isNotEmpty(data)) {
            adapter.items.addAll(data);
        }
        // A full refresh, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void launchDetails(ServiceInfoModel model) {
        SolraLiaDetailFragment fragment = new SolraLiaDetailFragment();
        Bundle args = new Bundle();
        // Stored under "model", the key the detail binder reads to build its presenter;
        // "class_name" carries the detail class name.
        args.putSerializable("model", model);
        args.putString("class_name", SolraLiaDetailFragment.class.getName());
        fragment.setArguments(args);
        pushFragment(fragment);
    }
}
