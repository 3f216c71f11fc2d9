/*
 * Moxy view state for AccountsView: each call is wrapped in a ViewCommand, run through the command
 * queue, forwarded to every attached view, then kept or dropped according to its strategy. Every
 * method follows the same order: build the command, beforeApply, return early when no view is
 * attached, call each view, then afterApply. The nested command classes store the call arguments
 * so a queued call can be replayed later through apply. showData uses AddToEndSingleStrategy; all
 * other commands use OneExecutionStateStrategy.
 */
package app.accounts.view;

import com.evrevex.mobileagent.io.model.Address;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import search.SearchType;

public final class AccountsViewState extends MvpViewState<AccountsView> implements AccountsView {
    @Override
    public final void openAccounts() {
        LaunchAccountsCommand command = new LaunchAccountsCommand("launchAccounts", OneExecutionStateStrategy.class);
        // beforeApply runs before the view check so the command is queued even when no view is
        // attached; under OneExecutionStateStrategy it stays queued until afterApply removes it.
        this.viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, so the command stays queued
        // and is applied once when a view attaches.
        if (hasNotView()) {
            return;
        }
        // views may hold several attached views; each gets the same call directly rather than
        // through command.apply.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.openAccounts();
        }
        // For this one-shot strategy afterApply drops the command, so a view that attaches later
        // does not receive the call again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void openRenmeRel(String requestId) {
        LaunchRenmeRelCommand command = new LaunchRenmeRelCommand(requestId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.openRenmeRel(requestId);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading(boolean isShow) {
        // isShow is captured in the command so a replay after a view attaches passes the same
        // value.
        ShowLoadingCommand command = new ShowLoadingCommand(isShow);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.showLoading(isShow);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void openOrderProcessTypes(String requestId, ArrayList types) {
        // The raw ArrayList is stored by reference, so changes made to it before a replay are seen
        // by the replayed call.
        LaunchOrderProcessTypesCommand command = new LaunchOrderProcessTypesCommand(requestId, types);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.openOrderProcessTypes(requestId, types);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void openSearch(Address address, SearchType searchType) {
        LaunchSearchCommand command = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.openSearch(address, searchType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void openSolraLia() {
        LaunchSolraLiaCommand command = new LaunchSolraLiaCommand("launchSolraLia", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.openSolraLia();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showData(ConnectionAddressModel model) {
        ShowDataCommand command = new ShowDataCommand(model);
        // AddToEndSingleStrategy removes an earlier ShowDataCommand from the queue before
        // appending this one, so only the newest model is replayed.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            AccountsView accountsView = (AccountsView) it.next();
            accountsView.showData(model);
        }
        // Under this strategy afterApply leaves the command queued, so a view that attaches later
        // still receives the last model shown.
        this.viewCommands.afterApply(command);
    }

    /**
     * Commands are inner classes, so each also holds a reference to this view state besides its
     * arguments.
     */
    public final class ShowDataCommand extends ViewCommand<AccountsView> {
        public final ConnectionAddressModel model;

        public ShowDataCommand(ConnectionAddressModel model) {
            // The "showData" tag with AddToEndSingleStrategy matches the interface's type-level
            // @AddToEndSingle, which showData does not override.
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            accountsView.showData(this.model);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<AccountsView> {
        public final boolean isShow;

        public ShowLoadingCommand(boolean isShow) {
            // One-shot like the launch commands, so a loading state shown while no view was
            // attached is delivered exactly once.
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.isShow = isShow;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            accountsView.showLoading(this.isShow);
        }
    }

    public final class LaunchSearchCommand extends ViewCommand<AccountsView> {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            // Replays the address and search type exactly as they were when openSearch was called.
            accountsView.openSearch(this.address, this.searchType);
        }
    }

    public final class LaunchSolraLiaCommand extends ViewCommand<AccountsView> {
        /**
         * The tag and strategy come from the caller. openSolraLia passes
         * OneExecutionStateStrategy, which matches the interface annotation.
         */
        public LaunchSolraLiaCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            accountsView.openSolraLia();
        }
    }

    public final class LaunchOrderProcessTypesCommand extends ViewCommand<AccountsView> {
        public final String requestId;
        public final ArrayList types;

        public LaunchOrderProcessTypesCommand(String requestId, ArrayList types) {
            super("launchOrderProcessTypes", OneExecutionStateStrategy.class);
            this.requestId = requestId;
            this.types = types;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            // Passes the same list instance that was given to openOrderProcessTypes.
            accountsView.openOrderProcessTypes(this.requestId, this.types);
        }
    }

    public final class LaunchRenmeRelCommand extends ViewCommand<AccountsView> {
        public final String requestId;

        public LaunchRenmeRelCommand(String requestId) {
            super("launchRenmeRel", OneExecutionStateStrategy.class);
            this.requestId = requestId;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            accountsView.openRenmeRel(this.requestId);
        }
    }

    public final class LaunchAccountsCommand extends ViewCommand<AccountsView> {
        /**
         * openAccounts supplies the tag and OneExecutionStateStrategy, as with
         * LaunchSolraLiaCommand.
         */
        public LaunchAccountsCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(AccountsView accountsView) {
            accountsView.openAccounts();
        }
    }
}
