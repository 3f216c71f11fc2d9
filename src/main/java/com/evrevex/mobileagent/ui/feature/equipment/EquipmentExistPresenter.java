/*
 * Fetches the cards through a Bolts task, turns each entity into an EquipmentCard wrapped in an
 * EquipmentItem, and pushes the rows to EquipmentExistView. The view is put into loading before
 * the request. The continuation then either hides loading on failure or stores, converts and shows
 * the cards.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCardEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.PluralUtils;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

import o4.EquipmentRepository;

import o5.ResultRouter;

import t5.EquipmentItem;

import v6.EquipmentExistView;

/**
 * Loads the equipment cards once, on the first view attach, keeps them in cards and shows them.
 */
@InjectViewState
public class EquipmentExistPresenter extends BasePresenter<EquipmentExistView> {

    public final EquipmentRepository repository;

    public final ResultRouter resultRouter;
    /**
     * The entities as loaded, kept beside the converted rows; null until a load succeeds.
     */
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
            // The continuation runs on Task.UI_THREAD_EXECUTOR, the main thread, so the view state
            // is called from there. A cancelled task is treated like a faulted one.
            if (task.isFaulted() || task.isCancelled()) {
                getViewState().hideLoading();
            } else {
                onCardsSuccess(task.getResult());
            }
            // continueWith needs a result value, and nothing reads this continuation's result.
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void onCardsSuccess(List<EquipmentCardEntity> cards) {
        this.cards = cards;
        // Each card is shown as a row: the fields the two card classes share, the ids parsed, the
        // price as the cost and the type name as the equipment type's.
        List<EquipmentItem> items = new ArrayList<>();
        for (EquipmentCardEntity entity : cards) {
            EquipmentCard card = new EquipmentCard();
            card.setOrderNumber(PluralUtils.parseLong(entity.getOrderNumber()));
            card.setEquipmentTypeId(entity.getEquipmentTypeId());
            card.setTypeEquipmentName(entity.getTypeName());
            card.setEquipmentCardId(PluralUtils.parseLong(entity.getEquipmentCardId()));
            card.setMarka(entity.getMarka());
            card.setModelEquipmentName(entity.getModelEquipmentName());
            card.setOperationTypeId(entity.getOperationTypeId());
            card.setOperationTypeName(entity.getOperationTypeName());
            card.setCondition(entity.getCondition());
            card.setStateName(entity.getStateName());
            card.setStbNumber(entity.getStbNumber());
            card.setDeviceNumber(entity.getDeviceNumber());
            card.setSerialNumber(entity.getSerialNumber());
            card.setUseType(entity.getUseType());
            card.setLeasing(entity.getLeasing());
            card.setCost(entity.getPrice());
            card.setStatus(entity.getStatus());
            card.setStbName(entity.getStbName());
            // For example, three entities give three rows in the same order, and an empty list
            // gives showCards an empty list.
            items.add(new EquipmentItem(card));
        }
        // The rows are handed over before loading is hidden.
        getViewState().showCards(items);
        getViewState().hideLoading();
    }
}
