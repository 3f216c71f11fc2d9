package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCardEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import java.util.List;

import moxy.InjectViewState;

import o4.EquipmentRepository;

import o5.ResultRouter;

import v6.EquipmentExistView;

/**
 * Loads the equipment cards once, on the first view attach, and keeps them in cards.
 */
@InjectViewState
public class EquipmentExistPresenter extends BasePresenter<EquipmentExistView> {

    public final EquipmentRepository repository;

    public final ResultRouter resultRouter;
    public List<EquipmentCardEntity> cards;

    public EquipmentExistPresenter(EquipmentRepository repository, ResultRouter resultRouter) {
        this.repository = repository;
        this.resultRouter = resultRouter;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // A failed load only hides the loading indicator.
        repository.getCards(false).continueWith(task -> {
            if (task.isFaulted() || task.isCancelled()) {
                getViewState().hideLoading();
            } else {
                onCardsSuccess(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void onCardsSuccess(List<EquipmentCardEntity> cards) {
        this.cards = cards;
        getViewState().hideLoading();
    }
}
