/*
 * Moxy view state that sits between the presenter and any attached PstnView. Each interface method
 * wraps its arguments in a command, records it through viewCommands, and forwards the call
 * directly to every attached view. When no view is attached, the call is only recorded, and the
 * queue replays it on the next attach according to the command's strategy. The nested command
 * classes carry the arguments together with a tag and strategy, and their apply methods repeat the
 * original call on a view.
 */
package app.pstn;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class PstnViewState extends MvpViewState<PstnView> implements PstnView {

    @Override
    public void showData(PstnModel model) {
        // beforeApply must run before the view check so the command is queued even when nothing is
        // attached. With AddToEndSingle it first removes any earlier showData command, so only the
        // newest model is replayed.
        ShowDataCommand command = new ShowDataCommand(model);
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, leaving the command queued for the next view that
        // attaches.
        if (this.hasNotView()) {
            return;
        }
        // Every currently attached view gets the same model instance.
        for (PstnView view : this.views) {
            view.showData(model);
        }
        // For this strategy afterApply leaves the command in place, which lets a reattached view
        // redraw the last model.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // AddToEndSingle matches on the tag passed here. After showLoading, showData, showLoading
        // the queue holds showData then showLoading, and a reattached view replays them in that
        // order.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        // showError uses its own tag, so it does not remove a queued showLoading, and a reattached
        // view replays both in the order they were called.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(Message message) {
        // A OneExecution command is removed by afterApply once delivered, so a message is shown
        // once and not again on reattach. If no view is attached, it waits in the queue for the
        // next one.
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder builder) {
        ShowDialogCommand command = new ShowDialogCommand(builder);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.showDialog(builder);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCommonLoading(String text, boolean visible) {
        // The command stores visible before text, the reverse of the view method's order, and its
        // apply swaps them back.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(visible, text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.showCommonLoading(text, visible);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchTariffs(ServiceTypeInfo serviceType) {
        // Same one-shot pattern as showMessage: a request made while no view is attached is
        // delivered to the next attached view and then discarded.
        LaunchTariffsCommand command = new LaunchTariffsCommand(serviceType);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.launchTariffs(serviceType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchOptions(ServiceTypeInfo serviceType) {
        LaunchOptionsCommand command = new LaunchOptionsCommand(serviceType);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.launchOptions(serviceType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchTechnology(ServiceTypeInfo serviceType) {
        LaunchTechnologyCommand command = new LaunchTechnologyCommand(serviceType);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (PstnView view : this.views) {
            view.launchTechnology(serviceType);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable command holding the model by reference, so later changes to that PstnModel show
     * when it is reapplied.
     */
    public final class ShowDataCommand extends ViewCommand<PstnView> {

        public final PstnModel model;

        public ShowDataCommand(PstnModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(PstnView view) {
            view.showData(this.model);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<PstnView> {

        /**
         * Takes tag and strategy from the caller instead of fixing them. showLoading passes its
         * own tag with AddToEndSingle, and ShowErrorCommand is built the same way.
         */
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(PstnView view) {
            view.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<PstnView> {

        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(PstnView view) {
            view.showError();
        }
    }

    public final class ShowMessageCommand extends ViewCommand<PstnView> {

        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PstnView view) {
            view.showMessage(this.message);
        }
    }

    public final class LaunchTariffsCommand extends ViewCommand<PstnView> {

        public final ServiceTypeInfo serviceType;

        public LaunchTariffsCommand(ServiceTypeInfo serviceType) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(PstnView view) {
            view.launchTariffs(this.serviceType);
        }
    }

    public final class LaunchTechnologyCommand extends ViewCommand<PstnView> {

        public final ServiceTypeInfo serviceType;

        public LaunchTechnologyCommand(ServiceTypeInfo serviceType) {
            super("launchTechnology", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(PstnView view) {
            view.launchTechnology(this.serviceType);
        }
    }

    public final class LaunchOptionsCommand extends ViewCommand<PstnView> {

        public final ServiceTypeInfo serviceType;

        public LaunchOptionsCommand(ServiceTypeInfo serviceType) {
            super("launchOptions", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(PstnView view) {
            view.launchOptions(this.serviceType);
        }
    }

    public final class ShowDialogCommand extends ViewCommand<PstnView> {

        public final AlertDialogFragment.Builder builder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override
        public void apply(PstnView view) {
            view.showDialog(this.builder);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand<PstnView> {

        public final boolean visible;
        public final String text;

        public ShowCommonLoadingCommand(boolean visible, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
            this.text = text;
        }

        @Override
        public void apply(PstnView view) {
            view.showCommonLoading(text, visible);
        }
    }
}
