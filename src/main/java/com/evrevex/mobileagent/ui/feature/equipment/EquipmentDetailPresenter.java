/*
 * Holds the card the detail screen shows and hands it to the view through showEquipment on the
 * first view attach. The card is fixed at construction, and the fragment's action button also
 * reads it.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

import v6.EquipmentDetailView;

@InjectViewState
public class EquipmentDetailPresenter extends BasePresenter<EquipmentDetailView> {

    public final EquipmentCard card;

    public EquipmentDetailPresenter(EquipmentCard card) {
        this.card = card;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showEquipment(card);
    }

    public interface EquipmentDetailPresenterFactory {
        EquipmentDetailPresenter create(EquipmentCard card, EquipmentType type);
    }
}
