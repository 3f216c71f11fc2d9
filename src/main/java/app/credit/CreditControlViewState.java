/*
 * Records every CreditControlView call in a Moxy command queue and then forwards it to each
 * attached view, so a view that attaches later can be brought up to date. Each of the four view
 * methods wraps its arguments in a ViewCommand and registers it with viewCommands.beforeApply. It
 * returns early when no view is attached; otherwise it calls the same method on every view and
 * then afterApply. The nested command classes repeat the call through apply when the queue is
 * replayed onto a view.
 */
package app.credit;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CreditControlViewState extends MvpViewState<CreditControlView> implements CreditControlView {

    @Override
    public final void showModel(CreditControlModel model) {
        ShowDataCommand viewCommand =
                new ShowDataCommand(model);
        // The command is queued before the view check so it is kept even with no view attached;
        // the early return then skips afterApply, and the command stays queued until a view
        // attaches.
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (CreditControlView c : views) {
            c.showModel(model);
        }

        viewCommands.afterApply(viewCommand);
    }

    public final class ShowDataCommand extends ViewCommand {

        public final CreditControlModel model;

        public ShowDataCommand(CreditControlModel model) {
            // AddToEndSingleStrategy keeps this command queued, so a newly attached view receives
            // the latest model.
            super("showData", AddToEndSingleStrategy.class);

            this.model = model;
        }

        /**
         * Runs when the queue is replayed; the cast relies on the queue holding only
         * CreditControlView instances.
         */
        @Override
        public final void apply(MvpView viewStateStateViewers) {
            ((CreditControlView) viewStateStateViewers).showModel(model);
        }
    }

    @Override
    public final void showProgress() {
        ShowLoadingCommand viewCommand =
                new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView())
            return;

        for (CreditControlView c : views) {
            c.showProgress();
        }

        viewCommands.afterApply(viewCommand);
    }

    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String tag, Class clazz) {
            super(tag, clazz);
        }

        @Override
        public final void apply(MvpView viewStateStateViewers) {
            ((CreditControlView) viewStateStateViewers).showProgress();
        }
    }

    @Override
    public final void hideProgress() {
        ShowErrorCommand viewCommand =
                new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView())
            return;

        for (CreditControlView c : views) {
            c.hideProgress();
        }

        viewCommands.afterApply(viewCommand);
    }

    public final class ShowErrorCommand extends ViewCommand {

        public ShowErrorCommand(String tag, Class clazz) {
            super(tag, clazz);
        }

        @Override
        public final void apply(MvpView viewStateStateViewers) {
            ((CreditControlView) viewStateStateViewers).hideProgress();
        }
    }

    @Override
    public final void showError(String message) {
        ShowMessageCommand viewCommand =
                new ShowMessageCommand(message);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (CreditControlView c : views) {
            c.showError(message);
        }

        viewCommands.afterApply(viewCommand);
    }

    public final class ShowMessageCommand extends ViewCommand {

        public final String message;

        public ShowMessageCommand(String message) {
            // OneExecutionStateStrategy removes the command after it has run once, so an error
            // message is shown a single time and is not replayed to views that attach later.
            super("showError", OneExecutionStateStrategy.class);

            this.message = message;
        }

        @Override
        public final void apply(MvpView viewStateStateViewers) {
            ((CreditControlView) viewStateStateViewers).showError(message);
        }
    }

}
