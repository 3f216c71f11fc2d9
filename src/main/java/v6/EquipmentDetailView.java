package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import moxy.MvpView;

/**
 * One equipment card's detail (EquipmentDetailFragment): the card, and its editor.
 */
public interface EquipmentDetailView extends MvpView {
    void showEquipment(EquipmentCard model);

    void openEditor(EquipmentCard card);
}
