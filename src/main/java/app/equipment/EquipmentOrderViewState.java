/*
 * Queues each view call as a command and then delivers it to every attached view, so a view that
 * attaches later can be brought up to date. Every method follows the same order: build the
 * command, call beforeApply so the strategy can update the queue, return early when no view is
 * attached, call each view, then call afterApply. showData, showDone, showError and showLoading
 * use the add-to-end-single strategy. launchSearch, setResult and the message form of showError
 * use the one-execution strategy.
 */
package app.equipment;

import app.ui.adapters.FragmentParams;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentOrderViewState extends MvpViewState<EquipmentOrderView> implements EquipmentOrderView {
    @Override
    public void showData(final List<GenericValueItem> data) {
        // The list is cast to ArrayList, so passing any other List implementation throws
        // ClassCastException here.
        final ShowDataCommand command = new ShowDataCommand((ArrayList<GenericValueItem>) data);
        // beforeApply runs before the no-view check. Without it, a call made while no view is
        // attached would never be stored for later delivery.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.showData(data);
        }

        // afterApply is reached only after the views were actually called. For one-execution
        // commands this step removes them from the queue, so a call made while detached stays
        // queued until a view attaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDone(final boolean visible) {
        final ShowDoneCommand command = new ShowDoneCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.showDone(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchSearch(final FragmentParams params) {
        final LaunchSearchCommand command = new LaunchSearchCommand(params);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.launchSearch(params);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        // Both showError overloads share the tag showError. The no-argument form therefore takes
        // the place of earlier queued commands with that tag.
        final ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Here the tag and strategy are passed in by the caller, whereas the argument-carrying
        // commands fix them in their constructors.
        final ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setResult(final DeviceInfo.Holder holder) {
        final SetResultCommand command = new SetResultCommand(holder);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.setResult(holder);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        final ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentOrderView mvpView : views) {
            mvpView.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the arguments of its call and replays them through apply on a
     * view.
     */
    public final class ShowDataCommand extends ViewCommand<EquipmentOrderView> {
        public final ArrayList<GenericValueItem> data;

        ShowDataCommand(final ArrayList<GenericValueItem> data) {
            super("showData", AddToEndSingleStrategy.class);

            this.data = data;
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.showData(data);
        }
    }

    public final class ShowDoneCommand extends ViewCommand<EquipmentOrderView> {
        public final boolean visible;

        ShowDoneCommand(final boolean visible) {
            super("showDone", AddToEndSingleStrategy.class);

            this.visible = visible;
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.showDone(visible);
        }
    }

    public final class LaunchSearchCommand extends ViewCommand<EquipmentOrderView> {
        public final FragmentParams params;

        LaunchSearchCommand(final FragmentParams params) {
            super("launchSearch", OneExecutionStateStrategy.class);

            this.params = params;
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.launchSearch(params);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentOrderView> {
        ShowErrorCommand(final String tag, final Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.showError();
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<EquipmentOrderView> {
        ShowLoadingCommand(final String tag, final Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentOrderView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // This reuses the showError tag but runs only once, so a message error is not replayed
            // after it has been shown.
            super("showError", OneExecutionStateStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.showError(message);
        }
    }

    public final class SetResultCommand extends ViewCommand<EquipmentOrderView> {
        public final DeviceInfo.Holder holder;

        SetResultCommand(final DeviceInfo.Holder holder) {
            super("setResult", OneExecutionStateStrategy.class);

            this.holder = holder;
        }

        @Override
        public void apply(EquipmentOrderView mvpView) {
            mvpView.setResult(holder);
        }
    }
}
