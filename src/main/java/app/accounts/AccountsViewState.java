/*
 * Moxy view state for AccountsView. Each view method wraps its arguments in a ViewCommand, queues
 * it with beforeApply, forwards the call to every attached view, then calls afterApply. When no
 * view is attached, the method returns after beforeApply, and a view attached later replays the
 * queued command through apply. The strategy classes match AccountsView's annotations:
 * add-to-end-single for loading, error and data, and one-execution for setResult2.
 */
package app.accounts;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.TechCapability;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class AccountsViewState extends MvpViewState<AccountsView> implements AccountsView {

    /**
     * @see AccountsView#showLoading()
     */
    public final class ShowLoadingCommand extends ViewCommand<AccountsView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(AccountsView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public final void showLoading() {
        // AddToEndSingleStrategy removes an earlier ShowLoadingCommand from the queue before
        // appending this one, so replay shows loading only once.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);

        // Returning early skips afterApply; for this strategy that changes nothing, and the
        // command simply waits in the queue for the next view.
        if (hasNotView()) return;

        for (AccountsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * @see AccountsView#showError()
     */
    public final class ShowErrorCommand extends ViewCommand<AccountsView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(AccountsView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (AccountsView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * @see AccountsView#showData(List)
     */
    public final class ShowDataCommand extends ViewCommand<AccountsView> {
        /**
         * Holds the same list object passed to showData; replay hands that reference to the view,
         * not a copy.
         */
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(AccountsView mvpView) {
            mvpView.showData(data);
        }
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // The cast requires callers to pass an ArrayList; any other List implementation throws
        // ClassCastException before anything is queued.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(showDataCommand);

        if (hasNotView()) return;

        for (AccountsView view : views) {
            view.showData(data);
        }

        viewCommands.afterApply(showDataCommand);
    }

    /**
     * @see AccountsView#setResult2(TechCapability.AccountSbsInfo)
     */
    public final class SetResultCommand extends ViewCommand<AccountsView> {
        public final TechCapability.AccountSbsInfo account;

        public SetResultCommand(TechCapability.AccountSbsInfo account) {
            // The tag is "setResult", not the method name. OneExecutionStateStrategy removes the
            // command in afterApply, so it is replayed only if no view was attached when it was
            // issued.
            super("setResult", OneExecutionStateStrategy.class);
            this.account = account;
        }

        @Override
        public final void apply(AccountsView mvpView) {
            mvpView.setResult2(account);
        }
    }

    @Override
    public final void setResult2(TechCapability.AccountSbsInfo account) {
        SetResultCommand setAccountCommand = new SetResultCommand(account);
        viewCommands.beforeApply(setAccountCommand);

        if (hasNotView()) return;

        for (AccountsView view : views) {
            view.setResult2(account);
        }

        viewCommands.afterApply(setAccountCommand);
    }
}
