package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.MvpView;

import t5.EquipmentItem;

/**
 * The agent's existing equipment cards (EquipmentExistFragment).
 */
public interface EquipmentExistView extends MvpView {
    void showLoading();

    void hideLoading();

    void showCards(List<EquipmentItem> items);

    void showMessage(String message);

    void openDetail(EquipmentCard card, EquipmentType type);
}
