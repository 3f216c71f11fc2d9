package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import t5.EquipmentItem;

/**
 * Moxy view state of EquipmentExistView: loading and cards are kept; messages and the detail run once.
 */
public final class EquipmentExistViewState extends CommandViewState<EquipmentExistView> implements EquipmentExistView {
    @Override
    public void showLoading() {
        apply("loading", AddToEndSingleStrategy.class, EquipmentExistView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("loading", AddToEndSingleStrategy.class, EquipmentExistView::hideLoading);
    }

    @Override
    public void showCards(List<EquipmentItem> items) {
        apply("showCards", AddToEndSingleStrategy.class, view -> view.showCards(items));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void openDetail(EquipmentCard card, EquipmentType type) {
        apply("openDetail", OneExecutionStateStrategy.class, view -> view.openDetail(card, type));
    }
}
