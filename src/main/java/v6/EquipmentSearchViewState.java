package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of EquipmentSearchView: the form's names are kept, the screens it opens run once.
 */
public final class EquipmentSearchViewState extends CommandViewState<EquipmentSearchView> implements EquipmentSearchView {
    @Override
    public void showParams(ContentRequest contentRequest) {
        apply("showParams", AddToEndSingleStrategy.class, view -> view.showParams(contentRequest));
    }

    @Override
    public void openAgentSearch() {
        apply("openAgentSearch", OneExecutionStateStrategy.class, EquipmentSearchView::openAgentSearch);
    }

    @Override
    public void openTypeSearch() {
        apply("openTypeSearch", OneExecutionStateStrategy.class, EquipmentSearchView::openTypeSearch);
    }

    @Override
    public void openModelSearch(EquipmentSearchParams searchParams) {
        apply("openModelSearch", OneExecutionStateStrategy.class, view -> view.openModelSearch(searchParams));
    }

    @Override
    public void openSearchResults(EquipmentSearchParams searchParams) {
        apply("openSearchResults", OneExecutionStateStrategy.class, view -> view.openSearchResults(searchParams));
    }

    @Override
    public void resetSearch() {
        apply("resetSearch", OneExecutionStateStrategy.class, EquipmentSearchView::resetSearch);
    }
}
