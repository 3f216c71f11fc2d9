/*
 * Moxy view state for the fixed-services screen: each view method wraps its arguments in a
 * command, registers it with the command queue, forwards the call to every attached view, then
 * tells the queue it was applied. When no view is attached the method returns after registering,
 * so the command waits in the queue and is applied on attach. Commands with the one-execution
 * strategy are dropped once applied; add-to-end-single commands stay as the latest state and are
 * replayed to views that attach later.
 */
package app.order.loaders;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class FixedServicesViewState extends MvpViewState<FixedServicesView> implements FixedServicesView {

    @Override
    public final void launchDetails(ServiceInfoModel serviceInfo) {
        LaunchDetailsCommand command = new LaunchDetailsCommand(serviceInfo);
        // beforeApply must run before the view check so the command is kept even when nothing is
        // attached.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply as well, leaving the pending one-execution command for
        // the first view that attaches.
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.launchDetails(serviceInfo);
        }
        // afterApply lets the one-execution strategy remove the command once every current view
        // has received it.
        viewCommands.afterApply(command);
    }

    @Override
    public final void setSelected(AccountInfoModel account) {
        SetSelectedCommand command = new SetSelectedCommand(account);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.setSelected(account);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showDeleteConfirmation(String serviceName) {
        ShowDeleteConfirmationCommand command = new ShowDeleteConfirmationCommand(serviceName);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.showDeleteConfirmation(serviceName);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // The tag and strategy are passed in here, while the commands with a payload fix their own
        // in their constructors.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorMessage(String errorText) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorText);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.showErrorMessage(errorText);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        // An ArrayList is kept as is; any other List type is copied into an ArrayList.
        ShowDataCommand command = new ShowDataCommand(items == null || items instanceof ArrayList
                ? (ArrayList<GenericValueItem>) items : new ArrayList<>(items));
        // When an ArrayList was passed the command holds that same list object, so later changes
        // to the caller's list show up on replay; views attached now get the argument itself.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (FixedServicesView view : views) {
            view.showData(items);
        }
        viewCommands.afterApply(command);
    }


    /**
     * Holds the service so it can reach a view that attaches after the call; being one-execution,
     * it is delivered once.
     */
    public final class LaunchDetailsCommand extends ViewCommand {
        public final ServiceInfoModel serviceInfo;

        public LaunchDetailsCommand(ServiceInfoModel serviceInfo) {
            super("launchDetails", OneExecutionStateStrategy.class);
            this.serviceInfo = serviceInfo;
        }

        /**
         * apply is what the queue calls on replay; it casts to FixedServicesView because the queue
         * hands commands a plain MvpView.
         */
        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).launchDetails(serviceInfo);
        }
    }

    public final class SetSelectedCommand extends ViewCommand {
        public final AccountInfoModel account;

        public SetSelectedCommand(AccountInfoModel account) {
            super("setSelected", OneExecutionStateStrategy.class);
            this.account = account;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).setSelected(account);
        }
    }

    public final class ShowDeleteConfirmationCommand extends ViewCommand {
        public final String serviceName;

        public ShowDeleteConfirmationCommand(String serviceName) {
            super("showDeleteConfirmation", OneExecutionStateStrategy.class);
            this.serviceName = serviceName;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).showDeleteConfirmation(serviceName);
        }
    }

    /**
     * Has no payload; apply only calls showLoading, so a replay repeats the loading state.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).showError();
        }
    }

    /**
     * Carries the message text; unlike ShowErrorCommand it is delivered once and not kept as
     * state.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String errorText;

        public ShowErrorMessageCommand(String errorText) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).showErrorMessage(errorText);
        }
    }

    /**
     * Keeps the latest list so a recreated view is shown the same data; a null list is stored and
     * passed on unchanged.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList<GenericValueItem> services;

        public ShowDataCommand(ArrayList<GenericValueItem> services) {
            super("showData", AddToEndSingleStrategy.class);
            this.services = services;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((FixedServicesView) mvpView).showData(this.services);
        }
    }
}
