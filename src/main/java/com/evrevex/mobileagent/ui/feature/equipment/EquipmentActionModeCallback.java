package com.evrevex.mobileagent.ui.feature.equipment;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import equipmentview.PresenterTask;

import batch.InteractorBatchCall;

import bolts.Task;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import controller.SelectionActionModeCallback;

import l.b_2;

import interactor.EquipmentInteractor;

import u0.f_2;

/**
 * Action mode for the desired-equipment selection; only the delete item is handled, and other
 * items return false.
 */
public final class EquipmentActionModeCallback extends SelectionActionModeCallback {

    public final EquipmentSelectionObserver observer;

    public EquipmentActionModeCallback(EquipmentSelectionObserver observer,
                                       f_2 tracker) {
        super(tracker);
        this.observer = observer;
    }

    @Override
    public final boolean d(b_2 actionMode, MenuBuilder m) {
        actionMode.d().inflate(R.menu.equipment_desired_cab_delivery, m);
        return true;
    }

    @Override
    public final boolean c(b_2 actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_delete) {
            final EquipmentAdapter adapter = observer.fragment.adapter;
            List<EquipmentCard> selectedItems = new ArrayList<>();
            f_2 tracker = adapter.selectionTracker;
            if (tracker != null && tracker.h()) {
                // Each Long key is used as an adapter position, so key 2 reads
                // adapter.items.get(2), whose value must be an EquipmentCard.
                Iterator<Long> iterator = tracker.a.a.iterator();
                while (iterator.hasNext()) {
                    int pos = iterator.next().intValue();
                    EquipmentCard card = (EquipmentCard) ((GenericValueItem) adapter.items.get(pos)).value;
                    selectedItems.add(card);
                }
            }
            // Cards are collected before the tracker and action mode are touched below.
            observer.fragment.selectionTracker.d();
            actionMode.a();
            EquipmentDesiredPresenter presenter = observer.fragment.presenter;
            EquipmentInteractor interactor = presenter.equipmentInteractor;
            Task task = Task.forResult(interactor.store.current);
            // The batch call gets the collected list, even when it is empty.
            InteractorBatchCall call = new InteractorBatchCall(7, interactor, selectedItems);
            java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
            task.onSuccess(call, executor, null).onSuccess(new PresenterTask(0, presenter), executor, null);
            return true;
        }
        return false;
    }

}
