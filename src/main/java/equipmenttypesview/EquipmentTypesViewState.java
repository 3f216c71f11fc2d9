package equipmenttypesview;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import v6.CommandViewState;

/**
 * Moxy view state of EquipmentTypesView: the list state is kept, a message and the pick run once.
 */
public final class EquipmentTypesViewState extends CommandViewState<EquipmentTypesView> implements EquipmentTypesView {
    @Override
    public void showProgress() {
        apply("state", AddToEndSingleStrategy.class, EquipmentTypesView::showProgress);
    }

    @Override
    public void showError() {
        apply("state", AddToEndSingleStrategy.class, EquipmentTypesView::showError);
    }

    @Override
    public void showItems(List<Item> items, String requestedText) {
        apply("state", AddToEndSingleStrategy.class, view -> view.showItems(items, requestedText));
    }

    @Override
    public void showMessage(String text) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(text));
    }

    @Override
    public void returnResult(Serializable payload) {
        apply("returnResult", OneExecutionStateStrategy.class, view -> view.returnResult(payload));
    }
}
