/*
 * A screen that lists the account's delivery methods and hands the one the user taps back to the
 * calling activity. The fragment is a passive view: the presenter drives showLoading, showData,
 * showError, showErrorMessage and setResult. Taps go through DeliveryMethodsItemClickListener into
 * the presenter's map. The chosen method leaves through the activity's result intent, and then the
 * activity finishes.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import javax.inject.Provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deliverymethods.DeliveryMethodsView;
import app.list.ItemAdapter;
import app.ui2.DividerItemDecoration2;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class DeliveryMethodsFragment extends BaseFragment implements DeliveryMethodsView {

    @InjectPresenter
    DeliveryMethodsPresenter presenter;

    /**
     * This is the source of new presenters, which the Moxy binder reads; hasPresenter fills it
     * from the app component.
     */
    public Provider presenterProvider;

    public ItemAdapter adapter;
    public LceController stateLayout;
    /**
     * Holds the last snackbar shown, so that a new message or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls shared dependencies from the global component; presenterProvider has to be set
        // here before Moxy creates the presenter through it.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.subscriberDeliveryMethodsPresenterProvider;
        return true;
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity());
        // The adapter and listener are made before any view exists, so each rebuilt view in
        // onCreateView attaches this same adapter.
        adapter.clickListener = new DeliveryMethodsItemClickListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        View contentView = view.findViewById(R.id.list);
        View progressView = view.findViewById(R.id.progress);
        View emptyView = view.findViewById(R.id.empty);
        View errorView = view.findViewById(R.id.error);

        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The list, progress, error and empty views all come from fragment_item_list, and the
        // controller is handed the same adapter the list uses.
        stateLayout = new LceController(contentView, progressView, errorView, emptyView);
        stateLayout.setAdapter(adapter);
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
    public final void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public final void showData(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public final void showError() {
        stateLayout.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        // Dismissing the old snackbar first keeps at most one on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final int getTitleResId() {
        return R.string.menu_delivery;
    }

    @Override
    public final void setResult(AccountDeliveryMethod payload) {
        Intent intent = new Intent();
        // The cast needs AccountDeliveryMethod to be Parcelable, or it throws ClassCastException;
        // the caller reads the method back under the key payload.
        intent.putExtra("payload", (Parcelable) payload);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
