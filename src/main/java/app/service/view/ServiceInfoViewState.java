/*
 * Moxy view state for the service screen, following the same flow as FixedServicesViewState: each
 * call becomes a command, is registered with the queue, sent to every attached view and then
 * marked applied. Without an attached view the command stays queued for the next attach. Loading,
 * error and data calls keep their latest command for replay; the error message and the
 * service-info result are delivered once.
 */
package app.service.view;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServiceInfoViewState extends MvpViewState<ServiceView> implements ServiceView {

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // Registration comes first so the queue holds the command even when the check below
        // returns early.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            view.showLoading();
        }
        // Called only after all current views were updated, which lets the strategy drop commands
        // meant to run once.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(List<Item> data) {
        // An ArrayList is stored as is; any other list is copied into an ArrayList first.
        ShowDataCommand command = new ShowDataCommand(data == null || data instanceof ArrayList
                ? (ArrayList<Item>) data : new ArrayList<>(data));
        // With an ArrayList argument the command shares that list object; other lists are copied
        // at this point, so later changes to them do not reach replays.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            view.showData(data);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setResult3(ServiceInfo serviceInfo) {
        // The command calls setResult3 directly in apply, so its tag "setResult" does not need to
        // match the method name.
        SetResultCommand command = new SetResultCommand(serviceInfo);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ServiceView view : views) {
            view.setResult3(serviceInfo);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServiceView) mvpView).showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServiceView) mvpView).showError();
        }
    }

    /**
     * Stores the message so it can still reach a view that attaches after the call.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServiceView) mvpView).showErrorMessage(message);
        }
    }

    /**
     * The held list is what a view attaching later receives, so it reflects whatever that list
     * contains at replay time.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList<Item> data;

        public ShowDataCommand(ArrayList<Item> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServiceView) mvpView).showData(this.data);
        }
    }

    /**
     * One-execution, so a result delivered while a view is attached is not shown again after the
     * view is recreated.
     */
    public final class SetResultCommand extends ViewCommand {
        public final ServiceInfo serviceInfo;

        public SetResultCommand(ServiceInfo serviceInfo) {
            super("setResult", OneExecutionStateStrategy.class);
            this.serviceInfo = serviceInfo;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServiceView) mvpView).setResult3(this.serviceInfo);
        }
    }
}
