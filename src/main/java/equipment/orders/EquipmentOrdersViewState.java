/*
 * Queues and forwards EquipmentOrdersView calls through Moxy's view-state mechanism, so attached
 * views get them now and views attached later can have them replayed. Each interface method wraps
 * its arguments in a ViewCommand subclass and registers it with viewCommands.beforeApply. It then
 * forwards the call to every attached view and calls afterApply. The nested command classes hold
 * the captured arguments and repeat the same view call from apply during replay. Each command's
 * strategy class decides how it sits in the queue: AddToEndSingleStrategy keeps the newest command
 * of its kind, while OneExecutionStateStrategy drops a command after it has run once.
 */
package equipment.orders;


import com.evrevex.mobileagent.util.LongInterval;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentOrdersViewState extends MvpViewState<EquipmentOrdersView> implements EquipmentOrdersView {

    /**
     * When no view is attached the method returns after beforeApply and skips afterApply, so the
     * command stays queued and is applied to the next view that attaches. Every method below
     * follows this same order.
     */
    @Override
    public final void showOrders(SearchItems payload) {
        ShowDataCommand cmd = new ShowDataCommand(payload);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.showOrders(payload);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showLoading() {
        // The command is built with an explicit tag and AddToEndSingleStrategy, so repeated calls
        // leave only the latest loading command for replay.
        ShowLoadingCommand cmd = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void hideLoading() {
        // The command created here calls hideLoading from apply, so replaying it to a newly
        // attached view hides the loading indicator again.
        ShowErrorCommand cmd = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.hideLoading();
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void setFilterActive(boolean active) {
        // The boolean is captured in the command, so a replayed call restores the same filter
        // state rather than a default.
        ShowFilterCommand cmd = new ShowFilterCommand(active);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.setFilterActive(active);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showMessage(String message) {
        // This is a one-execution command. The message reaches the currently attached views or, if
        // there are none, the next view to attach, and is then removed from the queue.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showRefreshing3(boolean refreshing) {
        ShowRefreshingCommand cmd = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.showRefreshing3(refreshing);
        }
        this.viewCommands.afterApply(cmd);
    }

    @Override
    public final void showIntervalPicker(LongInterval interval) {
        // Launching the interval picker is one-execution, so the picker is not reopened when a
        // view reattaches after it has already been shown.
        LaunchIntervalPickerCommand cmd = new LaunchIntervalPickerCommand(interval);
        this.viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (EquipmentOrdersView view : this.views) {
            view.showIntervalPicker(interval);
        }
        this.viewCommands.afterApply(cmd);
    }

    /**
     * Holds the interval so apply can open the picker with the same range for a view that attached
     * after the call.
     */
    public final class LaunchIntervalPickerCommand extends ViewCommand<EquipmentOrdersView> {
        public final LongInterval interval;

        public LaunchIntervalPickerCommand(LongInterval interval) {
            super("launchIntervalPicker", OneExecutionStateStrategy.class);
            this.interval = interval;
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.showIntervalPicker(this.interval);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentOrdersView> {
        public ShowErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.hideLoading();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentOrdersView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.showMessage(this.message);
        }
    }

    /**
     * Queued under AddToEndSingleStrategy, so only the most recent order list is kept and
     * replayed, not every earlier one.
     */
    public final class ShowDataCommand extends ViewCommand<EquipmentOrdersView> {
        public final SearchItems model;

        public ShowDataCommand(SearchItems model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.showOrders(this.model);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<EquipmentOrdersView> {
        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.showLoading();
        }
    }

    public final class ShowFilterCommand extends ViewCommand<EquipmentOrdersView> {
        public final boolean enabled;

        public ShowFilterCommand(boolean enabled) {
            super("showFilter", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.setFilterActive(this.enabled);
        }
    }

    public final class ShowRefreshingCommand extends ViewCommand<EquipmentOrdersView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(EquipmentOrdersView view) {
            view.showRefreshing3(this.refreshing);
        }
    }
}
