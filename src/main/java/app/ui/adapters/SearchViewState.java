/*
 * Records each call on the search view as a Moxy command, so that views attached later can replay
 * it, and forwards the call to every view attached now. Each public method builds its command,
 * registers it with viewCommands.beforeApply, returns early when no view is attached, and
 * otherwise calls each view and then afterApply. The strategy given to each command decides what
 * is kept: loading, failure and data use AddToEndSingleStrategy, while the message and the result
 * use the one-shot strategy.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SearchViewState extends MvpViewState<SearchView2> implements SearchView2 {

    /**
     * Lets a view that attaches after showLoading still be put into the loading state.
     */
    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchView2) mvpView).showLoading();
        }
    }

    /**
     * Replays the argument-free showError on views that attach later.
     */
    public final class ShowFailureCommand extends ViewCommand {

        public ShowFailureCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchView2) mvpView).showError();
        }
    }

    public final class ShowMessageCommand extends ViewCommand {

        public final String message;

        public ShowMessageCommand(String message) {
            // Uses the same "showError" tag as ShowFailureCommand but a one-shot strategy, so this
            // message is applied once rather than restored on every reattach.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchView2) mvpView).showError(message);
        }
    }

    /**
     * Holds the list that will be replayed, which may be the caller's own ArrayList rather than a
     * copy.
     */
    public final class ShowDataCommand extends ViewCommand {

        public final ArrayList items;
        public final String query;

        public ShowDataCommand(String query, ArrayList items) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
            this.query = query;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchView2) mvpView).showData(query, items);
        }
    }

    public final class SetResultCommand extends ViewCommand {

        public final Serializable result;

        public SetResultCommand(Serializable result) {
            // One-shot, so a result reaches the attached view once and is not handed out again on
            // a later reattach.
            super("setResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchView2) mvpView).setResult(result);
        }
    }

    @Override
    public final void showLoading() {
        SearchViewState.ShowLoadingCommand command = new SearchViewState.ShowLoadingCommand(
            "showLoading", AddToEndSingleStrategy.class);
        // beforeApply runs before the view check, so a call made while no view is attached is
        // still queued for the next one.
        viewCommands.beforeApply(command);

        // The early return skips afterApply; the command stays queued until a view attaches and
        // replays it.
        if (hasNotView()) {
            return;
        }

        for (SearchView2 view : views) {
            view.showLoading();
        }
        // afterApply lets the strategy decide, now that the views have the call, whether the
        // command stays for replay or is dropped.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        SearchViewState.ShowFailureCommand command = new SearchViewState.ShowFailureCommand(
            "showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchView2 view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        SearchViewState.ShowMessageCommand command = new SearchViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchView2 view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(String query, List items) {
        // An ArrayList is kept as is; any other list is copied into a new ArrayList before it is
        // recorded.
        ArrayList recorded = items == null || items instanceof ArrayList ? (ArrayList) items : new ArrayList(items);
        SearchViewState.ShowDataCommand command = new SearchViewState.ShowDataCommand(query, recorded);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Live views get the caller's items, not the recorded list, so with a non-ArrayList input
        // current views see the original while later views replay the copy; null reaches both
        // unchanged.
        for (SearchView2 view : views) {
            view.showData(query, items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setResult(Serializable result) {
        SearchViewState.SetResultCommand command = new SearchViewState.SetResultCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchView2 view : views) {
            view.setResult(result);
        }
        viewCommands.afterApply(command);
    }
}
