/*
 * Drives the equipment card edit screen by deciding which fields the user may change. It holds the
 * card being edited, the loaded equipment and a state object of field flags. The constructor
 * copies the order number and card id, starts an empty state and hands the same card to the
 * repository. On the first attach it starts a load through the repository that ends in a callback
 * on the UI thread. updateView turns card and equipment into flags and sends them to the view, and
 * saveState and restoreState carry all three across recreation.
 */
package com.evrevex.mobileagent.ui.feature.equipment.edit;

import a7.EquipmentEntityType;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.Model;
import com.evrevex.mobileagent.presenter.BasePresenter;

import i2.ErrorHandler;

import com.evrevex.mobileagent.util.CollectionUtils;

import k4.EquipmentTypeRequest;

import moxy.InjectViewState;

import o4.EquipmentRepository;

import o5.ResultRouter;
import o5.SuccessCallback;

import v3.StatefulPresenter;

import w6.EquipmentCardState;

import x6.EquipmentEditView;

@InjectViewState
public class EquipmentEditPresenter extends BasePresenter<EquipmentEditView> implements StatefulPresenter {

    public final EquipmentRepository repository;
    public final ResultRouter router;

    /**
     * Both are final and read from the card only once, in the constructor, so they keep that
     * card's values even after restoreState replaces card.
     */
    public final Long orderNumber;
    public final Long equipmentCardId;
    public EquipmentCard card;
    /**
     * fillCardState rewrites this object in place and returns the same instance.
     */
    public EquipmentCardState cardState;
    /**
     * Null unless assigned from outside or restored. While it is null, fillCardState skips the
     * single-model rule and leaves inWarehouse and poolAvailable false.
     */
    public Equipment equipment;

    public EquipmentEditPresenter(EquipmentRepository repository, ResultRouter router, EquipmentCard card) {
        this.repository = repository;
        this.router = router;

        orderNumber = card.getOrderNumber();
        equipmentCardId = card.getEquipmentCardId();
        this.card = card;
        this.cardState = new EquipmentCardState();

        // The repository receives the same card reference, but only until restoreState swaps in
        // the card read from the bundle.
        repository.equipmentCard = card;
    }

    @Override
    public void saveState(Bundle state) {
        state.putSerializable("equipment", equipment);
        state.putSerializable("equipment_card", card);
        state.putSerializable("equipment_card_state", cardState);
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            // Equipment is overwritten even when the bundle lacks it. Card and state below keep
            // their current values when their keys are missing.
            equipment = (Equipment) state.getSerializable("equipment");

            EquipmentCard card = (EquipmentCard) state.getSerializable("equipment_card");
            if (card != null) {
                this.card = card;
            }

            EquipmentCardState cardState = (EquipmentCardState) state.getSerializable("equipment_card_state");
            if (cardState != null) {
                this.cardState = cardState;
            }
        }
    }

    public void updateView() {
        cardState = fillCardState(cardState, card, equipment);
        getViewState().showCardState(card, cardState);
    }

    /**
     * Every flag requires an order number. Example: order number set, type id null, marka present
     * and condition null give typeSelectable, markaEditable, serial, price and comment true, and
     * modelSelectable and conditionSelectable false.
     */
    public EquipmentCardState fillCardState(EquipmentCardState state, EquipmentCard card, Equipment equipment) {
        boolean isOrderNumberDefined = card.getOrderNumber() != null;
        state.typeSelectable = isOrderNumberDefined;
        state.modelSelectable = isOrderNumberDefined && card.getEquipmentTypeId() != null;
        state.markaEditable = isOrderNumberDefined && card.getMarka() != null;
        state.conditionSelectable = isOrderNumberDefined && card.getCondition() != null;

        state.serialEditable = isOrderNumberDefined;
        state.priceEditable = isOrderNumberDefined;
        state.commentEditable = isOrderNumberDefined;

        boolean inWarehouse = false;
        boolean poolAvailable = false;
        if (equipment != null) {
            // a single model without id means there is nothing to choose from
            if (CollectionUtils.isNotEmpty(equipment.getModels()) && equipment.getModels().size() == 1) {
                Model model = (Model) equipment.getModels().get(0);
                if (model.getId() == null) {
                    state.modelSelectable = false;
                    state.markaEditable = isOrderNumberDefined;
                }
            }

            EquipmentTypeEntity type = equipment.getType();
            // Count and stb must be exactly 1. A count of 2, a null count or a missing type all
            // leave the flag false.
            inWarehouse = type != null && type.getCount() != null && type.getCount() == 1 && isOrderNumberDefined;
            poolAvailable = type != null && type.getStb() != null && type.getStb() == 1 && isOrderNumberDefined;
        }

        state.poolAvailable = poolAvailable;
        state.inWarehouse = inWarehouse;

        return state;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();
        Long equipmentTypeId = card.getEquipmentTypeId();
        // Bolts runs the type request only if the load succeeded. continueWith then runs the
        // callback on the UI thread executor whether the chain succeeded or failed.
        repository
                .load()
                .onSuccess(new EquipmentTypeRequest(equipmentTypeId, 1))
                .continueWith(new SuccessCallback(this, 16), ErrorHandler.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the current card together with the given entity type to the view.
     */
    public void showEquipmentCard(EquipmentEntityType typeEntity) {
        getViewState().showEquipmentCard(card, typeEntity);
    }

    /**
     * The card passed in must not be null, since the constructor reads its order number and id.
     */
    public interface EquipmentEditPresenterFactory {
        EquipmentEditPresenter create(EquipmentCard equipmentCard);
    }
}
