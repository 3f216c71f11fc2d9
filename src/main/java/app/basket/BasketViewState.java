/*
 * Queues and forwards every BasketView call for Moxy. Each method wraps its arguments in a
 * command, records it with viewCommands.beforeApply, calls the same method on every attached view,
 * then calls afterApply. When no view is attached the method returns right after recording, and
 * the command's strategy decides whether it is replayed once a view attaches. Commands that carry
 * arguments fix their tag and strategy in their own constructors; the others receive them from the
 * caller.
 */
package app.basket;

import pairs.BasketData;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class BasketViewState extends MvpViewState<BasketView> implements BasketView {

    /**
     * Tag and strategy come from the caller; clearSelections() passes OneExecutionStateStrategy.
     */
    public final class ClearSelectionsCommand extends ViewCommand<BasketView> {
        public ClearSelectionsCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.clearSelections();
        }
    }

    public final class ShowDataCommand extends ViewCommand<BasketView> {
        /**
         * Held by reference, so a replay shows the object as it is at replay time.
         */
        public final BasketData data;

        public ShowDataCommand(BasketData functionRegistry) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = functionRegistry;
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.showData(this.data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<BasketView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.showError();
        }
    }

    public final class ShowDeleteConfirmationCommand extends ViewCommand<BasketView> {
        /**
         * The list is stored as passed, not copied, so changes the caller makes after the call
         * appear when the command is replayed.
         */
        public final ArrayList<String> ids;
        public final String message;

        public ShowDeleteConfirmationCommand(String str, ArrayList<String> arrayList) {
            super("showDeleteConfirmation", OneExecutionStateStrategy.class);
            this.message = str;
            this.ids = arrayList;
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.showDeleteConfirmation(this.message, this.ids);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<BasketView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            // Uses the tag showError, the same tag that showError() gives ShowErrorCommand.
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<BasketView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(BasketView basketView) {
            basketView.showLoading();
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // Recording happens before the view check, so the command stays queued even when no view
        // is attached and can be replayed on attach.
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView showLoading : this.views) {
            showLoading.showLoading();
        }
        // The early return skips this, so with no view the command stays in the queue. For
        // AddToEndSingle commands afterApply changes nothing, while OneExecution commands are
        // removed here.
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView showError : this.views) {
            showError.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showErrorMessage(String str) {
        ViewCommands viewCommands = this.viewCommands;
        ViewCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView showErrorMessage : this.views) {
            showErrorMessage.showErrorMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showData(BasketData functionRegistry) {
        ViewCommands viewCommands = this.viewCommands;
        ViewCommand showDataCommand = new ShowDataCommand(functionRegistry);
        // Under AddToEndSingle a new showData replaces any earlier queued showData, so only the
        // latest data is replayed.
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView showData : this.views) {
            showData.showData(functionRegistry);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void clearSelections() {
        // OneExecution commands are removed by afterApply once applied, so a selection clear
        // reaches views once. If no view is attached, it waits in the queue until the first
        // attach.
        ClearSelectionsCommand clearSelectionsCommand = new ClearSelectionsCommand("clearSelections", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(clearSelectionsCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView clearSelections : this.views) {
            clearSelections.clearSelections();
        }
        this.viewCommands.afterApply(clearSelectionsCommand);
    }

    @Override
    public final void showDeleteConfirmation(String str, ArrayList<String> arrayList) {
        ViewCommands viewCommands = this.viewCommands;
        ViewCommand showDeleteConfirmationCommand = new ShowDeleteConfirmationCommand(str, arrayList);
        // Same pattern as above: the confirmation message and id list are queued before the view
        // check and dropped from the queue after delivery.
        viewCommands.beforeApply(showDeleteConfirmationCommand);
        if (hasNotView()) {
            return;
        }
        for (BasketView showDeleteConfirmation : this.views) {
            showDeleteConfirmation.showDeleteConfirmation(str, arrayList);
        }
        this.viewCommands.afterApply(showDeleteConfirmationCommand);
    }
}
