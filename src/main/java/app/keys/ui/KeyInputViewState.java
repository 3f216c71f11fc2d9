/*
 * Moxy view state for MessageView: each call records a command in viewCommands and then forwards
 * to every attached view, so views that attach later get the recorded commands replayed according
 * to each command's strategy.
 */
package app.keys.ui;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class KeyInputViewState extends MvpViewState<MessageView> implements MessageView {
    public final class ShowDataCommand extends ViewCommand<MessageView> {
        public final CharSequence data;

        public ShowDataCommand(CharSequence data) {
            // AddToEndSingleStrategy keeps only the newest command of this type in the replay
            // queue, so a reattached view sees the last message.
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MessageView mvpView) {
            mvpView.showMessage(data);
        }
    }

    public final class ShowInputErrorCommand extends ViewCommand<MessageView> {
        public final String message;

        public ShowInputErrorCommand(String message) {
            // OneExecutionStateStrategy delivers the error once and drops it after it is applied,
            // so it is not shown again on reattach.
            super("showInputError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MessageView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showMessage(CharSequence value) {
        ShowDataCommand command = new ShowDataCommand(value);
        viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, which leaves the command
        // queued for the next view.
        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showMessage(value);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowInputErrorCommand command = new ShowInputErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }
}
