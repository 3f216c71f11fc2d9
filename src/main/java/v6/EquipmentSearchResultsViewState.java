package v6;

import com.evrevex.mobileagent.io.model.equipment.ModelEntity;

import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of EquipmentSearchResultsView: progress and results are kept, a message runs once.
 */
public final class EquipmentSearchResultsViewState extends CommandViewState<EquipmentSearchResultsView>
        implements EquipmentSearchResultsView {
    @Override
    public void showProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentSearchResultsView::showProgress);
    }

    @Override
    public void hideProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentSearchResultsView::hideProgress);
    }

    @Override
    public void showResults(List<ModelEntity> equipmentModels) {
        apply("showResults", AddToEndSingleStrategy.class, view -> view.showResults(equipmentModels));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }
}
