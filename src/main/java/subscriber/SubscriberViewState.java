/*
 * Moxy view-state proxy for SubscriberView. Each call becomes a typed ViewCommand, goes through
 * its strategy in viewCommands, is delivered to all attached views, and is then confirmed with
 * afterApply. The commands are generic over SubscriberView, so apply calls the view directly
 * without a cast. showLoading, showError and showData are retained for replay, one per command
 * class, while launchPaidEdit and showErrorMessage are delivered once and then dropped.
 */
package subscriber;

import com.evrevex.mobileagent.io.model.Message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SubscriberViewState extends MvpViewState<SubscriberView> implements SubscriberView {
    /**
     * Carries the phone string given to launchPaidEdit. As a one-execution command, if no view was
     * present when it was issued, it reaches the next attaching view once.
     */
    public final class LaunchPaidEditCommand extends ViewCommand<SubscriberView> {
        public final String value;

        public LaunchPaidEditCommand(String value) {
            super("launchPaidEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SubscriberView view) {
            view.launchPaidEdit(value);
        }
    }

    public final class ShowDataCommand extends ViewCommand<SubscriberView> {
        public final SubscriberModel model;

        public ShowDataCommand(SubscriberModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(SubscriberView view) {
            view.showData(model);
        }
    }

    /**
     * The tag and strategy are passed in by showError rather than fixed here.
     */
    public final class ShowErrorCommand extends ViewCommand<SubscriberView> {
        public ShowErrorCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public void apply(SubscriberView view) {
            view.showError();
        }
    }

    /**
     * Shares the tag showError with ShowErrorCommand, but its class and one-execution strategy
     * keep the two from replacing each other.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<SubscriberView> {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscriberView view) {
            view.showErrorMessage(message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<SubscriberView> {
        public ShowLoadingCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public void apply(SubscriberView view) {
            view.showLoading();
        }
    }

    @Override
    public void launchPaidEdit(String value) {
        SubscriberViewState.LaunchPaidEditCommand command = new SubscriberViewState.LaunchPaidEditCommand(value);
        // The command is queued before the view check, so a call made with no view attached waits
        // for the next attach. The early return then skips afterApply, which is the step that
        // removes a one-execution command.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubscriberView view : views) {
            view.launchPaidEdit(value);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showData(SubscriberModel model) {
        // Replaces any queued ShowDataCommand, so after several calls a newly attached view
        // receives only the latest model.
        ShowDataCommand command = new ShowDataCommand(model);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubscriberView view : views) {
            view.showData(model);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubscriberView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(Message message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubscriberView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // A repeated showLoading removes the older ShowLoadingCommand before appending the new
        // one, so the queue holds at most one.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SubscriberView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }
}
