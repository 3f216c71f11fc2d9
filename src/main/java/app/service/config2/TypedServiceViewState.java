/*
 * Moxy view state for TypedServiceView, built the same way for every method. Each one wraps its
 * arguments in a ViewCommand and lets beforeApply update the queue according to the command's
 * strategy. It then returns early when no view is attached; otherwise it calls each attached view
 * and then afterApply. Queued commands are replayed when a view attaches. Loading, error and data
 * use AddToEndSingle, so each keeps only its latest call. Dialogs, messages, navigation and the
 * common loading indicator use OneExecution and are dropped after one delivery.
 */
package app.service.config2;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class TypedServiceViewState extends MvpViewState<TypedServiceView> implements TypedServiceView {
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command in the queue. For example, showLoading
        // then showData while detached queues both, and a newly attached view shows loading first,
        // then the data.
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(Message message) {
        // The Message is captured in the command, so a message sent while detached is shown once
        // on the next attach.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder builder) {
        // The builder stays in the command until delivery. afterApply then removes it, so a
        // re-attached view does not show the dialog a second time.
        ShowDialogCommand command = new ShowDialogCommand(builder);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showDialog(builder);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCommonLoading(String text, boolean show) {
        // The command's constructor takes show before text, the reverse of this method's
        // parameters; both still reach the view in this method's order.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(show, text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showCommonLoading(text, show);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        // Navigation to tariffs for this service type, delivered once, either now or on the next
        // attach.
        LaunchTariffsCommand command = new LaunchTariffsCommand(serviceTypeInfo);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.launchTariffs(serviceTypeInfo);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchOptions(ServiceTypeInfo serviceTypeInfo) {
        // Delivered once, either now or on the next attach, then dropped from the queue.
        LaunchOptionsCommand command = new LaunchOptionsCommand(serviceTypeInfo);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.launchOptions(serviceTypeInfo);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showData(TypedServiceModel typedServiceModel) {
        // The command stores the model object itself, so changes made to that object later are
        // visible when the command is replayed.
        ShowDataCommand command = new ShowDataCommand(typedServiceModel);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.showData(typedServiceModel);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        // OneExecution navigation; an attach after delivery does not repeat it.
        LaunchTechnologyCommand command = new LaunchTechnologyCommand(serviceTypeInfo);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TypedServiceView view : this.views) {
            view.launchTechnology(serviceTypeInfo);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replays showData with the model captured when the command was created; only the latest such
     * command stays queued.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final TypedServiceModel model;

        public ShowDataCommand(TypedServiceModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showData(model);
        }
    }

    /**
     * Carries no data; replaying it calls showLoading again.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    /**
     * Carries no data; a replay calls showError on the view again.
     */
    public final class ShowErrorCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showError();
        }

        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showErrorMessage(message);
        }
    }

    /**
     * Keeps the service type for a deferred or one-time launch of the tariffs screen.
     */
    public final class LaunchTariffsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceTypeInfo;

        public LaunchTariffsCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceTypeInfo = serviceTypeInfo;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).launchTariffs(serviceTypeInfo);
        }
    }

    /**
     * Keeps the service type so a deferred launch opens the technology screen for the same
     * service.
     */
    public final class LaunchTechnologyCommand extends ViewCommand {
        public final ServiceTypeInfo serviceTypeInfo;

        public LaunchTechnologyCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchTechnology", OneExecutionStateStrategy.class);
            this.serviceTypeInfo = serviceTypeInfo;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).launchTechnology(serviceTypeInfo);
        }
    }

    public final class LaunchOptionsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceTypeInfo;

        public LaunchOptionsCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchOptions", OneExecutionStateStrategy.class);
            this.serviceTypeInfo = serviceTypeInfo;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).launchOptions(serviceTypeInfo);
        }
    }

    /**
     * Holds the builder until the dialog has been delivered once.
     */
    public final class ShowDialogCommand extends ViewCommand {
        public final AlertDialogFragment.Builder builder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showDialog(builder);
        }
    }

    /**
     * Stores both arguments, so a replay restores the same text and visibility.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean show;
        public final String text;

        public ShowCommonLoadingCommand(boolean show, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.show = show;
            this.text = text;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TypedServiceView) mvpView).showCommonLoading(text, show);
        }
    }
}
