package app.takeaway;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state of TakeAwayOrgsView: each call is recorded by its strategy (the message runs
 * once) and replayed to a view that attaches later.
 */
public final class TakeAwayOrgsViewState extends MvpViewState<TakeAwayOrgsView> implements TakeAwayOrgsView {

    @Override
    public void showLoading() {
        apply(new Command("showLoading", AddToEndSingleStrategy.class, TakeAwayOrgsView::showLoading));
    }

    @Override
    public void hideLoading() {
        apply(new Command("hideLoading", AddToEndSingleStrategy.class, TakeAwayOrgsView::hideLoading));
    }

    @Override
    public void showMessage(String message) {
        apply(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message)));
    }

    @Override
    public void showData(List<? extends GenericValueItem<Object>> data) {
        apply(new Command("showData", AddToEndSingleStrategy.class, view -> view.showData(data)));
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TakeAwayOrgsView view : views) {
            command.call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    final class Command extends ViewCommand<TakeAwayOrgsView> {
        final java.util.function.Consumer<TakeAwayOrgsView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, java.util.function.Consumer<TakeAwayOrgsView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(TakeAwayOrgsView view) {
            call.accept(view);
        }
    }
}
