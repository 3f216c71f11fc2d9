/*
 * Implements HouseCommentHistoryView as a Moxy view state, so every call is recorded as a
 * ViewCommand and delivered to attached views now or replayed to views that attach later. Each
 * method builds a command with its arguments and passes it to viewCommands.beforeApply. It returns
 * early when no view is attached; otherwise it forwards the call to each attached view and then
 * calls afterApply. The nested command classes capture the arguments and repeat the call in apply.
 * Their strategy decides whether the latest state is kept for replay or the command runs only
 * once.
 */
package routelist.housecomments;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class HouseCommentHistoryViewState extends MvpViewState<HouseCommentHistoryView> implements HouseCommentHistoryView {

    @Override
    public final void showHouseInfo(HouseCardDetailsViewState houseCard) {
        // Returning before afterApply when there is no view leaves the command queued, so the
        // house info reaches the next view that attaches. The other methods rely on the same
        // order.
        ShowHouseInfoCommand cmd = new ShowHouseInfoCommand(houseCard);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showHouseInfo(houseCard);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void clearInput() {
        // Clearing input is one-execution. It runs once on the attached views, or on the next view
        // to attach, and is then removed so it does not clear input again on later reattachments.
        ClearInputCommand cmd = new ClearInputCommand("clearInput", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.clearInput();
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void scrollToTop() {
        // Scrolling to the top is queued as one-execution, so it is not repeated when a view
        // reattaches later.
        ScrollToTopCommand cmd = new ScrollToTopCommand("scrollToTop", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.scrollToTop();
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showError() {
        // The error state uses AddToEndSingleStrategy, so it stays queued and is shown again to
        // any view that attaches afterwards, until a newer command of the same kind replaces it.
        ShowErrorCommand cmd = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showErrorMessage(String text) {
        // Unlike showError, the error text is one-execution, so a given message is shown once
        // rather than on every reattach.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(text);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showErrorMessage(text);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // The list is cast to ArrayList for the command, so callers must pass an ArrayList or the
        // cast throws ClassCastException. The command keeps the same list reference, so later
        // changes to that list show up on replay.
        ShowDataCommand cmd = new ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showData(data);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showCommonLoading(boolean show) {
        // Each show or hide call for common loading is one-execution, so it is delivered once and
        // not replayed after it has run.
        ShowCommonLoadingCommand cmd = new ShowCommonLoadingCommand(show);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showCommonLoading(show);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showRefreshing(boolean refreshing) {
        // Refreshing uses AddToEndSingleStrategy, so only the last true or false value is kept and
        // restored on reattach.
        ShowRefreshingCommand cmd = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showRefreshing(refreshing);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showMessage(Message message) {
        // Message commands are one-execution, so each message is delivered once, either to the
        // attached views or to the next view to attach.
        ShowMessageCommand cmd = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (HouseCommentHistoryView view : this.views) {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(cmd);
    }

    public final class ShowRefreshingCommand extends ViewCommand<HouseCommentHistoryView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showRefreshing(this.refreshing);
        }
    }

    public final class ShowDataCommand extends ViewCommand<HouseCommentHistoryView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showData(this.data);
        }
    }

    public final class ScrollToTopCommand extends ViewCommand<HouseCommentHistoryView> {
        public ScrollToTopCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.scrollToTop();
        }
    }

    /**
     * The boolean is captured so replay issues the same show or hide call as the original.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<HouseCommentHistoryView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showCommonLoading(this.loading);
        }
    }

    public final class ClearInputCommand extends ViewCommand<HouseCommentHistoryView> {
        public ClearInputCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.clearInput();
        }
    }

    public final class ShowHouseInfoCommand extends ViewCommand<HouseCommentHistoryView> {
        public final HouseCardDetailsViewState houseInfo;

        public ShowHouseInfoCommand(HouseCardDetailsViewState houseInfo) {
            super("showHouseInfo", AddToEndSingleStrategy.class);
            this.houseInfo = houseInfo;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showHouseInfo(this.houseInfo);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<HouseCommentHistoryView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showErrorMessage(this.message);
        }
    }

    public final class ShowMessageCommand extends ViewCommand<HouseCommentHistoryView> {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showMessage(this.message);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<HouseCommentHistoryView> {
        public ShowErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(HouseCommentHistoryView view) {
            view.showError();
        }
    }
}
