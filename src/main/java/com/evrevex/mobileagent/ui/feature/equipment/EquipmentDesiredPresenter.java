/*
 * Loads the equipment cards of the application being drawn up through EquipmentInteractor, merges
 * cards that share a key, and pushes them to the view as GenericValueItems, or pushes an error
 * instead. After a successful load while the presenter is alive, it adds viewCallback to
 * EquipmentStateHolder's listeners and feeds it the current state; onDestroy removes it again. The
 * fragment and the action mode call loadEquipment again after adding or removing cards.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentDesiredStateCallback;

import app.equipment.view.EquipmentDesiredView;

import app.repository.EquipmentStateHolder;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.equipment.view.EquipmentCardMerger;
import app.equipment.view.EquipmentKeyMapper;
import app.ui.item.GenericValueItem;
import com.evrevex.mobileagent.util.CollectionUtils;

import interactor.EquipmentInteractor;

import model.values.DeviceHolder;

import moxy.InjectViewState;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class EquipmentDesiredPresenter extends BasePresenter<EquipmentDesiredView> {

    public final EquipmentStateHolder equipmentRepository;
    public final EquipmentInteractor equipmentInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Raw cards from the last successful load, before they are merged.
     */
    public List<EquipmentCard> items;
    /**
     * A single instance per presenter, so the listeners collection sees the same object on add and
     * on remove.
     */
    public final EquipmentDesiredStateCallback viewCallback = new EquipmentDesiredStateCallback(this);

    public EquipmentDesiredPresenter(EquipmentStateHolder equipmentRepository,
                                     EquipmentInteractor equipmentInteractor,
                                     ErrorMessageResolver errorMessageFactory) {
        this.equipmentRepository = equipmentRepository;
        this.equipmentInteractor = equipmentInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadEquipment(false);
    }

    @Override
    public final void onDestroy() {
        equipmentRepository.listeners.remove(viewCallback);
        super.onDestroy();
    }

    /**
     * Before the order screen opens: a device left on the bus by an earlier order is dropped, so
     * the order's result brings only the new one.
     */
    public final void prepareOrder() {
        EventBus.getDefault().removeStickyEvent(DeviceHolder.class);
    }

    public final void loadEquipment(final boolean pullToRefresh) {
        // A pull-to-refresh load, which the fragment and the action mode request with true, leaves
        // the current view state in place instead of switching to loading.
        if (!pullToRefresh) {
            getViewState().showLoading();
        }
        // A fault in loadCards still reaches showItems, which then takes the error branch.
        EquipmentInteractor interactor = this.equipmentInteractor;
        // Maps the application being drawn up to cards, then hands the result to showItems on
        // executor Task.UI_THREAD_EXECUTOR.
        Task.forResult(interactor.repository.application).onSuccess(task -> interactor.loadCards(task.getResult())).continueWith(this::showItems, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Shows the loaded cards, or the error; the first load registers the state callback.
     */
    public final Object showItems(Task task) {
        // Runs on the UI thread. A faulted task shows both the error state and a snackbar with the
        // resolved message.
        if (!task.isFaulted()) {
            items = (List) task.getResult();
            EquipmentDesiredView equipmentView = getViewState();
            ArrayList<GenericValueItem> equipmentItems = new ArrayList<>();
            // Cards grouped by key and merged per group
            List cards = (List) ((Map) items.stream()
                    .collect(Collectors.groupingBy(new EquipmentKeyMapper()))).values().stream().map(new EquipmentCardMerger())
                    .collect(Collectors.toList());
            // For example, three cards where two map to the same key become two merged cards, each
            // wrapped as a GenericValueItem of type 2. The groups come out in the order of the
            // HashMap that groupingBy builds.
            if (CollectionUtils.isNotEmpty(cards)) {
                for (EquipmentCard card : (List<EquipmentCard>) cards) {
                    equipmentItems.add(new GenericValueItem(2, card));
                }
            }
            equipmentView.showData(equipmentItems);
            // A destroyed presenter does not register the callback, because onDestroy has already
            // removed it.
            if (!getDestroyed()) {
                EquipmentStateHolder equipmentRepository = this.equipmentRepository;
                EquipmentDesiredStateCallback viewCallback = this.viewCallback;
                // The current state is pushed only when add reports viewCallback as newly added.
                // Later reloads just redraw the list.
                if (equipmentRepository.listeners.add(viewCallback)) {
                    viewCallback.onEquipmentStateChanged(equipmentRepository.state);
                }
            }
        } else {
            getViewState().showError();
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
