/*
 * Moxy view state for the offline order screen: each OfflineOrderView call from the presenter is
 * recorded as a ViewCommand and forwarded to every attached view. Every method follows the same
 * order: build the command, hand it to viewCommands.beforeApply so the queue keeps it under its
 * strategy, return early when no view is attached, and otherwise call the method on each view and
 * finish with afterApply. Commands left in the queue are replayed through their apply() when a
 * view attaches, so a recreated screen still receives the queued loading calls and the item list.
 * Messages, dialogs, progress toggles and the close request are one-execution, so each reaches a
 * view once.
 */
package app.offline.order;

import app.ui.item.GenericValueItem;

import app.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderView;

public final class OfflineOrderViewState extends MvpViewState<OfflineOrderView> implements OfflineOrderView {
    @Override
    public void showLoading() {
        // AddToEndSingle keeps a single queued copy of this command and moves the newest to the
        // end, so replay shows it at most once.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply. A one-execution command
        // therefore stays queued and is delivered to the next view that attaches instead of being
        // lost.
        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command built here replays hideLoading on a newly attached view and is kept under
     * AddToEndSingle, like showLoading.
     */
    @Override
    public void hideLoading() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<? extends GenericValueItem<Object>> data) {
        // The list is cast to ArrayList to be stored in the command, so callers must pass an
        // ArrayList or null; any other List type throws ClassCastException before anything is
        // queued. The command holds the same list object, so changing the list afterwards changes
        // what replay shows.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.showItems(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean loading) {
        // Progress toggles are one-execution, so replay does not restore a spinner state that was
        // already delivered. Toggles sent while no view was attached are replayed once each, in
        // order.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.showProgress(loading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder dialog) {
        ShowDialogCommand command = new ShowDialogCommand(dialog);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.showDialog(dialog);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // One-execution: a close requested while no view is attached is held until a view
        // attaches, and is then dropped so a recreated screen does not close again.
        FinishCommand command = new FinishCommand("finishOk", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<OfflineOrderView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            OfflineOrderView view = greetingViewIterator.next();
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command classes are non-static inner classes, so each queued command also references
     * this view state. Each apply() repeats the matching interface call with the values captured
     * when the command was created.
     */
    public final class ShowLoadingCommand extends ViewCommand<OfflineOrderView> {

        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<OfflineOrderView> {

        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.hideLoading();
        }
    }

    public final class ShowDataCommand extends ViewCommand<OfflineOrderView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.showItems(this.data);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand<OfflineOrderView>{

        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.showProgress(loading);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<OfflineOrderView>{

        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public final class ShowDialogCommand extends ViewCommand<OfflineOrderView>{

        public final AlertDialogFragment.Builder dialog;

        public ShowDialogCommand(AlertDialogFragment.Builder dialog) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.showDialog(dialog);
        }
    }

    public final class FinishCommand extends ViewCommand<OfflineOrderView>{

        public FinishCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrderView mvpView) {
            mvpView.closeScreen();
        }
    }
}
