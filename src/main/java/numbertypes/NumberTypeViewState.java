package numbertypes;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NumberType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for NumberTypeView: each call is queued as a command by its strategy and
 * replayed to views that attach later.
 */
public final class NumberTypeViewState extends MvpViewState<NumberTypeView> implements NumberTypeView {

    /** Queues the command, then applies it to the attached views. */
    private void apply(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<NumberTypeView> call) {
        ViewCommand<NumberTypeView> command = new ViewCommand<NumberTypeView>(tag, strategy) {
            @Override
            public void apply(NumberTypeView view) {
                call.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (NumberTypeView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        apply("showLoading", AddToEndSingleStrategy.class, NumberTypeView::showLoading);
    }

    @Override
    public void showError() {
        apply("showError", AddToEndSingleStrategy.class, NumberTypeView::showError);
    }

    @Override
    public void showItems(List<Item> items) {
        apply("showItems", AddToEndSingleStrategy.class, view -> view.showItems(items));
    }

    @Override
    public void showNumberType(NumberType model) {
        apply("showNumberType", OneExecutionStateStrategy.class, view -> view.showNumberType(model));
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }
}
