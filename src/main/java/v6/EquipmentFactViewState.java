package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import t5.EquipmentItem;

/**
 * Moxy view state of EquipmentFactView: progress and cards are kept; messages and screens run once.
 */
public final class EquipmentFactViewState extends CommandViewState<EquipmentFactView> implements EquipmentFactView {
    @Override
    public void setRefreshing(boolean refreshing) {
        apply("setRefreshing", AddToEndSingleStrategy.class, view -> view.setRefreshing(refreshing));
    }

    @Override
    public void showProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentFactView::showProgress);
    }

    @Override
    public void hideProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentFactView::hideProgress);
    }

    @Override
    public void showFacts(List<EquipmentItem> items) {
        apply("showFacts", AddToEndSingleStrategy.class, view -> view.showFacts(items));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void openDetail(EquipmentCard card, EquipmentType type) {
        apply("openDetail", OneExecutionStateStrategy.class, view -> view.openDetail(card, type));
    }

    @Override
    public void openSearch() {
        apply("openSearch", OneExecutionStateStrategy.class, EquipmentFactView::openSearch);
    }
}
