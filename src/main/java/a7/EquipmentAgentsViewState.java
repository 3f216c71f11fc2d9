package a7;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import v6.CommandViewState;

/**
 * Moxy view state of EquipmentAgentsView: progress and the list are kept, a message and the pick run once.
 */
public final class EquipmentAgentsViewState extends CommandViewState<EquipmentAgentsView> implements EquipmentAgentsView {
    @Override
    public void showProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentAgentsView::showProgress);
    }

    @Override
    public void hideProgress() {
        apply("progress", AddToEndSingleStrategy.class, EquipmentAgentsView::hideProgress);
    }

    @Override
    public void showItems(List<Item> items, String selectedId) {
        apply("showItems", AddToEndSingleStrategy.class, view -> view.showItems(items, selectedId));
    }

    @Override
    public void showMessage(String msg) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(msg));
    }

    @Override
    public void finishWithResult(Serializable result) {
        apply("finishWithResult", OneExecutionStateStrategy.class, view -> view.finishWithResult(result));
    }
}
