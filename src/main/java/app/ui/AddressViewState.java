/*
 * Moxy view state for AddressView. Each interface call wraps its arguments in a ViewCommand,
 * registers it in viewCommands and then forwards the call to every attached view. Registration
 * comes first, so a call made while no view is attached is still queued and replayed on the next
 * attach. The command's strategy decides whether it stays for later reattachments or is dropped
 * after one delivery.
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

public final class AddressViewState extends MvpViewState<AddressView> implements AddressView {

    /**
     * Replays showAddress; under AddToEndSingleStrategy a newer command of this class replaces the
     * queued one.
     */
    public final class ShowAddressCommand extends ViewCommand<AddressView> {
        public final AddressModel address;

        public ShowAddressCommand(AddressModel address) {
            super("showData", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.showAddress(this.address);
        }
    }

    /**
     * OneExecutionStateStrategy keeps this only until it has been applied once, so an error does
     * not reappear on a later reattach.
     */
    public final class ShowErrorCommand extends ViewCommand<AddressView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.showError(this.message);
        }
    }

    /**
     * Unlike the other commands, tag and strategy come from the caller; showLoading passes
     * "showLoading" and AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<AddressView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Carries both search arguments, so a one-shot launch issued while no view was attached can be
     * replayed intact.
     */
    public final class LaunchSearchCommand extends ViewCommand<AddressView> {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.launchSearch(this.address, this.searchType);
        }
    }

    public final class ShowModelCommand extends ViewCommand<AddressView> {
        public final TechCapabilityModel model;

        public ShowModelCommand(TechCapabilityModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(AddressView mvpView) {
            mvpView.showModel(this.model);
        }
    }

    /**
     * Pattern shared by every method below: beforeApply queues the command, and the early return
     * leaves it queued when no view is attached. afterApply runs only after delivery, which is
     * where a one-shot command leaves the queue.
     */
    @Override
    public void showModel(TechCapabilityModel model) {
        ViewCommand showModelCommandCommand;
        showModelCommandCommand = new ShowModelCommand(model);
        this.viewCommands.beforeApply(showModelCommandCommand);
        if (hasNotView()) {
            return;
        }
        // Calls each view directly with the raw argument rather than through the command's apply;
        // both reach the same view method.
        for (AddressView addressView : this.views) {
            addressView.showModel(model);
        }
        this.viewCommands.afterApply(showModelCommandCommand);
    }

    @Override
    public void showLoading() {
        ViewCommand showLoadingCommandCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);

        this.viewCommands.beforeApply(showLoadingCommandCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommandCommand);
    }

    @Override
    public void showAddress(AddressModel address) {
        ViewCommand showAddressCommand = new ShowAddressCommand(address);
        this.viewCommands.beforeApply(showAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : this.views) {
            view.showAddress(address);
        }
        this.viewCommands.afterApply(showAddressCommand);
    }

    @Override
    public void showError(String message) {
        ViewCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressView addressView : this.views) {
            addressView.showError(message);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    /**
     * If no view is attached, the search stays queued and afterApply is skipped, so the first view
     * to attach launches it exactly once.
     */
    @Override
    public void launchSearch(Address address, SearchType searchType) {
        ViewCommand<AddressView> launchSearchCommand = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(launchSearchCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : this.views) {
            view.launchSearch(address, searchType);
        }
        this.viewCommands.afterApply(launchSearchCommand);
    }
}
