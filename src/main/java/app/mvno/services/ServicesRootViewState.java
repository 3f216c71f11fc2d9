/*
 * Implements the services root view as a Moxy view state. Each method wraps its arguments in a
 * command and lets viewCommands apply the command's strategy to the queue. It returns if no view
 * is attached; otherwise it forwards the call to every attached view and then runs afterApply.
 * Add-to-end-single commands stay queued and replay when a view attaches, keeping only the latest
 * of each command class. One-execution commands are delivered once, either at once or on the next
 * attach, and are then removed.
 */
package app.mvno.services;

import search.SearchType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServicesRootViewState extends MvpViewState<ServicesRootView> implements ServicesRootView {
    @Override
    public final void launchFixedServices() {
        // Tag and strategy are passed in here rather than fixed in the command; they must stay
        // launchFixedServices and one-execution so the navigation happens once.
        ServicesRootViewState.LaunchFixedServicesCommand command = new ServicesRootViewState.LaunchFixedServicesCommand("launchFixedServices", OneExecutionStateStrategy.class);
        // The strategy queues the command before the view check, so a call made while no view is
        // attached is not lost.
        this.viewCommands.beforeApply(command);
        // The early return skips afterApply, leaving a one-execution command queued until a view
        // attaches and receives it.
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.launchFixedServices();
        }
        // afterApply lets a one-execution strategy drop the delivered command; add-to-end-single
        // commands are left in place for replay.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        // Address and search type both live in the command, so a launch requested while no view is
        // attached still carries them when it is delivered later.
        ServicesRootViewState.LaunchSearchCommand command = new ServicesRootViewState.LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.launchSearch(address, searchType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchSearchValueEdit(String value, ClientSearchMethod method) {
        // Value and method are stored together and passed on unchanged, including a null value.
        ServicesRootViewState.LaunchSearchValueEditCommand command = new ServicesRootViewState.LaunchSearchValueEditCommand(value, method);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.launchSearchValueEdit(value, method);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showContractTypePicker(String message) {
        // Delivered once, so a picker request is not issued again when a view reattaches.
        ServicesRootViewState.ShowContractTypePickerCommand command = new ServicesRootViewState.ShowContractTypePickerCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showContractTypePicker(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        // The no-argument showError is add-to-end-single, unlike the two overloads, so the failure
        // state is restored on reattach while error messages are shown only once.
        ServicesRootViewState.ShowErrorCommand command = new ServicesRootViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        // String errors share the showError tag but use one-execution, so each message reaches a
        // view a single time.
        ServicesRootViewState.ShowErrorMessageCommand command = new ServicesRootViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // showLoading, showError() and showData are separate command classes, so the queue can
        // hold one of each, and replay follows the order of their latest calls. Example:
        // showLoading, showError() and showLoading leave [Error, Loading], so the view ends up
        // loading.
        ServicesRootViewState.ShowLoadingCommand command = new ServicesRootViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Message message) {
        // A titled Message error, delivered once like the String variant.
        ServicesRootViewState.ShowMessageCommand command = new ServicesRootViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showPackageOfferConfirmation(String message) {
        // The confirmation prompt is delivered once and not repeated on reattach.
        ServicesRootViewState.ShowPackageOfferConfirmationCommand command = new ServicesRootViewState.ShowPackageOfferConfirmationCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showPackageOfferConfirmation(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showData(ServicesRootModel model) {
        // Only the latest model is kept for replay; queuing a new ShowModelCommand removes the
        // older one.
        ServicesRootViewState.ShowModelCommand command = new ServicesRootViewState.ShowModelCommand(model);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showData(model);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchEmpty(String message) {
        // The message is replayable, so a recreated view shows it again until a later
        // showSearchEmpty replaces it.
        ServicesRootViewState.ShowSearchEmptyCommand command = new ServicesRootViewState.ShowSearchEmptyCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchEmpty(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchError() {
        // Search error and search loading are different classes, so both can stay queued, and
        // whichever was called last is replayed last.
        ServicesRootViewState.ShowSearchErrorCommand command = new ServicesRootViewState.ShowSearchErrorCommand("showSearchError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchLoading() {
        // Replayable like the search error, so a reattached view is shown loading again if this
        // was called after it.
        ServicesRootViewState.ShowSearchLoadingCommand command = new ServicesRootViewState.ShowSearchLoadingCommand("showSearchLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchMethodPicker(List<Item> data) {
        // The item list is stored by reference and delivered once, so a view that attaches later
        // sees the list as it is at that time.
        ServicesRootViewState.ShowSearchMethodPickerCommand command = new ServicesRootViewState.ShowSearchMethodPickerCommand(data);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchMethodPicker(data);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchResult(String message) {
        // The text and visibility variants share the showSearchResult tag but are separate
        // classes, so the queue keeps the latest text and the latest visibility independently.
        // ServicesRootCloseAction sends a null text and then false, leaving both queued.
        ServicesRootViewState.ShowSearchResultMessageCommand command = new ServicesRootViewState.ShowSearchResultMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchResult(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchResult(boolean visible) {
        // A false value is queued as well, so a hidden result stays hidden after reattach.
        ServicesRootViewState.ShowSearchResultVisibilityCommand command = new ServicesRootViewState.ShowSearchResultVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.showSearchResult(visible);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void scrollToBottom() {
        // Scrolling is one-execution, so a view that reattaches is not scrolled again.
        ServicesRootViewState.ScrollToBottomCommand command = new ServicesRootViewState.ScrollToBottomCommand("scrollToBottom", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        for(ServicesRootView view: this.views) {
            view.scrollToBottom();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable data command; apply hands the stored model to whichever view is being restored.
     */
    public final class ShowModelCommand extends ViewCommand {
        public final ServicesRootModel model;

        public ShowModelCommand(ServicesRootModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showData(model);
        }
    }

    /**
     * Carries no payload; the tag and strategy come from showLoading.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Replays the no-argument failure state; a newer showError() call replaces it in the queue.
     */
    public final class ShowErrorCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showError();
        }

        public ShowErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Its String field makes apply call the String overload of showError.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showError(message);
        }
    }

    /**
     * Its Message field makes apply call the Message overload, although the tag is the same as the
     * other error commands.
     */
    public final class ShowMessageCommand extends ViewCommand {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showError(message);
        }
    }

    /**
     * The field is typed List<Item> but the constructor takes a raw List, so any list is accepted
     * here and a wrong element type shows up only in the view.
     */
    public final class ShowSearchMethodPickerCommand extends ViewCommand {
        public final List<Item> data;

        public ShowSearchMethodPickerCommand(List data) {
            super("showSearchMethodPicker", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchMethodPicker(data);
        }
    }

    /**
     * Holds both search arguments for a single delivery.
     */
    public final class LaunchSearchCommand extends ViewCommand {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).launchSearch(address, searchType);
        }
    }

    public final class LaunchSearchValueEditCommand extends ViewCommand {
        public final String value;
        public final ClientSearchMethod method;

        public LaunchSearchValueEditCommand(String value, ClientSearchMethod method) {
            super("launchSearchValueEdit", OneExecutionStateStrategy.class);
            this.value = value;
            this.method = method;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).launchSearchValueEdit(value, method);
        }
    }

    public final class LaunchFixedServicesCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).launchFixedServices();
        }

        public LaunchFixedServicesCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Carries the picker's message for a single delivery.
     */
    public final class ShowContractTypePickerCommand extends ViewCommand {
        public final String message;

        public ShowContractTypePickerCommand(String message) {
            super("showContractTypePicker", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showContractTypePicker(message);
        }
    }

    public final class ShowSearchLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchLoading();
        }

        public ShowSearchLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Carries no payload; apply restores the search error state on a reattached view.
     */
    public final class ShowSearchErrorCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchError();
        }

        public ShowSearchErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    /**
     * Shares its tag with ShowSearchResultVisibilityCommand, but add-to-end-single replaces by
     * class, so a new text never evicts the queued visibility command or the reverse.
     */
    public final class ShowSearchResultMessageCommand extends ViewCommand {
        public final String message;

        public ShowSearchResultMessageCommand(String message) {
            super("showSearchResult", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchResult(message);
        }
    }

    public final class ShowSearchResultVisibilityCommand extends ViewCommand {
        public final boolean visible;

        public ShowSearchResultVisibilityCommand(boolean visible) {
            super("showSearchResult", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchResult(visible);
        }
    }

    /**
     * Replayable and keeps only the latest message of this class.
     */
    public final class ShowSearchEmptyCommand extends ViewCommand {
        public final String message;

        public ShowSearchEmptyCommand(String message) {
            super("showSearchEmpty", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showSearchEmpty(message);
        }
    }

    /**
     * Holds the confirmation message until its single delivery.
     */
    public final class ShowPackageOfferConfirmationCommand extends ViewCommand {
        public final String message;

        public ShowPackageOfferConfirmationCommand(String message) {
            super("showPackageOfferConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).showPackageOfferConfirmation(message);
        }
    }

    /**
     * Carries no payload; the tag and strategy come from scrollToBottom.
     */
    public final class ScrollToBottomCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((ServicesRootView) mvpView).scrollToBottom();
        }

        public ScrollToBottomCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }
}
