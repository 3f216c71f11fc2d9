package equipment;

import java.io.Serializable;
import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import v6.CommandViewState;

/**
 * Moxy view state of EquipmentCategoriesView: the list state is kept, a message and the pick run once.
 */
public final class EquipmentCategoriesViewState extends CommandViewState<EquipmentCategoriesView> implements EquipmentCategoriesView {
    @Override
    public void showLoading() {
        apply("state", AddToEndSingleStrategy.class, EquipmentCategoriesView::showLoading);
    }

    @Override
    public void showFailure() {
        apply("state", AddToEndSingleStrategy.class, EquipmentCategoriesView::showFailure);
    }

    @Override
    public void showData(String keyword, List categories) {
        apply("state", AddToEndSingleStrategy.class, view -> view.showData(keyword, categories));
    }

    @Override
    public void showMessage(String msg) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(msg));
    }

    @Override
    public void setResult(Serializable payload) {
        apply("setResult", OneExecutionStateStrategy.class, view -> view.setResult(payload));
    }
}
