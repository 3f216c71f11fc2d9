package k7;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of DelayReasonsView: the loading state and the items are kept for a view that
 * attaches later; a message and the result run once.
 */
public final class DelayReasonsViewState extends MvpViewState<DelayReasonsView> implements DelayReasonsView {

    @Override
    public void showProgress() {
        apply(new Command("progress", AddToEndSingleStrategy.class, DelayReasonsView::showProgress));
    }

    @Override
    public void hideProgress() {
        apply(new Command("progress", AddToEndSingleStrategy.class, DelayReasonsView::hideProgress));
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

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DelayReasonsView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<DelayReasonsView> {
        final java.util.function.Consumer<DelayReasonsView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<DelayReasonsView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(DelayReasonsView view) {
            call.accept(view);
        }
    }
}
