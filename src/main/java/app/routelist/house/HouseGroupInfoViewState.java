/*
 * Records each view call from the presenter as a Moxy command and, when screens are attached, also
 * forwards it to each of them at once. Each show method builds its command, hands it to
 * viewCommands.beforeApply and returns early if no view is attached. Otherwise it calls the same
 * method on every view in views, then hands the command to afterApply. Whatever stays queued is
 * replayed by the base class to views attached later, so each command's strategy decides what a
 * newly attached screen sees.
 */
package app.routelist.house;

import java.util.ArrayList;

import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoView;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements HouseGroupInfoView itself, so the presenter can call it the same way whether zero,
 * one or several screens are attached.
 */
public final class HouseGroupInfoViewState extends MvpViewState<HouseGroupInfoView> implements HouseGroupInfoView {

    /**
     * Uses OneExecutionStateStrategy: the command is queued in beforeApply and dropped in
     * afterApply, so a confirmation already shown to live views is not shown again on reattach.
     */
    public final class ShowConfirmationCommand extends ViewCommand {

        public final int action;
        public final String msg;

        public ShowConfirmationCommand(
                int action,
                String msg) {
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.action = action;
            this.msg = msg;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showConfirmation(action, msg);
        }
    }

    /**
     * Also one-shot, so a loading flag sent while detached is applied once on the next attach and
     * then forgotten.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {

        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showCommonLoading(loading);
        }
    }

    /**
     * Tagged showError like ShowErrorSingleCommand but delivered once; the two overloads share the
     * tag and differ in strategy and payload.
     */
    public final class ShowErrorOnceCommand extends ViewCommand {

        public final String message;

        public ShowErrorOnceCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showError(message);
        }
    }

    /**
     * Tag and strategy come from the caller; showError() passes showError and
     * AddToEndSingleStrategy, so this bare error state stays queued for views attached later.
     */
    public final class ShowErrorSingleCommand extends ViewCommand {

        public ShowErrorSingleCommand(
                String tag,
                Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showError();
        }
    }

    /**
     * One-shot error that also carries an id, handed back unchanged to showErrorRetry.
     */
    public final class ShowErrorRetryCommand extends ViewCommand {

        public final String error;
        public final String id;

        public ShowErrorRetryCommand(
                String error,
                String id) {
            super("showErrorRetry", OneExecutionStateStrategy.class);
            this.error = error;
            this.id = id;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showErrorRetry(error, id);
        }
    }

    /**
     * The caller supplies tag and strategy; showEmpty() uses AddToEndSingleStrategy, which keeps
     * the empty state for replay.
     */
    public final class ShowEmptyCommand extends ViewCommand {

        public ShowEmptyCommand(
                String tag,
                Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showEmpty();
        }
    }

    /**
     * Built the same way as ShowEmptyCommand, with showProgress() supplying
     * AddToEndSingleStrategy.
     */
    public final class ShowProgressCommand extends ViewCommand {

        public ShowProgressCommand(
                String tag,
                Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showProgress();
        }
    }

    /**
     * With AddToEndSingleStrategy only the latest flag is kept: calling true then false leaves
     * just false to replay to a reattached view.
     */
    public final class ShowRefreshingCommand extends ViewCommand {

        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showRefreshing(refreshing);
        }
    }

    /**
     * Kept for replay with AddToEndSingleStrategy, so a view attached later receives only the most
     * recent model.
     */
    public final class ShowHouseInfoCommand extends ViewCommand {

        public final HouseGroupInfoModel model;

        public ShowHouseInfoCommand(HouseGroupInfoModel model) {
            super("showHouseInfo", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showHouseInfo(model);
        }
    }

    /**
     * Same replay rule as ShowHouseInfoCommand, applied to the house list model.
     */
    public final class ShowHouseListCommand extends ViewCommand {

        public final HouseListModel model;

        public ShowHouseListCommand(HouseListModel model) {
            super("showHouseList", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showHouseList(model);
        }
    }

    /**
     * The constructor takes visible before filterEnabled, the order showSearch expects, even
     * though the fields are declared the other way round.
     */
    public final class ShowSearchCommand extends ViewCommand {

        public final boolean filterEnabled;
        public final boolean visible;

        public ShowSearchCommand(
                boolean visible,
                boolean filterEnabled) {
            super("showSearch", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.filterEnabled = filterEnabled;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showSearch(visible, filterEnabled);
        }
    }

    /**
     * One-shot; the list is kept by reference, so a queued command shows the list's contents as
     * they are when apply runs, not when the command was created.
     */
    public final class ShowStatusInfoCommand extends ViewCommand {

        public final ArrayList argument;
        public final String houseId;

        public ShowStatusInfoCommand(
            String houseId,
            java.util.ArrayList argument
        ) {
            super("showStatusInfo", OneExecutionStateStrategy.class);
            this.houseId = houseId;
            this.argument = argument;
        }

        @Override
        public final void apply(MvpView view) {
            ((HouseGroupInfoView) view).showStatusInfo(houseId, argument);
        }
    }

    /**
     * beforeApply must run first so the command is queued. The early return then skips afterApply,
     * so with no view attached the confirmation stays queued. With views attached it is shown and
     * afterApply removes it.
     */
    @Override
    public final void showConfirmation(int action, String msg) {
        ShowConfirmationCommand cmdLength = new ShowConfirmationCommand(action, msg);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showConfirmation(action, msg);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Same sequence; for example, showCommonLoading(true) sent with no views waits in the queue
     * and reaches the first view that attaches.
     */
    @Override
    public final void showCommonLoading(boolean loading) {
        ShowCommonLoadingCommand cmdLength = new ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showCommonLoading(loading);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Unlike the String overload, this command is not removed by afterApply, since
     * AddToEndSingleStrategy keeps it queued after the views have shown it.
     */
    @Override
    public final void showError() {
        ShowErrorSingleCommand cmdLength = new ShowErrorSingleCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showError();
        }
        viewCommands.afterApply(cmdLength);
    }

    @Override
    public final void showError(String msg) {
        ShowErrorOnceCommand cmdLength = new ShowErrorOnceCommand(msg);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showError(msg);
        }
        viewCommands.afterApply(cmdLength);
    }

    @Override
    public final void showErrorRetry(String error, String id) {
        ShowErrorRetryCommand cmdLength = new ShowErrorRetryCommand(error, id);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showErrorRetry(error, id);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * A newly queued empty state replaces the earlier one under AddToEndSingleStrategy, and
     * afterApply leaves it in place.
     */
    @Override
    public final void showEmpty() {
        ShowEmptyCommand cmdLength = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showEmpty();
        }
        viewCommands.afterApply(cmdLength);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand cmdLength = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Each call replaces the previously queued refreshing flag, so repeated toggles leave a single
     * command.
     */
    @Override
    public final void showRefreshing(boolean refreshing) {
        ShowRefreshingCommand cmdLength = new ShowRefreshingCommand(refreshing);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showRefreshing(refreshing);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Views attached after this call receive the model through the queued command rather than
     * through this loop.
     */
    @Override
    public final void showHouseInfo(HouseGroupInfoModel model) {
        ShowHouseInfoCommand cmdLength = new ShowHouseInfoCommand(model);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showHouseInfo(model);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * The argument order visible, filterEnabled is kept from the call through the command to each
     * view.
     */
    @Override
    public final void showSearch(boolean visible, boolean filterEnabled) {
        ShowSearchCommand cmdLength = new ShowSearchCommand(visible, filterEnabled);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showSearch(visible, filterEnabled);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Delivered once; with no views attached it stays queued until the next view takes it.
     */
    @Override
    public final void showStatusInfo(String houseId, ArrayList argument) {
        ShowStatusInfoCommand cmdLength = new ShowStatusInfoCommand(houseId, argument);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showStatusInfo(houseId, argument);
        }
        viewCommands.afterApply(cmdLength);
    }

    /**
     * Like showHouseInfo, the latest list model is what a view attached later receives.
     */
    @Override
    public final void showHouseList(HouseListModel model) {
        ShowHouseListCommand cmdLength = new ShowHouseListCommand(model);
        viewCommands.beforeApply(cmdLength);
        if (hasNotView()) return;
        for (HouseGroupInfoView view : views) {
            view.showHouseList(model);
        }
        viewCommands.afterApply(cmdLength);
    }
}
