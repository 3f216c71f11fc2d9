/*
 * Queues and forwards RegistrationAddressView calls so the screen's state survives the view
 * detaching and re-attaching. Each public method builds a command holding its arguments, records
 * it through viewCommands.beforeApply, forwards the call to every attached view, and calls
 * afterApply only when views were present. The showData, showError and showLoading commands use
 * AddToEndSingleStrategy, which keeps one queued copy per command class for replay. The launch,
 * navigation and error-message commands use OneExecutionStateStrategy and leave the queue after
 * their first delivery.
 */
package app.registration.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import search.SearchType;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RegistrationAddressViewState extends MvpViewState<RegistrationAddressView> implements RegistrationAddressView {

    /**
     * Keeps the search type and the string for a single launchEdit; the string is stored as
     * addressId and passed back in the second position.
     */
    public final class LaunchEditCommand extends ViewCommand {
        public final String addressId;
        public final SearchType searchType;

        public LaunchEditCommand(SearchType searchType, String str) {
            super("launchEdit", OneExecutionStateStrategy.class);
            this.searchType = searchType;
            this.addressId = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).launchEdit(this.searchType, this.addressId);
        }
    }

    /**
     * Keeps the address object as passed, together with the search type, for a single
     * launchSearch.
     */
    public final class LaunchSearchCommand extends ViewCommand {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).launchSearch(this.address, this.searchType);
        }
    }

    /**
     * navigateBack supplies "navigateBack" with OneExecutionStateStrategy. A back request made
     * while no view is attached is therefore carried out once, when the next view attaches.
     */
    public final class NavigateBackCommand extends ViewCommand {
        public NavigateBackCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).navigateBack();
        }
    }

    /**
     * A newer showData replaces the queued command, so a re-attached view sees only the latest
     * data.
     */
    public final class ShowDataCommand extends ViewCommand {

        public final RegistrationAddressData model;

        public ShowDataCommand(RegistrationAddressData registrationAddressData) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = registrationAddressData;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).showData(this.model);
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).showError();
        }
    }

    /**
     * Tagged "showError" but OneExecution, so each message is shown once and then removed, unlike
     * the replayed ShowErrorCommand.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RegistrationAddressView) mvpView).showLoading();
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void showData(RegistrationAddressData registrationAddressData) {
        ShowDataCommand showDataCommand = new ShowDataCommand(registrationAddressData);
        // The command is recorded before the view check, so data sent while no view is attached is
        // not lost.
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).showData(registrationAddressData);
            }
            // This command stays queued after delivery, so it is replayed on every re-attach until
            // a newer showData replaces it.
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(navigateBackCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).navigateBack();
            }
            // afterApply removes this OneExecution command, so a view that re-attaches is not sent
            // back a second time.
            this.viewCommands.afterApply(navigateBackCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void showErrorMessage(Message message) {
        // The Message object is held by the command as passed until it is delivered.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).showErrorMessage(message);
            }
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void showLoading() {
        // A repeat removes the earlier ShowLoadingCommand and appends the new one at the end. For
        // example, showLoading, showError, showLoading leaves the queue as error then loading, and
        // that is the order a re-attached view replays.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void showError() {
        // The queued error stays next to any queued data or loading command, because replacement
        // only affects commands of the same class.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).showError();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void launchSearch(Address address, SearchType searchType) {
        // Delivered once; if no view is attached, the search starts when the next view attaches
        // and is then dropped.
        LaunchSearchCommand launchSearchCommand = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(launchSearchCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).launchSearch(address, searchType);
            }
            this.viewCommands.afterApply(launchSearchCommand);
        }
    }

    @Override // app.registration.address.RegistrationAddressView
    public final void launchEdit(SearchType searchType, String str) {
        // The arguments are forwarded in the same order: search type first, then the string.
        LaunchEditCommand launchEditCommand = new LaunchEditCommand(searchType, str);
        this.viewCommands.beforeApply(launchEditCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((RegistrationAddressView) it.next()).launchEdit(searchType, str);
            }
            this.viewCommands.afterApply(launchEditCommand);
        }
    }
}
