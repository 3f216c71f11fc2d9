/*
 * Mirrors every DeviceModelView call as a Moxy command. Each method builds the command and passes
 * it to the queue's strategy through beforeApply. It then forwards the call to every attached view
 * and finally calls afterApply. This order lets the queue hold the current screen state: loading,
 * error and item commands stay for views that attach later. Device and message commands use the
 * one-time strategy, so afterApply removes them once they have been delivered. With no view
 * attached, a method returns right after beforeApply and never reaches afterApply.
 */
package app.devicemodel;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class DeviceModelViewState extends MvpViewState<DeviceModelView> implements DeviceModelView {

    @Override
    public void showDevice(DeviceModelEntity device) {
        // The command is built before delivery so the queue holds the device even when no view is
        // attached yet.
        DeviceModelViewState.ShowDeviceCommand command = new DeviceModelViewState.ShowDeviceCommand(device);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-time command stays queued and reaches the next
        // view that attaches instead of being lost.
        if (hasNotView()) return;

        for (DeviceModelView view : views) {
            view.showDevice(device);
        }

        // For the one-time strategy this removes the command after delivery, so a view attaching
        // later does not see the same device again.
        viewCommands.afterApply(command);
    }
    public final class ShowDeviceCommand extends ViewCommand {
        public final DeviceModelEntity device;

        public ShowDeviceCommand(DeviceModelEntity device) {
            // Tagged "setResult" with the one-time strategy, matching @OneExecution on showDevice
            // in the view interface.
            super("setResult", OneExecutionStateStrategy.class);
            this.device = device;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((DeviceModelView) mvpView).showDevice(device);
        }
    }

    @Override
    public void showLoading() {
        // Loading uses the add-to-end-single strategy, so a view attaching later can be put back
        // into the loading state from the queue.
        DeviceModelViewState.DeviceShowLoadingCommand command = new DeviceModelViewState.DeviceShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeviceModelView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }
    public final class DeviceShowLoadingCommand extends ViewCommand {

        public DeviceShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((DeviceModelView) mvpView).showLoading();
        }
    }

    @Override
    public void showError() {
        DeviceModelViewState.DeviceShowErrorCommand command = new DeviceModelViewState.DeviceShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeviceModelView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }
    public final class DeviceShowErrorCommand extends ViewCommand {

        public DeviceShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((DeviceModelView) mvpView).showError();
        }
    }

    @Override
    public void showMessage(String message) {
        DeviceModelViewState.DeviceShowMessageCommand command = new DeviceModelViewState.DeviceShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeviceModelView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }
    public final class DeviceShowMessageCommand extends ViewCommand {

        public final String message;

        public DeviceShowMessageCommand(String message) {
            // Tagged "showError" but queued with the one-time strategy, so a message is shown once
            // and not replayed when a view reattaches.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((DeviceModelView) mvpView).showMessage(message);
        }
    }

    @Override
    public void showItems(List<Item> data) {
        // An ArrayList is kept as is. Any other List implementation is copied into a new
        // ArrayList for the command.
        DeviceModelViewState.ShowItemsCommand command = new DeviceModelViewState.ShowItemsCommand(
                data == null || data instanceof ArrayList ? (ArrayList<Item>) data : new ArrayList<>(data));
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeviceModelView view : views) {
            // Attached views get the caller's list itself; only replays to views attaching later
            // use the list stored in the command.
            view.showItems(data);
        }

        viewCommands.afterApply(command);
    }
    public final class ShowItemsCommand extends ViewCommand {

        public final ArrayList<Item> items;

        public ShowItemsCommand(ArrayList<Item> items) {
            // Kept with the add-to-end-single strategy, so the latest items can be shown again to
            // a view that attaches later.
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((DeviceModelView) mvpView).showItems(items);
        }
    }
}
