/*
 * Turns each CommentHistoryView call into a ViewCommand so presenters can call the view even while
 * no view is attached. Every method follows the same order. It builds the command, hands it to
 * viewCommands.beforeApply and stops if no view is attached. Otherwise it calls the same method on
 * each attached view and then hands the command to afterApply. The strategy class given to each
 * command decides whether it stays in the state to be replayed on attach or is removed after one
 * delivery.
 */
package app.comments;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CommentHistoryViewState extends MvpViewState<CommentHistoryView> implements CommentHistoryView {
    /**
     * One-shot loading toggle: kept only until a view has received it, so a view that attaches
     * later never sees an old value.
     */
    public final class ShowCommentsLoadingCommand extends ViewCommand<CommentHistoryView> {
        public final boolean loading;

        public ShowCommentsLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showCommonLoading(this.loading);
        }
    }

    /**
     * Carries a text message for showErrorMessage and is delivered once, like the loading toggle.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<CommentHistoryView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showErrorMessage(this.message);
        }
    }

    /**
     * Has no payload; its tag and strategy come from the caller, and showError passes
     * AddToEndSingleStrategy so the error state stays for replay.
     */
    public final class ShowErrorCommand extends ViewCommand<CommentHistoryView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showError();
        }
    }

    /**
     * Keeps the list by reference and the cast requires an ArrayList, which is what the list built
     * in CommentsLoadCallback is.
     */
    public final class ShowCommentsDataCommand extends ViewCommand<CommentHistoryView> {
        public final ArrayList<GenericValueItem> items;

        public ShowCommentsDataCommand(List<GenericValueItem> list) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = (ArrayList) list;
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showData(this.items);
        }
    }

    /**
     * AddToEndSingleStrategy keeps the latest call in the state, so a newly attached view gets the
     * most recent address.
     */
    public final class ShowHouseInfoCommand extends ViewCommand<CommentHistoryView> {
        public final String address;

        public ShowHouseInfoCommand(String address) {
            super("showHouseInfo", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showHouseInfo(this.address);
        }
    }

    /**
     * Payload-free like ShowErrorCommand; showProgress passes AddToEndSingleStrategy.
     */
    public final class ShowProgressCommand extends ViewCommand<CommentHistoryView> {
        public ShowProgressCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showProgress();
        }
    }

    /**
     * Stored for replay, so the last refreshing flag, for example the false sent when a load
     * finishes, reaches a newly attached view.
     */
    public final class ShowRefreshingCommand extends ViewCommand<CommentHistoryView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.showRefreshing(this.refreshing);
        }
    }

    /**
     * Payload-free; clearInput passes OneExecutionStateStrategy, so the input is cleared once and
     * not again on every reattach.
     */
    public final class ClearInputCommand extends ViewCommand<CommentHistoryView> {
        public ClearInputCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.clearInput();
        }
    }

    /**
     * Same shape as ClearInputCommand; scrollToTop is also one-shot, so a reattached view is not
     * scrolled again.
     */
    public final class ScrollToTopCommand extends ViewCommand<CommentHistoryView> {
        public ScrollToTopCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(CommentHistoryView view) {
            view.scrollToTop();
        }
    }

    @Override
    public final void clearInput() {
        ClearInputCommand clearInputCommand = new ClearInputCommand("clearInput", OneExecutionStateStrategy.class);
        // beforeApply runs before the view check so the command is recorded even when no view is
        // attached, and can be applied when one attaches.
        this.viewCommands.beforeApply(clearInputCommand);
        // With no view attached, afterApply is skipped, so a one-shot command stays queued until a
        // view takes it.
        if (hasNotView()) {
            return;
        }
        for (CommentHistoryView clearInput : this.views) {
            clearInput.clearInput();
        }
        // afterApply runs only after every attached view got the call; for a one-shot command this
        // removes it from the state.
        this.viewCommands.afterApply(clearInputCommand);
    }

    @Override
    public final void scrollToTop() {
        ScrollToTopCommand scrollToTopCommand = new ScrollToTopCommand("scrollToTop", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(scrollToTopCommand);
        if (hasNotView()) {
            return;
        }
        for (CommentHistoryView scrollToTop : this.views) {
            scrollToTop.scrollToTop();
        }
        this.viewCommands.afterApply(scrollToTopCommand);
    }

    @Override
    public final void showHouseInfo(String address) {
        ShowHouseInfoCommand showHouseInfoCommand = new ShowHouseInfoCommand(address);
        this.viewCommands.beforeApply(showHouseInfoCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentHistoryView) it.next()).showHouseInfo(address);
        }
        this.viewCommands.afterApply(showHouseInfoCommand);
    }

    @Override
    public final void showError() {
        // showError goes through AddToEndSingleStrategy while showErrorMessage is one-shot, so a
        // later view still sees the error state but not the message again.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (CommentHistoryView showError : this.views) {
            showError.showError();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentHistoryView) it.next()).showErrorMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        // Attached views get the caller's list directly, and the command holds the same instance
        // for replay.
        ShowCommentsDataCommand showCommentsDataCommand = new ShowCommentsDataCommand(items);
        this.viewCommands.beforeApply(showCommentsDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentHistoryView) it.next()).showData(items);
        }
        this.viewCommands.afterApply(showCommentsDataCommand);
    }

    @Override
    public final void showCommonLoading(boolean loading) {
        ShowCommentsLoadingCommand showCommentsLoadingCommand = new ShowCommentsLoadingCommand(loading);
        this.viewCommands.beforeApply(showCommentsLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentHistoryView) it.next()).showCommonLoading(loading);
        }
        this.viewCommands.afterApply(showCommentsLoadingCommand);
    }

    @Override
    public final void showRefreshing(boolean refreshing) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((CommentHistoryView) it.next()).showRefreshing(refreshing);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    @Override
    public final void showProgress() {
        // Uses AddToEndSingleStrategy, so the progress state survives a view reattaching.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (CommentHistoryView showProgress : this.views) {
            showProgress.showProgress();
        }
        viewCommands.afterApply(showProgressCommand);
    }
}
