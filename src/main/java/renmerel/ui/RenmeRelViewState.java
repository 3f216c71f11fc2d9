/*
 * Turns each RenmeRelView call into a Moxy command, delivers it to attached views and keeps it
 * queued for views attaching later. Sellers, loading and content use the add-to-end-single
 * strategy and stay replayable. Messages use the one-time strategy. Methods return right after
 * queuing when no view is attached, so afterApply runs only after a real delivery.
 */
package renmerel.ui;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class RenmeRelViewState extends MvpViewState<RenmeRelView> implements RenmeRelView {

    @Override
    public void showSellers(RenmeRelModel model) {
        RenmeRelViewState.ShowDataCommand command = new RenmeRelViewState.ShowDataCommand(model);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenmeRelView view : views) {
            view.showSellers(model);
        }

        viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand {
        public final RenmeRelModel model;

        public ShowDataCommand(RenmeRelModel model) {
            super("showData", AddToEndSingleStrategy.class);
            // The model is held by reference, so a replay shows the model object as it is at
            // replay time.
            this.model = model;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RenmeRelView) mvpView).showSellers(model);
        }
    }

    @Override
    public void showLoading() {
        RenmeRelViewState.ShowLoadingCommand command = new RenmeRelViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenmeRelView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }
    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RenmeRelView) mvpView).showLoading();
        }
    }

    @Override
    public void showContent() {
        // showContent is recorded through ShowErrorCommand under the "showError" tag. Its apply
        // calls showContent, so a replay restores the content state, not an error.
        RenmeRelViewState.ShowErrorCommand command = new RenmeRelViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenmeRelView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }
    public final class ShowErrorCommand extends ViewCommand {

        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RenmeRelView) mvpView).showContent();
        }
    }

    @Override
    public void showMessage(String message) {
        RenmeRelViewState.ShowMessageCommand command = new RenmeRelViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenmeRelView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }
    public final class ShowMessageCommand extends ViewCommand {

        public final String message;

        public ShowMessageCommand(String message) {
            // Shares the "showError" tag but uses the one-time strategy, so the message is not
            // shown again when a view reattaches.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RenmeRelView) mvpView).showMessage(message);
        }
    }
}
