/*
 * Lists the services the presenter loads for one service id and returns the one the user taps to
 * the calling activity. The presenter drives this screen through the OneTimeOfferView methods:
 * showLoading and hideLoading switch the LceController, showServices fills the adapter, and
 * returnResult finishes the activity with the chosen service. The views built in onCreateView and
 * the current snackbar are kept in fields so those callbacks can reach them.
 */
package com.evrevex.mobileagent.ui.feature.config.onetimeoffer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import m6.OneTimeOfferView;

public class OneTimeOfferFragment extends BaseFragment implements OneTimeOfferView {

    /**
     * Set in hasPresenter and read by the presenter binder, which builds the presenter with the
     * service id from the arguments.
     */
    public OneTimeOfferPresenter.OneTimeOfferPresenterFactory presenterFactory;

    @InjectPresenter
    public OneTimeOfferPresenter presenter;

    public OneTimeOfferAdapter adapter;
    public LceController stateLayout;
    public Snackbar snackbar;

    /**
     * Builds the arguments this screen expects; the presenter binder reads service_id back.
     */
    public static Bundle newArguments(int serviceId) {
        Bundle args = new Bundle();
        args.putInt("service_id", serviceId);
        args.putString("class_name", OneTimeOfferFragment.class.getName());
        return args;
    }

    @Override
    public boolean hasPresenter() {
        // Fills, from the application component, the fields that the base class and the presenter
        // binder use, then returns true.
        AppComponent appComponent = (AppComponent) AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        presenterFactory = (OneTimeOfferPresenter.OneTimeOfferPresenterFactory) appComponent.oneTimeOfferPresenterFactory.get();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        adapter = new OneTimeOfferAdapter();
        // Picking a service hands it back to the caller
        adapter.listener = service -> presenter.getViewState().returnResult(service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        View contentView = root.findViewById(R.id.recycler_view);
        View loadingView = root.findViewById(R.id.layout_progress);
        View emptyView = root.findViewById(R.id.layout_empty);
        View errorView = root.findViewById(R.id.layout_error);

        RecyclerView recyclerView = (RecyclerView) contentView;
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // LceController takes the error view before the empty view, so its argument order differs
        // from the lookups above. It is also given the adapter.
        stateLayout = new LceController(contentView, loadingView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a snackbar that is still showing, so it goes away with the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.config_service_one_time_offer;
    }

    @Override
    public void showServices(List<ServiceLira> services) {
        // Replaces the rows rather than appending to them. The items are cleared first, so a list
        // that CollectionUtils.isNotEmpty rejects leaves no rows.
        adapter.items.clear();
        if (CollectionUtils.isNotEmpty(services)) {
            adapter.items.addAll(services);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // Only one snackbar is kept: the previous one is dismissed before a new long one is shown
        // over this fragment's view.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void returnResult(ServiceLira service) {
        // The chosen service goes back under the payload extra with RESULT_OK, and the host
        // activity finishes, which closes this screen.
        Intent intent = new Intent();
        intent.putExtra("payload", service);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        stateLayout.hideLoading();
    }

}
