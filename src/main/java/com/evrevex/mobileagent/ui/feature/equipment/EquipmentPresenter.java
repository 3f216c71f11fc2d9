package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentAsyncTask;
import equipmentview.EquipmentListView;

import continuations.TaskContinuation;

import app.ui.ErrorMessageResolver;

import app.holder.ResultHolder;

import bolts.Task;

import com.evrevex.mobileagent.io.model.equipment.EquipmentState;

import executors.AppExecutors;

import app.mvno.address.ResponseHandler;

import interactors.EquipmentInteractor;

import app.order2.EquipmentStateTask;
import app.order2.ResultCapture;

import java.util.Collections;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class EquipmentPresenter extends MvpPresenter<EquipmentListView> {

    public final EquipmentInteractor interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public boolean initialized;

    public EquipmentState state;

    public EquipmentPresenter(
            EquipmentInteractor equipmentInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.interactor = equipmentInteractor;
        this.errorMessageFactory = errorMessageFactory;
        // Starts with an empty state so isChangeable can be queried before the first load
        // completes.
        state = new EquipmentState(Collections.emptyList());
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach uses the full-screen loading state; reloads from the view pass true.
        loadEquipment(false);
    }

    public void loadEquipment(final boolean isUserAction) {
        // A user refresh keeps the current content and shows the pull indicator. The initial load
        // hides the floating button and shows the loading view.
        if (isUserAction) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showFloatingButton(false);
            getViewState().showLoading();
        }

        // These two holders pass values between steps of the chain below.
        final ResultHolder stateHolder = new ResultHolder();
        final ResultHolder resultHolder = new ResultHolder();

        // The steps run in order, one of them on AppExecutors.background. The last step receives
        // this presenter and the same isUserAction flag.
        Task.forResult(interactor.repository.stateSource)
                .onSuccess(new ResultCapture(stateHolder, 1))
                .onSuccessTask(new TaskContinuation(interactor, isUserAction, resultHolder), AppExecutors.background, null)
                .onSuccess(new EquipmentStateTask(stateHolder, resultHolder, 1))
                .onSuccess(new ResponseHandler(1, interactor), Task.UI_THREAD_EXECUTOR, null)
                .continueWith(new EquipmentAsyncTask(this, isUserAction, 0), Task.UI_THREAD_EXECUTOR, null);
    }
}
