/*
 * Records each SummaryView call as a Moxy ViewCommand and forwards it to every attached view, so
 * views that attach later can be brought up to date. Each method builds its command and passes it
 * to viewCommands.beforeApply so its strategy can queue it. It then calls the same method on each
 * attached view, and calls afterApply only when a view was attached. Loading, content and item
 * commands use AddToEndSingleStrategy, which keeps the latest of each command class. Snackbar,
 * dialog and progress commands use OneExecutionStateStrategy and are dropped once delivered.
 */
package app.lorvolia.summary;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SummaryViewState extends MvpViewState<SummaryView> implements SummaryView {
    /**
     * Replayed on restore; a newer ShowLoadingCommand replaces any older one in the queue.
     */
    public final class ShowLoadingCommand extends ViewCommand<SummaryView> {
        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Replayed on restore; only the newest ShowContentCommand is kept.
     */
    public final class ShowContentCommand extends ViewCommand<SummaryView> {
        public ShowContentCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Holds the snackbar text; with no view attached it stays queued, is shown once by the next
     * view, and is then removed.
     */
    public final class ShowErrorCommand extends ViewCommand<SummaryView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showSnackbar(this.message);
        }
    }

    /**
     * Keeps the latest item list so each newly attached view is given it again.
     */
    public final class ShowDataCommand extends ViewCommand<SummaryView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showItems(this.data);
        }
    }

    /**
     * Holds the Message for showMessageDialog; it stays queued until one view has shown it, then
     * it is removed.
     */
    public final class ShowMessageErrorCommand extends ViewCommand<SummaryView> {
        public final Message message;

        public ShowMessageErrorCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showMessageDialog(this.message);
        }
    }

    /**
     * Delivers its Message through showCancelableDialog and is removed after one delivery, like
     * the other dialog command.
     */
    public final class ShowSuccessCommand extends ViewCommand<SummaryView> {
        public final Message message;

        public ShowSuccessCommand(Message message) {
            super("showSuccess", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showCancelableDialog(this.message);
        }
    }

    /**
     * If showProgress(true) and then showProgress(false) arrive while no view is attached, both
     * stay queued and the next view receives true, then false, in that order.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<SummaryView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(SummaryView mvpView) {
            mvpView.showProgress(this.loading);
        }
    }

    @Override
    public void showLoading() {
        ViewCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // beforeApply comes first so the command is queued even when nothing is attached; on that
        // path afterApply is skipped, which keeps one-shot commands queued for the next view.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showContent() {
        ViewCommand command = new ShowContentCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showContent();
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showSnackbar(String message) {
        // showSnackbar is recorded as a ShowErrorCommand, so the snackbar text uses that command's
        // one-shot queueing.
        ViewCommand command = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showSnackbar(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showItems(List<? extends GenericValueItem<Object>> data) {
        // The command stores an ArrayList, so data must be one; any other List type throws
        // ClassCastException here, before anything is queued or shown.
        ViewCommand command = new ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                // Views get the same list reference the command holds, so later changes to that
                // list also appear when it is replayed.
                view.showItems(data);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(Message message) {
        ViewCommand command = new ShowMessageErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showMessageDialog(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showCancelableDialog(Message message) {
        ViewCommand command = new ShowSuccessCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showCancelableDialog(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showProgress(boolean isProgress) {
        ViewCommand command = new ShowCommonLoadingCommand(isProgress);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SummaryView view = (SummaryView)iterator.next();
                view.showProgress(isProgress);
            }

            this.viewCommands.afterApply(command);
        }
    }
}
