/*
 * Moxy view state for the address screen: each AddressView call becomes a command, is recorded by
 * its strategy, then is forwarded to every attached view. The nested command classes hold the
 * call's arguments so apply() can repeat the same call on a view that attaches later. One-shot
 * commands (navigation, launches, error messages) leave the queue once delivered, while showError,
 * showData and showLoading stay queued, keeping only the latest of each.
 */
package app.mvno.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import app.registration.address.RegistrationAddressData;

import search.SearchType;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class AddressViewState extends MvpViewState<AddressView> implements AddressView {

    /**
     * Stored form of launchEdit; it is one-shot, so it stays queued only until a view has received
     * it.
     */
    public final class LaunchEditCommand extends ViewCommand {

        public final SearchType searchType;
        public final String value;

        public LaunchEditCommand(
                SearchType searchType,
                String str) {
            super("launchEdit", OneExecutionStateStrategy.class);
            this.searchType = searchType;
            this.value = str;
        }

        /**
         * Runs when the stored command is replayed to a view; the cast holds because this state is
         * typed to AddressView.
         */
        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).launchEdit(this.searchType, this.value);
        }
    }

    public final class LaunchSearchCommand extends ViewCommand {

        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).launchSearch(this.address, this.searchType);
        }
    }

    /**
     * Tag and strategy come from the caller; navigateBack() passes the "navigateBack" tag with the
     * one-shot strategy.
     */
    public final class NavigateBackCommand extends ViewCommand {

        public NavigateBackCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).navigateBack();
        }
    }

    public final class ShowDataCommand extends ViewCommand {

        public final RegistrationAddressData model;

        public ShowDataCommand(RegistrationAddressData addressModel) {
            // Kept in the queue, replacing any earlier ShowDataCommand, so a re-attached view is
            // shown the last data sent.
            super("showData", AddToEndSingleStrategy.class);
            this.model = addressModel;
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).showData(this.model);
        }
    }

    /**
     * Like NavigateBackCommand, it takes its tag and strategy from the caller; showError() makes
     * it a kept, single-instance command.
     */
    public final class ShowErrorCommand extends ViewCommand {

        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).showError();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand {

        public final Message message;

        /**
         * Carries the message to show; one-shot, so a view that attaches after delivery does not
         * show the error again.
         */
        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).showErrorMessage(this.message);
        }
    }

    /**
     * Built by showLoading() with the kept, single-instance strategy, so the loading call is
     * replayed to a re-attached view in its queued order.
     */
    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView view) {
            ((AddressView) view).showLoading();
        }
    }

    @Override
    public final void showError() {
        ShowErrorCommand viewCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        // Records the command before delivery; the strategy decides whether it stays for replay.
        this.viewCommands.beforeApply(viewCommand);
        // With no view attached the call ends here and afterApply is skipped, so the recorded
        // command waits in the queue until a view attaches.
        if (hasNotView()) {
            return;
        }
        // Calls each attached view directly with the same arguments instead of going through the
        // command's apply().
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).showError();
        }
        // For this kept strategy, afterApply leaves the command queued.
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showErrorMessage(Message message) {
        ShowErrorMessageCommand viewCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).showErrorMessage(message);
        }
        // Removes the one-shot command from the queue now that every attached view has shown the
        // message.
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void navigateBack() {
        NavigateBackCommand viewCommand =
                new NavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(viewCommand);
        // Without a view the navigation stays queued and runs on the next attach instead of being
        // lost.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).navigateBack();
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void launchEdit(SearchType searchType, String str) {
        LaunchEditCommand viewCommand = new LaunchEditCommand(searchType, str);
        this.viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).launchEdit(searchType, str);
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        LaunchSearchCommand viewCommand = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).launchSearch(address, searchType);
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public final void showData(RegistrationAddressData addressModel) {
        // Example: showData(a) then showData(b) with no view leaves only b queued, so the view
        // that attaches later shows b alone.
        ShowDataCommand showDataCommand = new ShowDataCommand(addressModel);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).showData(addressModel);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand =
                new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AddressView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }
}
