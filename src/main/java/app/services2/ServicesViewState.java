/*
 * Implements ServicesView as Moxy's view-state proxy. Each call is wrapped in a ViewCommand,
 * passed through that command's strategy in viewCommands, forwarded to every attached view, and
 * then reported back through afterApply. Each inner command class stores the arguments of one view
 * method and replays them in apply, so a view that attaches later receives the queued state.
 * Commands with AddToEndSingleStrategy stay queued until a newer command of the same class
 * replaces them. Commands with OneExecutionStateStrategy are dropped once they have been applied.
 */
package app.services2;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServicesViewState extends MvpViewState<ServicesView> implements ServicesView {

    /**
     * Holds the service type so the launch can be replayed to a view that attaches after
     * launchOptions was called. Its tag and strategy are fixed here rather than passed in by the
     * caller.
     */
    public final class LaunchOptionsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceType;

        public LaunchOptionsCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchOptions", OneExecutionStateStrategy.class);
            this.serviceType = serviceTypeInfo;
        }

        /**
         * apply casts the raw MvpView to ServicesView, so replaying this command onto a view of
         * another type throws ClassCastException.
         */
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).launchOptions(serviceType);
        }
    }

    public final class LaunchTariffsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceType;

        public LaunchTariffsCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceType = serviceTypeInfo;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).launchTariffs(serviceType);
        }
    }

    public final class LaunchTechnologyCommand extends ViewCommand {
        public final ServiceTypeInfo serviceType;

        public LaunchTechnologyCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchTechnology", OneExecutionStateStrategy.class);
            this.serviceType = serviceTypeInfo;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).launchTechnology(serviceType);
        }
    }

    /**
     * The constructor takes (cancelable, loadingText), the reverse of the parameter order of
     * showCommonLoading, and apply puts the values back into the view's order.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean cancelable;
        public final String loadingText;

        public ShowCommonLoadingCommand(boolean cancelable, String loadingText) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.cancelable = cancelable;
            this.loadingText = loadingText;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showCommonLoading(loadingText, cancelable);
        }
    }

    public final class ShowDataCommand extends ViewCommand {
        public final ServicesModel model;

        public ShowDataCommand(ServicesModel servicesModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = servicesModel;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showData(model);
        }
    }

    public final class ShowDialogCommand extends ViewCommand {
        public final AlertDialogFragment.Builder dialogBuilder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialogBuilder = builder;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showDialog(dialogBuilder);
        }
    }

    /**
     * Unlike most commands here, this one takes its tag and strategy from the caller. showError
     * passes the tag showError with AddToEndSingleStrategy, so the latest error state is kept for
     * replay.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showError();
        }
    }

    /**
     * Built with OneExecutionStateStrategy, so a message is delivered once and then removed,
     * unlike the retained state of ShowErrorCommand.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showErrorMessage(message);
        }
    }

    /**
     * Like ShowErrorCommand, this one takes its tag and strategy from the caller; showLoading
     * supplies the tag showLoading and AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesView) mvpView).showLoading();
        }
    }

    @Override // app.services2.ServicesView
    public final void launchOptions(ServiceTypeInfo serviceTypeInfo) {
        LaunchOptionsCommand launchOptionsCommand = new LaunchOptionsCommand(serviceTypeInfo);
        // beforeApply runs before the view check so the command enters the queue even when no view
        // is attached. If it were recorded only after delivery, a launch made while no view is
        // present would be lost.
        viewCommands.beforeApply(launchOptionsCommand);
        // The early return skips afterApply, which leaves the one-execution command queued until a
        // view attaches and the command is replayed once.
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.launchOptions(serviceTypeInfo);
        }
        // For OneExecutionStateStrategy this removes the command again, so a view that attaches
        // later does not launch a second time.
        viewCommands.afterApply(launchOptionsCommand);
    }

    @Override // app.services2.ServicesView
    public final void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        LaunchTariffsCommand launchTariffsCommand = new LaunchTariffsCommand(serviceTypeInfo);
        viewCommands.beforeApply(launchTariffsCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.launchTariffs(serviceTypeInfo);
        }
        viewCommands.afterApply(launchTariffsCommand);
    }

    @Override // app.services2.ServicesView
    public final void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        LaunchTechnologyCommand launchTechnologyCommand = new LaunchTechnologyCommand(serviceTypeInfo);
        viewCommands.beforeApply(launchTechnologyCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.launchTechnology(serviceTypeInfo);
        }
        viewCommands.afterApply(launchTechnologyCommand);
    }

    @Override // app.services2.ServicesView
    public final void showCommonLoading(String text, boolean cancelable) {
        // The arguments are passed in the command's (cancelable, text) order, not this method's
        // (text, cancelable) order.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(cancelable, text);
        viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showCommonLoading(text, cancelable);
        }
        viewCommands.afterApply(showCommonLoadingCommand);
    }

    @Override // app.services2.ServicesView
    public final void showData(ServicesModel servicesModel) {
        // AddToEndSingleStrategy matches commands by class. With no view attached, showLoading
        // followed by showData leaves the queue as [ShowLoading, ShowData], and both replay in
        // that order on attach. A further showLoading removes the older ShowLoading and appends
        // the new one, giving [ShowData, ShowLoading].
        ShowDataCommand showDataCommand = new ShowDataCommand(servicesModel);
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showData(servicesModel);
        }
        viewCommands.afterApply(showDataCommand);
    }

    @Override // app.services2.ServicesView
    public final void showDialog(AlertDialogFragment.Builder builder) {
        // The same builder instance is kept in the command and passed to every attached view.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(builder);
        viewCommands.beforeApply(showDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showDialog(builder);
        }
        viewCommands.afterApply(showDialogCommand);
    }

    @Override // app.services2.ServicesView
    public final void showError() {
        // A new command is created on each call, and AddToEndSingleStrategy drops the previous
        // ShowErrorCommand, so at most one stays queued.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showError();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override // app.services2.ServicesView
    public final void showErrorMessage(Message message) {
        // This command shares the tag showError with ShowErrorCommand, but its different class and
        // strategy keep the two from replacing each other in the queue.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showErrorMessage(message);
        }
        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override // app.services2.ServicesView
    public final void showLoading() {
        // Loading is retained state, so a view that attaches after this call receives it on
        // replay, followed by any later retained commands.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView servicesView : views) {
            servicesView.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }
}
