package l7;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;

import java.io.Serializable;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of IntervalsView: the loading state and the items are kept for a view that
 * attaches later; messages, alerts and the result run once.
 */
public final class IntervalsViewState extends MvpViewState<IntervalsView> implements IntervalsView {

    @Override
    public void showProgress() {
        apply(new Command("progress", AddToEndSingleStrategy.class, IntervalsView::showProgress));
    }

    @Override
    public void hideProgress() {
        apply(new Command("progress", AddToEndSingleStrategy.class, IntervalsView::hideProgress));
    }

    @Override
    public void showMessage(String message) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message)));
    }

    @Override
    public void showItems(List<Item> items) {
        apply(new Command("showItems", AddToEndSingleStrategy.class, view -> view.showItems(items)));
    }

    @Override
    public void finishWithResult(Serializable result) {
        apply(new Command("finishWithResult", OneExecutionStateStrategy.class, view -> view.finishWithResult(result)));
    }

    @Override
    public void showAlert(boolean isError, String message) {
        apply(new Command("showAlert", OneExecutionStateStrategy.class, view -> view.showAlert(isError, message)));
    }

    @Override
    public void showMessageDialog(Message message) {
        apply(new Command("showMessageDialog", OneExecutionStateStrategy.class, view -> view.showMessageDialog(message)));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (IntervalsView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<IntervalsView> {
        final java.util.function.Consumer<IntervalsView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<IntervalsView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(IntervalsView view) {
            call.accept(view);
        }
    }
}
