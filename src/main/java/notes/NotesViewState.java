/*
 * Records every NotesView call as a Moxy ViewCommand and forwards it to the attached views, so a
 * view that attaches later or is recreated receives the retained state. Each interface method
 * builds a command and passes it to viewCommands.beforeApply, which applies the command's strategy
 * to the stored queue. Then, only if a view is attached, it calls the same method on each view and
 * ends with afterApply. Nested command classes carry the arguments and repeat the call in apply.
 * AddToEndSingle commands stay queued for replay, while OneExecution commands leave the queue once
 * delivered.
 */
package notes;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class NotesViewState extends MvpViewState<NotesView> implements NotesView {
    /**
     * The list is cast to ArrayList for the command, which holds for the ArrayList built in
     * NotesLoadCallback. The command keeps the same reference rather than a copy, so later changes
     * to that list also appear on replay.
     */
    @Override
    public void showData(List<GenericValueItem<Object>> data) {
        NotesViewState.ShowDataCommand command = new NotesViewState.ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached. The command then stays queued and
        // afterApply is skipped, so even a OneExecution command waits to be delivered on the next
        // attach.
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showData(data);
            }

            // afterApply runs only after delivery; for OneExecution commands this is where they
            // are removed from the queue.
            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showError() {
        // Tag and strategy are passed in here rather than fixed in the command class. The tag
        // "showError" is also used by ShowErrorMessageCommand, which runs once instead.
        NotesViewState.ShowErrorCommand command = new NotesViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showError();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showError(String message) {
        // The message is delivered once, unlike the no-argument showError, which stays queued for
        // replay.
        NotesViewState.ShowErrorMessageCommand command = new NotesViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showError(message);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showCommonLoading(boolean show) {
        // OneExecution, so a re-attached view does not get this loading state again, unlike
        // showRefreshing.
        NotesViewState.ShowCommonLoadingCommand command = new NotesViewState.ShowCommonLoadingCommand(show);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showCommonLoading(show);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showRefreshing(boolean show) {
        // AddToEndSingle keeps the latest value, so a recreated view receives the current refresh
        // state, for example false after NotesLoadCallback clears it.
        NotesViewState.ShowRefreshingCommand command = new NotesViewState.ShowRefreshingCommand(show);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showRefreshing(show);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showProgress() {
        // No arguments; the tag and the AddToEndSingle strategy are supplied at this call site.
        NotesViewState.ShowProgressCommand command = new NotesViewState.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showMessage(Message message) {
        // OneExecution: a message shown while no view is attached is delivered once on the next
        // attach, then dropped.
        NotesViewState.ShowMessageCommand command = new NotesViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showMessage(message);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void clearInput() {
        // OneExecution, so a re-attached view does not have its input cleared a second time.
        NotesViewState.ClearInputCommand command = new NotesViewState.ClearInputCommand("clearInput", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.clearInput();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void scrollToTop() {
        // OneExecution, so a recreated view is not scrolled again on replay.
        NotesViewState.ScrollToTopCommand command = new NotesViewState.ScrollToTopCommand("scrollToTop", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.scrollToTop();
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void showHouseInfo(String houseInfo) {
        // Kept for replay, so a recreated view shows the house info again without a new call.
        NotesViewState.ShowHouseInfoCommand command = new NotesViewState.ShowHouseInfoCommand(houseInfo);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.showHouseInfo(houseInfo);
            }

            this.viewCommands.afterApply(command);
        }

    }

    @Override
    public void addCalendarEvent(String houseInfo, NoteModel model) {
        // The houseInfo argument is stored in the command's title field. As a OneExecution
        // command, each call requests one event, delivered on the next attach if no view is
        // present.
        NotesViewState.AddCalendarEventCommand command = new NotesViewState.AddCalendarEventCommand(houseInfo, model);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            java.util.Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                NotesView view = (NotesView) iterator.next();
                view.addCalendarEvent(houseInfo, model);
            }

            this.viewCommands.afterApply(command);
        }

    }

    /**
     * Holds both arguments so apply can repeat the call; tag and strategy are fixed in the
     * constructor rather than passed in.
     */
    public final class AddCalendarEventCommand extends ViewCommand<NotesView> {
        public final String title;
        public final NoteModel note;

        public AddCalendarEventCommand(String title, NoteModel note) {
            super("addCalendarEvent", OneExecutionStateStrategy.class);
            this.title = title;
            this.note = note;
        }

        public void apply(NotesView mvpView) {
            mvpView.addCalendarEvent(this.title, this.note);
        }
    }

    /**
     * Takes tag and strategy from the caller; scrollToTop passes "scrollToTop" with OneExecution.
     */
    public final class ScrollToTopCommand extends ViewCommand<NotesView> {
        public ScrollToTopCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(NotesView mvpView) {
            mvpView.scrollToTop();
        }
    }

    /**
     * Takes tag and strategy from the caller; clearInput passes "clearInput" with OneExecution.
     */
    public final class ClearInputCommand extends ViewCommand<NotesView> {
        public ClearInputCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(NotesView mvpView) {
            mvpView.clearInput();
        }
    }

    /**
     * Stores the argument as address and passes it back unchanged when the view is replayed.
     */
    public final class ShowHouseInfoCommand extends ViewCommand<NotesView> {
        public final String address;
        public ShowHouseInfoCommand(String address) {
            super("showHouseInfo", AddToEndSingleStrategy.class);
            this.address = address;
        }
        public void apply(NotesView mvpView) {
            mvpView.showHouseInfo(address);
        }
    }

    /**
     * Stores the Message so it can be delivered to a view that attaches after the call.
     */
    public final class ShowMessageCommand extends ViewCommand<NotesView> {
        public final Message message;
        public ShowMessageCommand(Message message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }
        public void apply(NotesView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Carries no data; showProgress supplies the tag and the AddToEndSingle strategy.
     */
    public final class ShowProgressCommand extends ViewCommand<NotesView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }
        public void apply(NotesView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Stores the flag so replay restores the last refresh state passed to showRefreshing.
     */
    public final class ShowRefreshingCommand extends ViewCommand<NotesView> {
        public final boolean refreshing;
        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }
        public void apply(NotesView mvpView) {
            mvpView.showRefreshing(refreshing);
        }
    }

    /**
     * Stores the flag until delivery; after that the OneExecution strategy removes it from the
     * queue.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<NotesView> {
        public final boolean loading;
        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }
        public void apply(NotesView mvpView) {
            mvpView.showCommonLoading(loading);
        }
    }

    /**
     * Shares the tag "showError" with ShowErrorCommand but uses OneExecution and carries the
     * message text.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<NotesView> {
        public final String message;
        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
        public void apply(NotesView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * Carries no data; showError() supplies the tag "showError" and AddToEndSingle.
     */
    public final class ShowErrorCommand extends ViewCommand<NotesView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }
        public void apply(NotesView mvpView) {
            mvpView.showError();
        }
    }

    /**
     * Stores the raw ArrayList given to showData; apply hands that same list back to the view.
     */
    public final class ShowDataCommand extends ViewCommand<NotesView> {
        public final ArrayList data;
        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
        public void apply(NotesView mvpView) {
            mvpView.showData(data);
        }
    }
}
