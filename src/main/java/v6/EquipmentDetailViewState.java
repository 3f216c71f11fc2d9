package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of EquipmentDetailView: the card is kept, the editor opens once.
 */
public final class EquipmentDetailViewState extends CommandViewState<EquipmentDetailView> implements EquipmentDetailView {
    @Override
    public void showEquipment(EquipmentCard model) {
        apply("showEquipment", AddToEndSingleStrategy.class, view -> view.showEquipment(model));
    }

    @Override
    public void openEditor(EquipmentCard card) {
        apply("openEditor", OneExecutionStateStrategy.class, view -> view.openEditor(card));
    }
}
