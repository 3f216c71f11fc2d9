/*
 * Lists the equipment wanted for the application being drawn up, lets the user select several
 * cards for deletion, and adds a device handed back after request REQUEST_SCAN_DEVICE_DESIRED. A
 * presenter drives the screen through EquipmentDesiredView, and an LceController switches between
 * the list, progress, error and empty views. A SelectionBuilder tracker holds the selection;
 * EquipmentSelectionObserver watches it, the adapter reads it, and the action mode acts on it. The
 * returned device arrives as a sticky DeviceHolder event on the default EventBus.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.AppComponentHolder;

import app.di.AppComponent;

import app.equipment.view.EquipmentDesiredView;

import app.ui.BaseFragment;

import app.ui.item.GenericValueItem;

import app.ui2.DividerItemDecoration;

import model.values.DeviceHolder;

import lce.LceController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ActionMode;

import interactor.EquipmentInteractor;

import moxy.presenter.InjectPresenter;

import selection.SelectionBuilder;

public class EquipmentDesiredFragment extends BaseFragment implements EquipmentDesiredView {
    /**
     * Only a result for this request code with RESULT_OK leads to adding a device.
     */
    private static final int REQUEST_SCAN_DEVICE_DESIRED = 3000;

    @InjectPresenter
    EquipmentDesiredPresenter presenter;
    public Provider presenterProvider;
    public EventBus eventBus;

    public EquipmentAdapter adapter;
    public SelectionBuilder.Tracker<Long> selectionTracker;
    public LceController stateController;
    public Snackbar snackbar;
    public boolean changeable;
    /**
     * This is non-null only while the contextual action bar is open. EquipmentSelectionObserver
     * starts it and sets it back to null once the selection is empty.
     */
    public ActionMode actionMode;

    /**
     * Fills the tracker, the event subscriber, the bus and the presenter provider from the global
     * component. EventBus.getDefault is the same bus that prepareOrder clears.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        tracker = component.trackerProvider.get();
        eventSubscriber = component.eventSubscriberProvider.get();
        eventBus = EventBus.getDefault();
        presenterProvider = component.equipmentDesiredPresenterProvider;
        return true;
    }

    @Override
    public final void setChangeable(boolean changeable) {
        this.changeable = changeable;
        // Turning changeable off calls clearSelection() while a selection is open; the
        // tracker is null until onCreateView runs.
        if (!changeable && selectionTracker != null && selectionTracker.hasSelection()) {
            selectionTracker.clearSelection();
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
        // The previous snackbar is dismissed first, so only one shows at a time.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        // The adapter's own list is cleared and refilled in place. A null or empty input leaves
        // the list empty, and notifyDataSetChanged then redraws every row.
        EquipmentAdapter adapter = this.adapter;
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            adapterItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_DEVICE_DESIRED && resultCode == Activity.RESULT_OK) {
            // removeStickyEvent returns the event and removes it from the bus, so the same device
            // is not added twice. A null result means no device was posted.
            DeviceHolder holder = eventBus.removeStickyEvent(DeviceHolder.class);
            if (holder != null) {
                EquipmentDesiredPresenter presenter = this.presenter;
                EquipmentInteractor interactor = presenter.equipmentInteractor;
                Task<NewApplication> task = Task.forResult(interactor.repository.application);
                // addDevice receives the application as it is now, together with the device in
                // holder.holder.
                Continuation<NewApplication, Boolean> call = t -> interactor.addDevice(t.getResult(), holder.holder);
                java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
                // The interactor call is chained on interactor.store.current, then its result goes
                // to the presenter; both steps run on executor Task.UI_THREAD_EXECUTOR.
                task.onSuccess(call, executor, null).continueWith(t -> {
                    // A failure appears as a snackbar only while the view still exists. Either way
                    // the list reloads without the loading state, because pullToRefresh is true.
                    if (t.isFaulted() && getView() != null) {
                        showErrorMessage(presenter.errorMessageFactory.create(t.getError()));
                    }
                    presenter.loadEquipment(true);
                    return null;
                }, executor, null);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_error_loading, container, false);

        getActivity();
        adapter = new EquipmentAdapter();
        adapter.host = this;

        RecyclerView rv = view.findViewById(R.id.rv_list);
        DividerItemDecoration.Builder dividerBuilder = new DividerItemDecoration.Builder();
        dividerBuilder.context = getActivity();
        dividerBuilder.adapter = adapter;
        dividerBuilder.drawableRes = R.drawable.divider_small;
        rv.addItemDecoration(new DividerItemDecoration(dividerBuilder));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        View progressView = view.findViewById(R.id.rv_progress);
        View errorView = view.findViewById(R.id.rv_error);
        View emptyView = view.findViewById(R.id.rv_empty);
        TextView emptyTextView = emptyView.findViewById(R.id.text);
        emptyTextView.setText(R.string.equipment_desired_empty);

        // The controller gets the RecyclerView and the adapter. showLoading and showError
        // therefore need onCreateView to have run first.
        stateController = new LceController(rv, progressView, errorView, emptyView);
        stateController.setAdapter(adapter);

        rv.getAdapter();
        // The action mode later uses these Long keys as indexes into adapter.items.
        EquipmentAdapter.EquipmentKeyProvider keyProvider = new EquipmentAdapter.EquipmentKeyProvider(0);
        EquipmentAdapter.EquipmentItemLookup itemLookup = new EquipmentAdapter.EquipmentItemLookup();
        itemLookup.recyclerView = rv;
        SelectionBuilder<Long> builder = new SelectionBuilder<>(rv, keyProvider, itemLookup, Long.class);
        // DesiredSelectionPredicate is set before builder.build() builds the tracker.
        builder.predicate = new DesiredSelectionPredicate(this);
        selectionTracker = builder.build();
        // The observer opens and closes the action mode as the selection changes.
        selectionTracker.addObserver(new EquipmentSelectionObserver(this));
        // savedInstanceState is null on a first start. After re-creation it holds the selection
        // that onSaveInstanceState wrote.
        selectionTracker.onRestoreInstanceState(savedInstanceState);
        // The adapter reads this same tracker, and so does the action mode callback.
        adapter.selection = selectionTracker;
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed so the snackbar does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectionTracker != null) {
            // Writes into the same bundle that onCreateView later passes to onRestoreInstanceState.
            selectionTracker.onSaveInstanceState(outState);
        }
    }

    @Override
    public final boolean isBackPressHandled() {
        // Back press is consumed only while a selection is open; otherwise it goes on as
        // usual.
        if (selectionTracker != null && selectionTracker.hasSelection()) {
            selectionTracker.clearSelection();
            return true;
        }
        return false;
    }
}
