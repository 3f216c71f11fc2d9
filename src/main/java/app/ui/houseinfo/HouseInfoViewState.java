/*
 * Records each call on the house-info filter view as a Moxy ViewCommand, so that it can be
 * replayed to views that attach later, and forwards the call to every view that is attached now.
 * Every interface method follows the same order: build the command, pass it to
 * viewCommands.beforeApply, stop if no view is attached, call the same method on each view, then
 * pass the command to afterApply. The strategy class each command gives its superclass decides
 * what stays queued. OneExecutionStateStrategy commands are dropped once delivered.
 * AddToEndSingleStrategy commands stay queued, with the newest replacing older ones of the same
 * kind, so a re-created view is restored to its last state.
 */
package app.ui.houseinfo;

import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilterView;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Uses only the views collection and the viewCommands queue inherited from MvpViewState; each
 * public command class below is what that queue stores for one interface method.
 */
public final class HouseInfoViewState extends MvpViewState<HouseInfoFilterView> implements HouseInfoFilterView {
    @Override
    public void showTagSelection(HouseInfoFilter filter) {
        ShowHouseInfoFilterCommand showHouseInfoFilterCommand = new ShowHouseInfoFilterCommand(filter);
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept and delivered when a view attaches.
        viewCommands.beforeApply(showHouseInfoFilterCommand);

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // receives it on attach.
        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showTagSelection(filter);
        }

        // afterApply runs only after every view has been called; under OneExecutionStateStrategy
        // this is the step that removes the command, so it is not replayed again on the next
        // attach.
        viewCommands.afterApply(showHouseInfoFilterCommand);
    }

    /**
     * Replays the tag selection for the stored filter; as a one-execution command it reaches a
     * view once and is not restored for a re-created view.
     */
    public class ShowHouseInfoFilterCommand extends ViewCommand<HouseInfoFilterView> {
        public final HouseInfoFilter filter;

        public ShowHouseInfoFilterCommand(HouseInfoFilter filter) {
            super("showHouseInfoFilter", OneExecutionStateStrategy.class);
            this.filter = filter;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showTagSelection(filter);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading uses OneExecutionStateStrategy, unlike showProgress and showBlockingProgress, so
        // a re-created view does not get the last loading value back.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(showCommonLoadingCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.setLoading(loading);
        }

        viewCommands.afterApply(showCommonLoadingCommand);
    }

    public class ShowCommonLoadingCommand extends ViewCommand<HouseInfoFilterView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.setLoading(loading);
        }
    }

    @Override
    public void showStatus(int action, String errorMsg) {
        // The command stores errorMsg in its message field; the argument order action, then text,
        // is the same in the method, the constructor and apply.
        ShowConfirmationCommand showConfirmationCommand = new ShowConfirmationCommand(action, errorMsg);
        viewCommands.beforeApply(showConfirmationCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showStatus(action, errorMsg);
        }

        viewCommands.afterApply(showConfirmationCommand);
    }

    /**
     * Replays showStatus with the same action code and text, once per queued call.
     */
    public class ShowConfirmationCommand extends ViewCommand<HouseInfoFilterView> {
        public final String message;
        public final int action;

        public ShowConfirmationCommand(int action, String message) {
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.action = action;
            this.message = message;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showStatus(action, message);
        }
    }

    @Override
    public void setApplyEnabled(boolean visible, boolean filterEnabled) {
        // AddToEndSingleStrategy keeps only the latest pair of flags, so re-attaching re-applies
        // both values from the most recent call rather than every call in turn.
        ShowSearchCommand showSearchCommand = new ShowSearchCommand(visible, filterEnabled);
        viewCommands.beforeApply(showSearchCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.setApplyEnabled(visible, filterEnabled);
        }

        viewCommands.afterApply(showSearchCommand);
    }

    public class ShowSearchCommand extends ViewCommand<HouseInfoFilterView> {
        public final boolean visible;
        public final boolean filterEnabled;

        public ShowSearchCommand(boolean visible, boolean filterEnabled) {
            super("showSearch", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.filterEnabled = filterEnabled;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.setApplyEnabled(visible, filterEnabled);
        }
    }

    @Override
    public void showProgress(boolean refreshing) {
        // Kept under AddToEndSingleStrategy, so a view attaching later sees the latest refreshing
        // flag.
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(refreshing);
        viewCommands.beforeApply(showRefreshingCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showProgress(refreshing);
        }

        viewCommands.afterApply(showRefreshingCommand);
    }

    public class ShowRefreshingCommand extends ViewCommand<HouseInfoFilterView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showProgress(refreshing);
        }
    }

    @Override
    public void showMessage(String message) {
        // One-execution: each message is shown once and is not repeated after a view is
        // re-created.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    public class ShowErrorMessageCommand extends ViewCommand<HouseInfoFilterView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showDialog(String message, String id) {
        // message and id travel together into the command, so a view attaching later receives the
        // same pair through apply.
        ShowErrorRetryCommand showErrorRetryCommand = new ShowErrorRetryCommand(message, id);
        viewCommands.beforeApply(showErrorRetryCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showDialog(message, id);
        }

        viewCommands.afterApply(showErrorRetryCommand);
    }

    public class ShowErrorRetryCommand extends ViewCommand<HouseInfoFilterView> {
        public final String message;
        public final String id;

        public ShowErrorRetryCommand(String message, String id) {
            super("showErrorRetry", OneExecutionStateStrategy.class);
            this.message = message;
            this.id = id;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showDialog(message, id);
        }
    }

    @Override
    public void showEmpty() {
        // The tag and strategy are chosen here at the call site, because the command's constructor
        // takes them as arguments instead of fixing them itself.
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showEmptyCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(showEmptyCommand);
    }

    /**
     * Has no fields, so its apply always makes the same showEmpty call whatever the tag or
     * strategy it was built with.
     */
    public class ShowEmptyCommand extends ViewCommand<HouseInfoFilterView> {
        public ShowEmptyCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showEmpty();
        }
    }


    @Override
    public void showAddress(HouseInfoModel houseInfo) {
        // The latest house info model stays queued and is shown again to any view that attaches
        // later.
        ShowHouseInfoCommand showHouseInfoCommand = new ShowHouseInfoCommand(houseInfo);
        viewCommands.beforeApply(showHouseInfoCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showAddress(houseInfo);
        }

        viewCommands.afterApply(showHouseInfoCommand);
    }

    public class ShowHouseInfoCommand extends ViewCommand<HouseInfoFilterView> {
        public final HouseInfoModel houseInfo;

        public ShowHouseInfoCommand(HouseInfoModel houseInfo) {
            super("showHouseInfo", AddToEndSingleStrategy.class);
            this.houseInfo = houseInfo;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showAddress(houseInfo);
        }
    }

    @Override
    public void showContent() {
        // The command built here replays showContent on each view; it is kept under
        // AddToEndSingleStrategy.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    /**
     * Its apply calls showContent, whatever its class name and the tag it is given.
     */
    public class ShowProgressCommand extends ViewCommand<HouseInfoFilterView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void hideProgress() {
        // The command built here replays hideProgress on each view; it is kept under
        // AddToEndSingleStrategy.
        ShowErrorStateCommand showErrorStateCommand = new ShowErrorStateCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorStateCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(showErrorStateCommand);
    }

    /**
     * Its apply calls hideProgress, whatever its class name and the tag it is given.
     */
    public class ShowErrorStateCommand extends ViewCommand<HouseInfoFilterView> {
        public ShowErrorStateCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void showError(FlatListModel flatList) {
        // The flat list model is kept under AddToEndSingleStrategy, so only the latest one is
        // replayed.
        ShowFlatListCommand showFlatListCommand = new ShowFlatListCommand(flatList);
        viewCommands.beforeApply(showFlatListCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showError(flatList);
        }

        viewCommands.afterApply(showFlatListCommand);
    }

    public class ShowFlatListCommand extends ViewCommand<HouseInfoFilterView> {
        public final FlatListModel flatList;

        public ShowFlatListCommand(FlatListModel flatList) {
            super("showFlatList", AddToEndSingleStrategy.class);
            this.flatList = flatList;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showError(flatList);
        }
    }

    @Override
    public void showHouseList(String flatNumber, ArrayList flats) {
        // The ArrayList reference is stored, not copied, so a view receiving the command later
        // sees the list as it is at delivery time.
        ShowStatusInfoCommand showStatusInfoCommand = new ShowStatusInfoCommand(flatNumber, flats);
        viewCommands.beforeApply(showStatusInfoCommand);

        if (hasNotView()) return;

        for (HouseInfoFilterView view : views) {
            view.showHouseList(flatNumber, flats);
        }

        viewCommands.afterApply(showStatusInfoCommand);
    }

    /**
     * Holds the flat number and the raw list for one delivery under OneExecutionStateStrategy.
     */
    public class ShowStatusInfoCommand extends ViewCommand<HouseInfoFilterView> {
        public final String flatNumber;
        public final ArrayList flats;

        public ShowStatusInfoCommand(String flatNumber, ArrayList flats) {
            super("showStatusInfo", OneExecutionStateStrategy.class);
            this.flatNumber = flatNumber;
            this.flats = flats;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showHouseList(flatNumber, flats);
        }
    }

    @Override
    public void showConfirmation(int id, String message) {
        // Follows the same queue, check, deliver and afterApply order as the methods above, in a
        // shorter layout.
        ConfirmRouteActionCommand command = new ConfirmRouteActionCommand(id, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (HouseInfoFilterView view : views) {
            view.showConfirmation(id, message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replays showConfirmation once with the same id and message.
     */
    public class ConfirmRouteActionCommand extends ViewCommand<HouseInfoFilterView> {
        public final int id;
        public final String message;

        public ConfirmRouteActionCommand(int id, String message) {
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.id = id;
            this.message = message;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showConfirmation(id, message);
        }
    }

    @Override
    public void showBlockingProgress(boolean show) {
        // Kept under AddToEndSingleStrategy, so a re-created view shows or hides the blocking
        // progress according to the latest call.
        ShowBlockingProgressCommand command = new ShowBlockingProgressCommand(show);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (HouseInfoFilterView view : views) {
            view.showBlockingProgress(show);
        }
        viewCommands.afterApply(command);
    }

    public class ShowBlockingProgressCommand extends ViewCommand<HouseInfoFilterView> {
        public final boolean show;

        public ShowBlockingProgressCommand(boolean show) {
            super("showBlockingProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showBlockingProgress(show);
        }
    }

    @Override
    public void showErrorWithRetry(String message, String tag) {
        // One-execution: the retry error with its tag reaches a view once and is not repeated on
        // re-attach.
        ShowErrorWithRetryCommand command = new ShowErrorWithRetryCommand(message, tag);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (HouseInfoFilterView view : views) {
            view.showErrorWithRetry(message, tag);
        }
        viewCommands.afterApply(command);
    }

    /**
     * message and tag are passed to showErrorWithRetry unchanged when the command is applied.
     */
    public class ShowErrorWithRetryCommand extends ViewCommand<HouseInfoFilterView> {
        public final String message;
        public final String tag;

        public ShowErrorWithRetryCommand(String message, String tag) {
            super("showErrorWithRetry", OneExecutionStateStrategy.class);
            this.message = message;
            this.tag = tag;
        }

        @Override
        public void apply(HouseInfoFilterView mvpView) {
            mvpView.showErrorWithRetry(message, tag);
        }
    }
}
