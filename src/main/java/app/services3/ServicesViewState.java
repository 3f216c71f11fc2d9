/*
 * Moxy view-state proxy for ServicesView, using one record, forward and release cycle for every
 * method. The call becomes a command, viewCommands.beforeApply records it under its strategy, each
 * attached view gets the call, and afterApply runs last. When no view is attached the method stops
 * after recording, so the command is replayed when a view attaches. showLoading, showData and
 * showError use AddToEndSingle and stay queued, keeping the latest of each kind. Every other
 * method uses OneExecution and is dropped from the queue once delivered.
 */
package app.services3;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ServicesViewState extends MvpViewState<ServicesView> implements ServicesView {

    // OneExecution

    public final class ServicesLaunchServicesCommand extends ViewCommand<ServicesView> {
        /**
         * launchServices supplies its own name as the tag and OneExecution as the strategy.
         */
        public ServicesLaunchServicesCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchServices();
        }
    }

    public final class ServicesLaunchPackagesCommand extends ViewCommand<ServicesView> {
        /**
         * launchPackages supplies its own name and OneExecution here.
         */
        public ServicesLaunchPackagesCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchPackages();
        }
    }

    public final class ServicesLaunchSubscriptionsCommand extends ViewCommand<ServicesView> {
        /**
         * launchSubscriptions supplies its own name and OneExecution here.
         */
        public ServicesLaunchSubscriptionsCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchSubscriptions();
        }
    }

    public final class ServicesShowDialogCommand extends ViewCommand<ServicesView> {
        /**
         * The builder is kept by reference, so a delayed replay hands the view the same builder
         * object in whatever state it has by then.
         */
        public final AlertDialogFragment.Builder builder;

        public ServicesShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showDialog(builder);
        }
    }

    public final class ServicesShowCommonLoadingCommand extends ViewCommand<ServicesView> {
        public final boolean withLoading;
        public final String text;

        /**
         * Takes withLoading before text, the reverse of showCommonLoading; apply puts them back in
         * interface order.
         */
        public ServicesShowCommonLoadingCommand(boolean withLoading, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.withLoading = withLoading;
            this.text = text;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showCommonLoading(text, withLoading);
        }
    }

    public final class ServicesShowErrorMessageCommand extends ViewCommand<ServicesView> {
        public final Message message;

        public ServicesShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    public final class ServicesLaunchTariffsCommand extends ViewCommand<ServicesView> {
        /**
         * The same ServiceTypeInfo object is passed on replay; the options and technology commands
         * below hold theirs the same way.
         */
        public final ServiceTypeInfo serviceType;

        public ServicesLaunchTariffsCommand(ServiceTypeInfo serviceType) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchTariffs(serviceType);
        }
    }

    public final class ServicesLaunchOptionsCommand extends ViewCommand<ServicesView> {
        public final ServiceTypeInfo serviceType;

        public ServicesLaunchOptionsCommand(ServiceTypeInfo serviceType) {
            super("launchOptions", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchOptions(serviceType);
        }
    }

    public final class ServicesLaunchTechnologyCommand extends ViewCommand<ServicesView> {
        public final ServiceTypeInfo serviceType;

        public ServicesLaunchTechnologyCommand(ServiceTypeInfo serviceType) {
            super("launchTechnology", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.launchTechnology(serviceType);
        }
    }

    // AddToEndSingle

    public final class ServicesShowLoadingCommand extends ViewCommand<ServicesView> {
        /**
         * showLoading supplies "showLoading" and AddToEndSingle here.
         */
        public ServicesShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ServicesShowDataCommand extends ViewCommand<ServicesView> {
        /**
         * The command holds the caller's model object, whose fields are public and mutable, so
         * edits made after the call appear when it is replayed.
         */
        public final ServicesViewModel model;

        public ServicesShowDataCommand(ServicesViewModel data) {
            super("showData", AddToEndSingleStrategy.class);
            model = data;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showData(model);
        }
    }

    public final class ServicesShowErrorCommand extends ViewCommand<ServicesView> {
        /**
         * showError supplies "showError" and AddToEndSingle here.
         */
        public ServicesShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void launchServices() {
        // A launch requested while detached waits in the queue, runs once on the next attach and
        // is then removed.
        ServicesLaunchServicesCommand command = new ServicesLaunchServicesCommand("launchServices", OneExecutionStateStrategy.class);
        // Recording must happen first; otherwise a call made with no view attached would be lost
        // instead of replayed.
        viewCommands.beforeApply(command);

        // Leaving here skips afterApply, so the command stays queued.
        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchServices();
        }

        // For OneExecution this takes the command back out of the queue; for AddToEndSingle it
        // leaves it there.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Replaces an earlier queued showLoading but keeps queued showData and showError, which a
        // reattached view then receives in queue order.
        ServicesShowLoadingCommand command = new ServicesShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showData(ServicesViewModel data) {
        // Only the newest model stays queued, so a reattached view is redrawn from the most recent
        // data.
        ServicesShowDataCommand command = new ServicesShowDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showData(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ServicesShowErrorCommand command = new ServicesShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(Message errorMessage) {
        // The Message is delivered once; if no view is attached it waits for the next attach.
        ServicesShowErrorMessageCommand command = new ServicesShowErrorMessageCommand(errorMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showErrorMessage(errorMessage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder builder) {
        // A dialog requested while detached is shown once a view attaches, then removed so a later
        // reattach does not show it again.
        ServicesShowDialogCommand command = new ServicesShowDialogCommand(builder);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showDialog(builder);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCommonLoading(String text, boolean withLoading) {
        // Arguments are passed to the command in swapped order to match its constructor.
        ServicesShowCommonLoadingCommand command = new ServicesShowCommonLoadingCommand(withLoading, text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.showCommonLoading(text, withLoading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchPackages() {
        // One-shot launch; it is not replayed after it has been delivered.
        ServicesLaunchPackagesCommand command = new ServicesLaunchPackagesCommand("launchPackages", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchPackages();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchSubscriptions() {
        ServicesLaunchSubscriptionsCommand command = new ServicesLaunchSubscriptionsCommand("launchSubscriptions", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchSubscriptions();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchTariffs(ServiceTypeInfo serviceType) {
        // The tariffs, options and technology launches each carry a ServiceTypeInfo and are
        // delivered once, as here.
        ServicesLaunchTariffsCommand command = new ServicesLaunchTariffsCommand(serviceType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchTariffs(serviceType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchOptions(ServiceTypeInfo serviceType) {
        ServicesLaunchOptionsCommand command = new ServicesLaunchOptionsCommand(serviceType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchOptions(serviceType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchTechnology(ServiceTypeInfo serviceType) {
        ServicesLaunchTechnologyCommand command = new ServicesLaunchTechnologyCommand(serviceType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ServicesView view : views){
            view.launchTechnology(serviceType);
        }

        viewCommands.afterApply(command);
    }
}
