/*
 * Implements the configuration root view as a Moxy view state that records each call as a command
 * before forwarding it to the attached views. Each method builds a command carrying its arguments
 * and lets viewCommands apply the command's strategy to the queue. If no view is attached it
 * returns early; otherwise it calls the same method on each view and then runs afterApply.
 * Commands still in the queue are replayed through their apply methods when a view attaches, so a
 * view created after a call still receives it.
 */
package app.config3;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ConfigRootViewState extends MvpViewState<ConfigRootView> implements ConfigRootView {
    @Override
    public final void launchEquipment() {
        // Tag and strategy are passed in here rather than fixed in the command; they must stay
        // launchEquipment and one-execution to match the interface.
        ConfigRootViewState.LaunchEquipmentCommand command = new ConfigRootViewState.LaunchEquipmentCommand("launchEquipment", OneExecutionStateStrategy.class);
        // The strategy queues the command before the view check, so a call made while no view is
        // attached is not lost.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches, receives it, and it is then removed.
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.launchEquipment();
        }
        // For one-execution commands afterApply removes the delivered command so it is not
        // replayed. Add-to-end-single commands stay in the queue.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchQuaviLia(ServiceType serviceType) {
        ConfigRootViewState.LaunchQuaviLiaCommand command = new ConfigRootViewState.LaunchQuaviLiaCommand(serviceType);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.launchQuaviLia(serviceType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        ConfigRootViewState.LaunchTariffsCommand command = new ConfigRootViewState.LaunchTariffsCommand(serviceTypeInfo);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.launchTariffs(serviceTypeInfo);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCommonLoading(boolean loading) {
        // Unlike showLoading, this flag is one-execution: a value sent while no view is attached
        // is delivered once on attach and never replayed afterwards.
        ConfigRootViewState.ShowCommonLoadingCommand command = new ConfigRootViewState.ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.showCommonLoading(loading);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // The list is cast to ArrayList for the command field, so callers must pass an ArrayList.
        // Any other List implementation throws ClassCastException here before anything is queued.
        ConfigRootViewState.ShowDataCommand command = new ConfigRootViewState.ShowDataCommand(((ArrayList)data));
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        // No copy is made, so the queued command and the views share the caller's list, and later
        // changes to it appear when the command is replayed.
        for(ConfigRootView view: this.views) {
            view.showData(data);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        // The String and Message overloads use one-execution, while the no-argument showError
        // below is replayed; all three share the showError tag but are distinct command classes.
        ConfigRootViewState.ShowErrorMessageCommand command = new ConfigRootViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        // Add-to-end-single replaces a queued command only when it has the same class. A queued
        // ShowFailureCommand and ShowLoadingCommand can therefore both remain, and they replay in
        // the order of their latest calls.
        ConfigRootViewState.ShowFailureCommand command = new ConfigRootViewState.ShowFailureCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Example: calls to showLoading, showData and showLoading first queue [Loading], then
        // [Loading, Data], then remove Loading and append it again, giving [Data, Loading]. A
        // reattached view therefore ends in the loading state.
        ConfigRootViewState.ShowLoadingCommand command = new ConfigRootViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Message message) {
        ConfigRootViewState.ShowMessageCommand command = new ConfigRootViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ConfigRootView view: this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable data command; apply hands the stored list to whichever view is being restored.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showData(data);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    public final class ShowFailureCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showError();
        }

        public ShowFailureCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Holds the message only until a view has received it once.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showError(message);
        }
    }

    /**
     * Carries a titled Message, such as the one ConfigRootErrorHandler builds; like the String
     * variant it is delivered once.
     */
    public final class ShowMessageCommand extends ViewCommand {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showError(message);
        }
    }

    /**
     * Navigation command delivered once, so reattaching a view does not repeat the launch.
     */
    public final class LaunchTariffsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceTypeInfo;

        public LaunchTariffsCommand(ServiceTypeInfo serviceTypeInfo) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceTypeInfo = serviceTypeInfo;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).launchTariffs(serviceTypeInfo);
        }
    }

    public final class LaunchQuaviLiaCommand extends ViewCommand {
        public final ServiceType serviceType;

        public LaunchQuaviLiaCommand(ServiceType serviceType) {
            super("launchQuaviLia", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).launchQuaviLia(serviceType);
        }
    }

    /**
     * Stores the flag by value; apply passes it back to the view's showCommonLoading.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).showCommonLoading(loading);
        }
    }

    /**
     * Carries no payload; the tag and strategy come from launchEquipment.
     */
    public final class LaunchEquipmentCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ConfigRootView) mvpView).launchEquipment();
        }

        public LaunchEquipmentCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }
}
