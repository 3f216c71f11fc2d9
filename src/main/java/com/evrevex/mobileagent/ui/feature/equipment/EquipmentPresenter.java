/*
 * Loads the equipment state and drives the equipment list view through Moxy's view state. The
 * first view attach starts a full load behind the loading view, while a user action shows the
 * refresh indicator instead. Loading runs as a bolts Task chain: captured intermediate results are
 * combined into an EquipmentState, the interactor stores it, and showState publishes its types as
 * tabs. state holds the last loaded value and starts as an empty list.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentListView2;
import interactor.EquipmentStateSteps;

import app.ui.ErrorMessageResolver;

import app.holder.ResultHolder;

import bolts.Task;

import com.evrevex.mobileagent.io.model.equipment.EquipmentState;

import interactor.EquipmentInteractor;

import app.order2.EquipmentStateTask;
import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import app.order2.ResultCapture;

import java.util.Collections;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class EquipmentPresenter extends MvpPresenter<EquipmentListView2> {

    public final EquipmentInteractor interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Set by the first successful load; after that, a failure only shows a message and the loaded
     * content stays visible.
     */
    public boolean initialized;

    public EquipmentState state;

    public EquipmentPresenter(
            EquipmentInteractor equipmentInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.interactor = equipmentInteractor;
        this.errorMessageFactory = errorMessageFactory;
        state = new EquipmentState(Collections.emptyList());
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadEquipment(false);
    }

    public void loadEquipment(final boolean isUserAction) {
        if (isUserAction) {
            getViewState().showRefreshing(true);
        } else {
            // The button stays hidden during a full load; once data arrives, the fragment's page
            // listener decides whether to show it.
            getViewState().showFloatingButton(false);
            getViewState().showLoading();
        }

        // Each call creates its own holders, which carry intermediate results from one chain step
        // to the next.
        final ResultHolder stateHolder = new ResultHolder();
        final ResultHolder resultHolder = new ResultHolder();

        // The steps run in order, one of them on Task.BACKGROUND_EXECUTOR. The last step receives
        // this presenter and the same isUserAction flag.
        Task.forResult(interactor.repository.application)
                .onSuccess(new ResultCapture(stateHolder, 1))
                .onSuccessTask(task -> EquipmentStateSteps.loadEquipmentOrders(interactor, resultHolder), Task.BACKGROUND_EXECUTOR, null)
                .onSuccess(new EquipmentStateTask(stateHolder, resultHolder, 1))
                .onSuccess(task -> interactor.storeState((EquipmentState) task.getResult()), Task.UI_THREAD_EXECUTOR, null)
                .continueWith(task -> showState(task, isUserAction), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Shows the loaded equipment state (its types as tabs), or the error.
     */
    public final Object showState(Task task, boolean isUserAction) {
        if (isUserAction) {
            // The refresh indicator is hidden only for user actions.
            getViewState().showRefreshing(false);
        }
        // Runs after both success and failure, because the chain ends in continueWith; a fault in
        // any earlier step skips the remaining onSuccess steps and arrives here faulted.
        if (!task.isFaulted()) {
            initialized = true;
            state = (EquipmentState) task.getResult();
            ((EquipmentListView2) getViewState()).showData(state.getTypes());
        } else {
            if (!initialized) {
                getViewState().showError();
            }
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
