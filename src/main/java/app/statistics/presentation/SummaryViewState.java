/*
 * Moxy view state for the summary screen: each SummaryView call becomes a command queued under its
 * strategy, is forwarded to every attached view, and is finished with afterApply. With no view
 * attached, the command only sits in the queue and is replayed when a view attaches, so the last
 * loading, error and data state survives view recreation.
 */
package app.statistics.presentation;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SummaryViewState extends MvpViewState<SummaryView> implements SummaryView {

    //-------------------------------------------------------------------------------------------------
    // showLoading
    //-------------------------------------------------------------------------------------------------

    public final class ShowLoadingCommand extends ViewCommand<SummaryView> {

        /**
         * Tag and strategy come from showLoading, which passes its method name and
         * AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // Queuing comes first so the state is kept even when no view is attached.
        viewCommands.beforeApply(command);

        // The early return skips afterApply; the queued command is replayed to the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (SummaryView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showError
    //-------------------------------------------------------------------------------------------------

    public final class ShowErrorCommand extends ViewCommand<SummaryView> {

        public ShowErrorCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        // Example: showLoading then showError leaves both queued, as they are different classes; a
        // reattached view receives loading then error, ending on the error state.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SummaryView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showMessage
    //-------------------------------------------------------------------------------------------------

    public final class ShowMessageCommand extends ViewCommand<SummaryView> {
        public final String message;

        public ShowMessageCommand(String message) {
            // Dropped from the queue once delivered, so the message is not repeated after
            // reattach.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        // Only the text is passed; the constructor fixes the strategy.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        // Without a view the message stays queued until one attaches and shows it once.
        if (hasNotView()) {
            return;
        }

        for (SummaryView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showData
    //-------------------------------------------------------------------------------------------------

    public final class ShowDataCommand extends ViewCommand<SummaryView> {
        public final List<GenericValueItem> data;

        /**
         * Keeps the caller's list reference, not a copy, so changes to that list show up in a
         * replay.
         */
        public ShowDataCommand(List<GenericValueItem> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showData(data);
        }
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        // A later showData replaces this one in the queue, so only the newest list is replayed.
        ShowDataCommand command = new ShowDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SummaryView view : views) {
            view.showData(data);
        }

        // Under AddToEndSingleStrategy this leaves the data command queued for future views.
        viewCommands.afterApply(command);
    }
}
