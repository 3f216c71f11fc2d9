/*
 * Mirrors NotificationsView for a Moxy presenter by wrapping each view call in a ViewCommand,
 * handing it to the command queue, and then forwarding it to every attached view. When no view is
 * attached the call only lands in the queue, and Moxy replays it once a view attaches, so a
 * recreated screen gets its state back. The strategy of each command decides what survives:
 * AddToEndSingleStrategy keeps the latest command for a tag as lasting state, while
 * OneExecutionStateStrategy drops a command once it has been applied. Every public method keeps
 * the same order: beforeApply, deliver, afterApply.
 */
package app.notifications;

import imaging.ImageScaler;

import com.evrevex.mobileagent.ui.feature.notifications.NotificationsView;
import com.evrevex.mobileagent.util.DateRange;
import com.google.android.gms.internal.measurement.Z6_2;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class NotificationsViewState extends MvpViewState<NotificationsView> implements NotificationsView {
    /**
     * Replays showLoading on a view restored from the queue; it carries no data, so the caller
     * passes in its tag and strategy.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }
    }


    /**
     * Carries the notifications payload so a view that attaches later still receives the last data
     * shown; with AddToEndSingleStrategy a newer showData replaces the queued one instead of
     * stacking up.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ImageScaler data;

        public ShowDataCommand(ImageScaler imageScaler) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = imageScaler;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsView) mvpView).showNotifications(this.data);
        }
    }

    /**
     * Keeps the error bundle under the showError tag with AddToEndSingleStrategy, so the latest
     * error stays part of the replayed state.
     */
    public final class ShowErrorBundleCommand extends ViewCommand {
        public final Z6_2 errorBundle;

        public ShowErrorBundleCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsView) mvpView).showError(this.errorBundle);
        }
    }

    @Override
    public final void showNotifications(ImageScaler data) {
        ShowDataCommand showDataCommand = new ShowDataCommand(data);
        // beforeApply must run before delivery, so the command is queued even with no view
        // attached and can be replayed later.
        this.viewCommands.beforeApply(showDataCommand);
        // With no view attached nothing is delivered and afterApply is skipped, which leaves the
        // command in the queue for the next attach.
        if (!this.hasNotView()) {
            for (NotificationsView showNotificationsCalled : this.views) {
                showNotificationsCalled.showNotifications(data);
            }
            // afterApply runs only after all views have received the call, which lets the strategy
            // drop commands that must not be replayed.
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCalledCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCalledCommand);
        if (!this.hasNotView()) {
            for (NotificationsView showLoadingCalled : this.views) {
                showLoadingCalled.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCalledCommand);
        }
    }

    /**
     * Uses the one-execution strategy, so the refreshing flag is applied once and then removed,
     * and a view that attaches later does not get it again.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsView) mvpView).setRefreshing(this.loading);
        }
    }

    @Override
    public final void setRefreshing(boolean loading) {
        ShowCommonLoadingCommand setRefreshingCalledCommand = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(setRefreshingCalledCommand);
        if (!this.hasNotView()) {
            for (NotificationsView setRefreshingCalled : this.views) {
                setRefreshingCalled.setRefreshing(loading);
            }
            this.viewCommands.afterApply(setRefreshingCalledCommand);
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
            ((NotificationsView) mvpView).showMessage(this.message);
        }
    }

    @Override
    public final void showMessage(String message) {
        ShowMessageCommand showMessageCalledCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCalledCommand);
        if (!this.hasNotView()) {
            for (NotificationsView showMessageCalled : this.views) {
                showMessageCalled.showMessage(message);
            }
            this.viewCommands.afterApply(showMessageCalledCommand);
        }
    }

    @Override
    public final void showError(Z6_2 errorBundle) {
        ShowErrorBundleCommand showErrorCalledCommand = new ShowErrorBundleCommand(errorBundle);
        this.viewCommands.beforeApply(showErrorCalledCommand);
        if (!this.hasNotView()) {
            for (NotificationsView showErrorCalled : this.views) {
                showErrorCalled.showError(errorBundle);
            }
            this.viewCommands.afterApply(showErrorCalledCommand);
        }
    }

    /**
     * Holds the period and the type list for the filter; because it is one-execution, the filter
     * is shown once and not reopened on each reattach.
     */
    public final class ShowNotificationsFilterCommand extends ViewCommand {
        public final ArrayList notificationTypes;
        public final DateRange period;

        public ShowNotificationsFilterCommand(DateRange range, ArrayList arrayList) {
            super("showNotificationsFilter", OneExecutionStateStrategy.class);
            this.period = range;
            this.notificationTypes = arrayList;
        }

        @Override
        public final void apply(MvpView mvpView) {
            NotificationsView showNotificationsFilterCalled = (NotificationsView) mvpView;
            DateRange range = this.period;
            ArrayList arrayList = this.notificationTypes;
            showNotificationsFilterCalled.showFilter(range, arrayList);
        }
    }

    @Override
    public final void showFilter(DateRange period, ArrayList notificationTypes) {
        // The command constructor takes the period first and the types second, the same order as
        // showFilter.
        ShowNotificationsFilterCommand showNotificationsCalledCommand = new ShowNotificationsFilterCommand(period, notificationTypes);
        this.viewCommands.beforeApply(showNotificationsCalledCommand);
        if (!this.hasNotView()) {
            for (NotificationsView showNotificationsCalled : this.views) {
                showNotificationsCalled.showFilter(period, notificationTypes);
            }
            this.viewCommands.afterApply(showNotificationsCalledCommand);
        }
    }
}
