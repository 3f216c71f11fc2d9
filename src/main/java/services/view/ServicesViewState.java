/*
 * Moxy view state that stands between callers and the attached ServicesView instances. Each method
 * wraps its call and arguments in a command and records it through viewCommands.beforeApply. It
 * returns early when no view is attached; otherwise it forwards the call to every attached view
 * and then calls afterApply. Commands recorded while detached stay in viewCommands according to
 * their strategy and are re-run through apply when a view attaches.
 */
package services.view;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServicesViewState extends MvpViewState<ServicesView> implements ServicesView {
    @Override // services.view.ServicesView
    public final void launchDetails(ServiceInfoModel serviceInfo) {
        LaunchDetailsCommand launchDetailsCommand = new LaunchDetailsCommand(serviceInfo);
        // Recording happens before the attached-view check, so the command is not lost when no
        // view is present.
        this.viewCommands.beforeApply(launchDetailsCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView mvpView : this.views) {
            mvpView.launchDetails(serviceInfo);
        }
        // afterApply runs only after delivery. For the one-execution strategy that is the point
        // where the command leaves the queue, so an undelivered one stays pending.
        this.viewCommands.afterApply(launchDetailsCommand);
    }

    @Override // services.view.ServicesView
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView mvpView : this.views) {
            mvpView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override // services.view.ServicesView
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView mvpView : this.views) {
            mvpView.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override // services.view.ServicesView
    public final void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView mvpView : this.views) {
            mvpView.showErrorMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override // services.view.ServicesView
    public final void showData(List<ServiceInfoModel> list) {
        // The command keeps the same list reference, so a replay shows the list's contents at
        // replay time, not at call time.
        ShowDataCommand showDataCommand = new ShowDataCommand(list);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (ServicesView mvpView : this.views) {
            mvpView.showData(list);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    /**
     * Replayed on reattach; the add-to-end-single strategy keeps one such command, at the end of
     * the queue.
     */
    public final class ShowLoadingCommand extends ViewCommand<ServicesView> {
        public ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(ServicesView servicesView) {
            servicesView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ServicesView> {
        public ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(ServicesView servicesView) {
            servicesView.showError();
        }
    }

    /**
     * Uses the one-execution strategy, so the message is shown once and not replayed to a view
     * attached later.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<ServicesView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(ServicesView servicesView) {
            servicesView.showErrorMessage(this.message);
        }
    }

    /**
     * The raw List parameter is stored unchecked into a List<ServiceInfoModel> field; apply hands
     * that same reference to the view.
     */
    public final class ShowDataCommand extends ViewCommand<ServicesView> {
        public final List<ServiceInfoModel> data;

        public ShowDataCommand(List list) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = list;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(ServicesView servicesView) {
            servicesView.showData(this.data);
        }
    }

    /**
     * Carries the selected service so that apply can open its details once.
     */
    public final class LaunchDetailsCommand extends ViewCommand<ServicesView> {
        public final ServiceInfoModel serviceInfo;

        public LaunchDetailsCommand(ServiceInfoModel serviceInfoModel) {
            super("launchDetails", OneExecutionStateStrategy.class);
            this.serviceInfo = serviceInfoModel;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(ServicesView servicesView) {
            servicesView.launchDetails(this.serviceInfo);
        }
    }
}
