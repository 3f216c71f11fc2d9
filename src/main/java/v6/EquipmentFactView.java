package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.MvpView;

import t5.EquipmentItem;

/**
 * The agent's fact equipment cards (EquipmentFactFragment).
 */
public interface EquipmentFactView extends MvpView {
    void setRefreshing(boolean refreshing);

    void showProgress();

    void hideProgress();

    void showFacts(List<EquipmentItem> items);

    void showMessage(String message);

    void openDetail(EquipmentCard card, EquipmentType type);

    void openSearch();
}
