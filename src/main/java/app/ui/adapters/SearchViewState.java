package app.ui.adapters;

import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each call is recorded as a command before it reaches the views. Views attached later get it
 * replayed according to its strategy.
 */
public final class SearchViewState extends MvpViewState<SearchResultView> implements SearchResultView {

    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchResultView) mvpView).showLoading();
        }
    }

    public final class ShowFailureCommand extends ViewCommand {

        public ShowFailureCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchResultView) mvpView).showFailure();
        }
    }

    public final class ShowMessageCommand extends ViewCommand {

        public final String message;

        public ShowMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchResultView) mvpView).showMessage(message);
        }
    }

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
            ((SearchResultView) mvpView).showData(query, items);
        }
    }

    public final class SetResultCommand extends ViewCommand {

        /**
         * Typed DeviceCategory although the view method accepts any Serializable.
         */
        public final DeviceCategory result;

        public SetResultCommand(DeviceCategory result) {
            super("setResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SearchResultView) mvpView).setResult(result);
        }
    }

    @Override
    public final void showLoading() {
        SearchViewState.ShowLoadingCommand command = new SearchViewState.ShowLoadingCommand(
            "showLoading", AddToEndSingleStrategy.class);
        // The command is recorded even with no view attached, so it can be replayed when one
        // attaches.
        viewCommands.beforeApply(command);

        // With no views, afterApply is skipped, since nothing was delivered.
        if (hasNotView()) {
            return;
        }

        for (SearchResultView view : views) {
            view.showLoading();
        }
        // afterApply runs only after every attached view received the call, letting the strategy
        // drop one-shot commands.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showFailure() {
        SearchViewState.ShowFailureCommand command = new SearchViewState.ShowFailureCommand(
            "showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchResultView view : views) {
            view.showFailure();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        SearchViewState.ShowMessageCommand command = new SearchViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchResultView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(String query, List items) {
        // Items must be an ArrayList, or the cast throws ClassCastException before anything is
        // recorded.
        SearchViewState.ShowDataCommand command = new SearchViewState.ShowDataCommand(query, (ArrayList) items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchResultView view : views) {
            view.showData(query, items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setResult(Serializable result) {
        // The result must be a DeviceCategory or null, or the cast throws before anything is
        // recorded.
        SearchViewState.SetResultCommand command = new SearchViewState.SetResultCommand((DeviceCategory) result);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SearchResultView view : views) {
            view.setResult(result);
        }
        viewCommands.afterApply(command);
    }
}
