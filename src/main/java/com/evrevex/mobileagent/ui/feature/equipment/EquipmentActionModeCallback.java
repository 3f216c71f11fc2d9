/*
 * Runs the contextual action bar while equipment cards are selected, using a menu that has a
 * delete action. When delete is tapped, it collects the selected cards, ends the selection and the
 * action mode, removes the cards from the current application through the interactor, and reloads
 * the list. It reaches the fragment, the adapter and the presenter through the observer that
 * created it.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.view.MenuItem;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import controller.SelectionActionModeCallback;

import interactor.EquipmentInteractor;

import selection.SelectionTracker;

public final class EquipmentActionModeCallback extends SelectionActionModeCallback {

    public final EquipmentSelectionObserver observer;

    public EquipmentActionModeCallback(EquipmentSelectionObserver observer,
                                       SelectionTracker tracker) {
        super(tracker);
        this.observer = observer;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu m) {
        actionMode.getMenuInflater().inflate(R.menu.equipment_desired_cab_delivery, m);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Any other menu item is reported as not handled.
        if (menuItem.getItemId() == R.id.action_delete) {
            final EquipmentAdapter adapter = observer.fragment.adapter;
            List<EquipmentCard> selectedItems = new ArrayList<>();
            SelectionTracker tracker = adapter.selection;
            if (tracker != null && tracker.hasSelection()) {
                Iterator<Long> iterator = tracker.getSelection().iterator();
                while (iterator.hasNext()) {
                    // Each Long selection key is used as an index into adapter.items; its
                    // GenericValueItem's value is cast to EquipmentCard. For example, key 2 picks
                    // the third item.
                    int pos = iterator.next().intValue();
                    EquipmentCard card = (EquipmentCard) ((GenericValueItem) adapter.items.get(pos)).value;
                    selectedItems.add(card);
                }
            }
            // The cards are gathered first because the loop reads the same tracker that
            // clearSelection empties.
            observer.fragment.selectionTracker.clearSelection();
            actionMode.finish();
            EquipmentDesiredPresenter presenter = observer.fragment.presenter;
            EquipmentInteractor interactor = presenter.equipmentInteractor;
            Task<NewApplication> task = Task.forResult(interactor.repository.application);
            Continuation<NewApplication, Boolean> call = t -> interactor.removeCards(t.getResult(), selectedItems);
            java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
            // removeCards runs on the UI thread against the application as it is now. The reload
            // with pull-to-refresh set to true follows whether the removal succeeded or failed,
            // and a failure is not reported here.
            task.onSuccess(call, executor, null).continueWith(t -> { presenter.loadEquipment(true); return null; }, executor, null);
            return true;
        }
        return false;
    }

}
