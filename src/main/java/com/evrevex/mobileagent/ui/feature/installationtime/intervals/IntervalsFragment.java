/*
 * Shows the installation time intervals offered for one order and returns the tapped one to the
 * calling activity. hasPresenter takes the presenter factory and event bus from the application
 * component. onCreate builds the click-forwarding adapter, and onCreateView wires it into a
 * recycler view and a loading/content/empty/error state controller. The presenter drives the
 * screen through the view methods: progress, items, snackbar messages, alerts, message dialogs and
 * finishWithResult, which sets the result under "payload". While started, the fragment is
 * registered on the event bus for dialog result events.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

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
import com.evrevex.mobileagent.io.model.Message;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.util.ViewUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import l7.IntervalsView;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

public class IntervalsFragment extends BaseFragment implements IntervalsView {

    /**
     * Set in hasPresenter; the binder calls it with the order id and bounds taken from the
     * arguments.
     */
    public IntervalsPresenter.PresenterFactory presenterFactory;

    /**
     * Registered in onStart and unregistered in onStop, so events arrive only while the fragment
     * is started.
     */
    public EventBus eventBus;

    @InjectPresenter
    public IntervalsPresenter presenter;

    public ItemAdapter adapter;
    public LceController stateController;
    public Snackbar snackbar;

    // Takes the dependencies from the application component.
    @Override
    public final boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterFactory = (IntervalsPresenter.PresenterFactory) component.intervalsPresenterFactoryProvider.get();
        return true;
    }

    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return R.string.installation_interval;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ItemAdapter(getActivity());
        // The presenter maps the row id back to an interval.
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
        // Called after every load, even a failed one; the failure itself comes as an error alert.
        stateController.showContent();
    }

    @Override
    public final void showMessage(String message) {
        // Dismissing first keeps at most one snackbar from this fragment on screen.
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
        // The caller reads the chosen interval from the "payload" extra.
        intent.putExtra("payload", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // Ends the whole hosting activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public final void showAlert(boolean isError, String message) {
        // The presenter passes true for isError when loading fails.
        SnackbarUtils.alert(this, isError, message);
    }

    @Override
    public final void showMessageDialog(Message message) {
        // The dialog takes the message's title and text and is added under the tag
        // "MessageDialog".
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    // Event bus callback for message dialog events.
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // EventBus register throws for a class with no @Subscribe methods, so this handler also
        // lets onStart's registration succeed; it only rejects a null event.
        Objects.requireNonNull(event);
    }
}
