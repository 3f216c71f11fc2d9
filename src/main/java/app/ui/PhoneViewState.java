/*
 * Moxy view state for PhoneView: it records every call as a ViewCommand before delivering it to
 * the attached views. Views that attach later receive the queued commands; state commands persist
 * for replay, and one-shot commands leave the queue after their first delivery. Each public method
 * builds its command, registers it, forwards the call directly and only then finalises the
 * command.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;

import app.model.TechCapabilityModel;
import search.SearchType;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class PhoneViewState extends MvpViewState<PhoneView> implements PhoneView {

    /**
     * ShowAddressCommand and ShowModelCommand share the tag showData but are distinct classes;
     * AddToEndSingleStrategy replaces a queued command of the same class, so one of each can stay
     * queued.
     */
    public final class ShowAddressCommand extends ViewCommand<PhoneView> {
        public final AddressModel address;

        public ShowAddressCommand(AddressModel address) {
            super("showData", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showAddress(this.address);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<PhoneView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showError(this.message);
        }
    }

    /**
     * One-shot: OneExecutionStateStrategy removes it in afterApply, so the edit screen opens once
     * even if views reattach later.
     */
    public final class LaunchPhoneEditCommand extends ViewCommand<PhoneView> {
        public final String phone;

        public LaunchPhoneEditCommand(String phone) {
            super("launchPhoneEdit", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.launchPhoneEdit(this.phone);
        }
    }

    /**
     * Tag and strategy are supplied by the caller; showLoading passes showLoading and
     * AddToEndSingleStrategy, so only the latest loading command is replayed.
     */
    public final class ShowLoadingCommand extends ViewCommand<PhoneView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class LaunchSearchCommand extends ViewCommand<PhoneView> {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.launchSearch(this.address, this.searchType);
        }
    }

    public final class ShowModelCommand extends ViewCommand<PhoneView> {
        public final TechCapabilityModel model;

        public ShowModelCommand(TechCapabilityModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showModel(this.model);
        }
    }

    /**
     * Every method follows one sequence: queue with beforeApply, and stop if no view is attached
     * so the command waits for the next attach. Otherwise call each attached view directly and
     * finish with afterApply, where one-shot commands are dropped.
     */
    @Override
    public void showModel(TechCapabilityModel model) {
        ViewCommand showModelCommandCommand;
        showModelCommandCommand = new ShowModelCommand(model);
        this.viewCommands.beforeApply(showModelCommandCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView phoneView : this.views) {
            phoneView.showModel(model);
        }
        this.viewCommands.afterApply(showModelCommandCommand);
    }

    /**
     * A phone edit requested while no view is attached is kept, fires on the first view to attach,
     * and is then removed.
     */
    @Override
    public void launchPhoneEdit(String phone) {
        ViewCommand launchPhoneEditCommandCommand = new LaunchPhoneEditCommand(phone);

        this.viewCommands.beforeApply(launchPhoneEditCommandCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView phoneView : this.views) {
            phoneView.launchPhoneEdit(phone);
        }
        this.viewCommands.afterApply(launchPhoneEditCommandCommand);
    }

    /**
     * Creates a new ShowLoadingCommand on each call; the strategy replaces the previously queued
     * one, so repeated calls leave a single entry.
     */
    @Override
    public void showLoading() {
        ViewCommand showLoadingCommandCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);

        this.viewCommands.beforeApply(showLoadingCommandCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommandCommand);
    }

    @Override
    public void showAddress(AddressModel address) {
        ViewCommand<PhoneView> showAddressCommand = new ShowAddressCommand(address);
        this.viewCommands.beforeApply(showAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.showAddress(address);
        }
        this.viewCommands.afterApply(showAddressCommand);
    }

    /**
     * Errors issued while no view is attached are queued rather than lost, and each one reaches a
     * view once.
     */
    @Override
    public void showError(String message) {
        ViewCommand<PhoneView> showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView phoneView : this.views) {
            phoneView.showError(message);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Address and search type travel together in the command, so a delayed launch uses the values
     * from the original call.
     */
    @Override
    public void launchSearch(Address address, SearchType searchType) {
        ViewCommand<PhoneView> launchSearchCommand = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(launchSearchCommand);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.launchSearch(address, searchType);
        }
        this.viewCommands.afterApply(launchSearchCommand);
    }
}
