package com.evrevex.mobileagent.ui.feature.equipment;

import components.InteractorTask;

import app.equipment.view.EquipmentDesiredStateCallback;

import app.equipment.view.EquipmentDesiredView;

import app.productsearch.PromoTaskRunner;

import app.repository.EquipmentStateHolder;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import interactor.EquipmentInteractor;

import moxy.InjectViewState;

/**
 * Loads desired equipment; view commands go through the view state.
 */
@InjectViewState
public class EquipmentDesiredPresenter extends BasePresenter<EquipmentDesiredView> {

    public final EquipmentStateHolder equipmentRepository;
    public final EquipmentInteractor equipmentInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    public List<EquipmentCard> items;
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
        // The first attach passes false, so the loading state is shown; a refresh passing true
        // keeps the current content.
        loadEquipment(false);
    }

    @Override
    public final void onDestroy() {
        // viewCallback holds this presenter, so it is removed from desiredListeners before
        // teardown.
        equipmentRepository.desiredListeners.remove(viewCallback);
        super.onDestroy();
    }

    public final void loadEquipment(final boolean pullToRefresh) {
        if (!pullToRefresh) {
            getViewState().showLoading();
        }
        EquipmentInteractor interactor = this.equipmentInteractor;
        // Runs the interactor task on interactor.store.current, then hands the result to
        // PromoTaskRunner on executor Task.UI_THREAD_EXECUTOR.
        Task.forResult(interactor.store.current).onSuccess(new InteractorTask(24, interactor)).continueWith(new PromoTaskRunner(2, this), Task.UI_THREAD_EXECUTOR, null);
    }
}
