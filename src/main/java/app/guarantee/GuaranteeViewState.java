/*
 * Records and forwards every call on GuaranteeServiceView so the presenter can drive the screen
 * even while no view is attached. Each method wraps its arguments in a ViewCommand and hands it to
 * viewCommands.beforeApply so the command's strategy can store it. Then, only if views are
 * attached, it invokes the same method on each of them and calls afterApply. Commands built with
 * AddToEndSingleStrategy stay stored and are replayed to views that attach later, while
 * OneExecutionStateStrategy ones are delivered once and then dropped. The inner classes hold the
 * arguments and replay them through apply.
 */
package app.guarantee;

import app.listeners.RegionSerialPair;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.SubscriptionServiceData;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class GuaranteeViewState extends MvpViewState<GuaranteeServiceView> implements GuaranteeServiceView {
    /**
     * Stored as ShowDoneCommand under AddToEndSingleStrategy, so a view that attaches later gets
     * the last visibility value passed here.
     */
    @Override
    public final void setActionVisible(boolean visible) {
        ShowDoneCommand command = new ShowDoneCommand(visible);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.setActionVisible(visible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Both values go into a one-shot LaunchDatePickerCommand; if no view is attached, it waits in
     * the queue and is shown once on the next attach rather than on every reattach.
     */
    @Override
    public final void showDatePicker(long date, long minDate) {
        LaunchDatePickerCommand command = new LaunchDatePickerCommand(date, minDate);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.showDatePicker(date, minDate);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Carried by GuaranteeAddedSuccessfullyCommand, whose apply calls showMessageDialog; the
     * message string is passed through unchanged.
     */
    @Override
    public final void showMessageDialog(String message) {
        GuaranteeAddedSuccessfullyCommand command = new GuaranteeAddedSuccessfullyCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.showMessageDialog(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The tag and strategy are supplied here because ShowLoadingCommand takes them as constructor
     * arguments instead of fixing them itself.
     */
    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.showLoading();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Recorded as ShowErrorCommand with the tag showError; its apply calls hideLoading, so replay
     * after reattach hides the loading state.
     */
    @Override
    public final void hideLoading() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.hideLoading();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The list is cast to ArrayList before anything is recorded, so callers must pass an
     * ArrayList; any other List throws ClassCastException and no view is updated. The command
     * stores this same list object, so later changes to it show up on replay.
     */
    @Override
    public final void setData(List<? extends GenericValueItem<Object>> items) {
        ShowDataCommand command = new ShowDataCommand((ArrayList) items);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.setData(items);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The RegionSerialPair is kept in a one-shot command, so the service search is opened at most
     * once per call.
     */
    @Override
    public final void openServiceSearch(RegionSerialPair params) {
        LaunchSearchServicesCommand command = new LaunchSearchServicesCommand(params);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.openServiceSearch(params);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Mapped to ShowCommonLoadingCommand, which uses OneExecutionStateStrategy, so a progress flag
     * set while detached is delivered once on attach and is not restored afterwards.
     */
    @Override
    public final void setProgressVisible(boolean show) {
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.setProgressVisible(show);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Recorded as ShowErrorMessageCommand, which also uses the showError tag and
     * AddToEndSingleStrategy, so the last message stays queued and reappears on each reattach.
     */
    @Override
    public final void showSnackbar(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.showSnackbar(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The SubscriptionServiceData is held by reference in a one-shot command and opens the
     * equipment search once.
     */
    @Override
    public final void openEquipmentSearch(SubscriptionServiceData params) {
        LaunchSearchEquipmentCommand command = new LaunchSearchEquipmentCommand(params);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (GuaranteeServiceView view : this.views) {
                view.openEquipmentSearch(params);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tagged guaranteeAddedSuccessfully; apply forwards the saved message to showMessageDialog.
     */
    public final class GuaranteeAddedSuccessfullyCommand extends ViewCommand {
        public final String message;

        public GuaranteeAddedSuccessfullyCommand(String message) {
            super("guaranteeAddedSuccessfully", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).showMessageDialog(this.message);
        }
    }

    /**
     * apply passes date and minDate back in the same order they were received.
     */
    public final class LaunchDatePickerCommand extends ViewCommand {
        public final long date;
        public final long minDate;

        public LaunchDatePickerCommand(long date, long minDate) {
            super("launchDatePicker", OneExecutionStateStrategy.class);
            this.date = date;
            this.minDate = minDate;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).showDatePicker(this.date, this.minDate);
        }
    }

    public final class LaunchSearchEquipmentCommand extends ViewCommand {
        public final SubscriptionServiceData params;

        public LaunchSearchEquipmentCommand(SubscriptionServiceData params) {
            super("launchSearchEquipment", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).openEquipmentSearch(this.params);
        }
    }

    public final class LaunchSearchServicesCommand extends ViewCommand {
        public final RegionSerialPair params;

        public LaunchSearchServicesCommand(RegionSerialPair params) {
            super("launchSearchServices", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).openServiceSearch(this.params);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean show;

        public ShowCommonLoadingCommand(boolean show) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).setProgressVisible(this.show);
        }
    }

    /**
     * Holds the same ArrayList reference that was passed to setData, and apply hands it back to
     * setData on replay.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).setData(this.data);
        }
    }

    public final class ShowDoneCommand extends ViewCommand {
        public final boolean show;

        public ShowDoneCommand(boolean show) {
            super("showDone", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).setActionVisible(this.show);
        }
    }

    /**
     * Has no fields; the tag and strategy come from the caller, and apply only calls hideLoading.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).hideLoading();
        }
    }

    /**
     * Shares the showError tag with ShowErrorCommand but replays through showSnackbar with the
     * stored message.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).showSnackbar(this.message);
        }
    }

    /**
     * Like ShowErrorCommand, takes its tag and strategy from the caller; apply calls showLoading.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((GuaranteeServiceView) mvpView).showLoading();
        }
    }
}
