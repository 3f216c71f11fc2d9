/*
 * Implements ClientInfoView as a Moxy view-state. Each call becomes a command that is recorded in
 * viewCommands before the view check, forwarded to every attached view, and then passed to
 * afterApply. Loading, error and data commands use AddToEndSingleStrategy and are replayed to
 * views that attach later. Error messages and results use OneExecutionStateStrategy and are
 * removed once delivered. Two methods narrow their arguments by casting, so callers must pass an
 * ArrayList to showData and a FixClientInfo to setResult.
 */
package app.tasks;

import com.evrevex.mobileagent.io.model.FixClientInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ClientInfoViewState extends MvpViewState<ClientInfoView> implements ClientInfoView{
    public final class ShowLoadingCommand extends ViewCommand<ClientInfoView> {

        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ClientInfoView view) {
            view.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(showLoadingCommand);

        // With no view attached, the command stays queued and reaches the view when one attaches.
        if (hasNotView()) {
            return;
        }
        for (ClientInfoView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public final class ShowErrorCommand extends ViewCommand<ClientInfoView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ClientInfoView view) {
            view.showError();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }
        for (ClientInfoView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    public final class ShowErrorMessageCommand extends ViewCommand<ClientInfoView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ClientInfoView view) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);

        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ClientInfoView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    public final class ShowDataCommand extends ViewCommand<ClientInfoView> {

        /**
         * Stores the caller's list itself, so later changes to that list show up when the command
         * is replayed.
         */
        public ShowDataCommand(String message, ArrayList items) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
            this.message = message;
        }

        public final ArrayList items;
        public final String message;

        @Override
        public void apply(ClientInfoView view) {
            view.showData(message, items);
        }
    }

    @Override
    public void showData(String message, List items) {
        // The cast throws ClassCastException for any List that is not an ArrayList, before the
        // command is queued; a null list passes the cast.
        ShowDataCommand showDataCommand = new ShowDataCommand(message, (ArrayList) items);

        viewCommands.beforeApply(showDataCommand);

        if (hasNotView()) {
            return;
        }

        for (ClientInfoView view : views) {
            // Views get the same List object that the command holds.
            view.showData(message, items);
        }

        viewCommands.afterApply(showDataCommand);
    }

    public final class SetResultCommand extends ViewCommand<ClientInfoView> {
        public SetResultCommand(FixClientInfo fixClientInfo) {
            super("setResult", OneExecutionStateStrategy.class);
            this.fixClientInfo = fixClientInfo;
        }

        public final FixClientInfo fixClientInfo;

        @Override
        public void apply(ClientInfoView view) {
            view.setResult(fixClientInfo);
        }
    }

    @Override
    public void setResult(Serializable subscriber) {
        // An argument that is not a FixClientInfo fails the cast here, before anything is queued
        // or delivered; null passes through.
        SetResultCommand setResultCommand = new SetResultCommand((FixClientInfo) subscriber);

        viewCommands.beforeApply(setResultCommand);

        if (hasNotView()) {
            return;
        }

        for (ClientInfoView view : views) {
            view.setResult(subscriber);
        }

        // Removing the result after delivery keeps it from being set again when a view
        // re-attaches.
        viewCommands.afterApply(setResultCommand);
    }
}
