/*
 * Shows the installation delay reasons and returns the one the user taps to the calling activity.
 * hasPresenter takes a presenter provider from the application component. onCreate builds an item
 * adapter whose clicks go to the presenter, and onCreateView wires that adapter into a recycler
 * view and a loading/content/empty/error state controller. The presenter drives the screen through
 * the view methods: progress switches the state controller, showItems fills the adapter,
 * showMessage raises a snackbar, and finishWithResult ends the activity with the chosen reason.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.delayreasons;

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
import com.evrevex.mobileagent.io.model.Item;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.io.Serializable;
import java.util.List;

import k7.DelayReasonsView;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

public class DelayReasonsFragment extends BaseFragment implements DelayReasonsView {

    @InjectPresenter
    public DelayReasonsPresenter presenter;

    /**
     * Provider from the application component; the binder calls get() on it to make the presenter.
     */
    public Provider<DelayReasonsPresenter> presenterFactory;

    /**
     * Null until onCreateView runs, and both progress methods dereference it.
     */
    public LceController stateController;
    public ItemAdapter adapter;
    /**
     * The snackbar last shown, if any; kept so that a new message or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    // Takes the dependencies from the application component.
    @Override
    public final boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        EventBus eventBus = component.eventBusProvider.get();
        presenterFactory = component.delayReasonsPresenterProvider;
        return true;
    }

    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return R.string.installation_delay_reason;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ItemAdapter(getActivity());
        // The lambda reads the presenter field at click time, not when the adapter is built.
        adapter.clickListener = item -> presenter.onItemClick(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        View contentView = view.findViewById(R.id.recycler_view);
        View loadingView = view.findViewById(R.id.layout_progress);
        View emptyView = view.findViewById(R.id.layout_empty);
        View errorView = view.findViewById(R.id.layout_error);

        RecyclerView recyclerView = (RecyclerView) contentView;

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Arguments go in the order content, loading, error, empty, which differs from the lookup
        // order above.
        stateController = new LceController(contentView, loadingView, errorView, emptyView);
        stateController.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void showProgress() {
        stateController.showLoading();
    }

    @Override
    public final void hideProgress() {
        // Called after both a successful and a failed load; a failure is reported separately
        // through showMessage.
        stateController.showContent();
    }

    @Override
    public final void showMessage(String message) {
        // Keeps at most one snackbar from this screen: the old one is dismissed before the field
        // is replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showItems(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public final void finishWithResult(Serializable result) {
        Intent intent = new Intent();
        // The caller reads the chosen value from the "payload" extra, so the result must be
        // Serializable.
        intent.putExtra("payload", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // Closes the whole hosting activity, not only this fragment.
        getActivity().finish();
    }
}
