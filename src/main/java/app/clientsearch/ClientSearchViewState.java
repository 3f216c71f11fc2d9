/*
 * Moxy view state that sits between the presenter and any attached ClientSearchView instances.
 * Each view method wraps its arguments in a command and lets viewCommands.beforeApply queue it
 * under the command's strategy. It then calls the same method on every attached view and finishes
 * with afterApply. When no view is attached the method returns after queuing, so the command waits
 * in viewCommands until Moxy replays it through apply on the view that attaches. AddToEndSingle
 * commands stay queued for every future attach, while OneExecution ones are dropped once
 * delivered.
 */
package app.clientsearch;

import search.SearchType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ClientSearchViewState extends MvpViewState<ClientSearchView> implements ClientSearchView {

    /**
     * Holds the parameters by reference until delivered, so a later change to that object shows up
     * in a replay.
     */
    public final class LaunchConnectedEquipmentCommand extends ViewCommand {

        public final ClientSearchParams params;

        public LaunchConnectedEquipmentCommand(ClientSearchParams params) {
            super("launchConnectedEquipment", OneExecutionStateStrategy.class);
            this.params = params;
        }

        /**
         * Used by Moxy when replaying a queued command to a view; the direct delivery in the
         * view-state methods bypasses it.
         */
        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).launchConnectedEquipment(this.params);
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
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).launchSearch(this.address, this.searchType);
        }
    }

    public final class LaunchSearchValueEditCommand extends ViewCommand {

        public final ClientSearchMethod method;
        public final String value;

        /**
         * Takes the value before the method, matching launchSearchValueEdit's order, and stores
         * both for apply.
         */
        public LaunchSearchValueEditCommand(String str, ClientSearchMethod clientSearchMethod) {
            super("launchSearchValueEdit", OneExecutionStateStrategy.class);
            this.value = str;
            this.method = clientSearchMethod;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).launchSearchValueEdit(this.value, this.method);
        }
    }

    public final class LaunchServiceChooseCommand extends ViewCommand {

        public final ClientSearchParams params;

        public LaunchServiceChooseCommand(ClientSearchParams clientSearchParams) {
            super("launchServiceChoose", OneExecutionStateStrategy.class);
            this.params = clientSearchParams;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).launchServiceChoose(this.params);
        }
    }

    /**
     * Unlike the commands with arguments, this one gets its tag and strategy from the caller;
     * scrollToBottom passes OneExecutionStateStrategy.
     */
    public final class ScrollToBottomCommand extends ViewCommand {

        public ScrollToBottomCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).scrollToBottom();
        }
    }

    public final class ShowDataCommand extends ViewCommand {

        public final ClientSearchViewModel data;

        /**
         * AddToEndSingleStrategy keeps only the newest ShowDataCommand queued, so a reattached
         * view sees the last model shown, not the whole sequence.
         */
        public ShowDataCommand(ClientSearchViewModel clientSearchViewModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = clientSearchViewModel;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showData(this.data);
        }
    }

    /**
     * showError supplies the tag "showError" and AddToEndSingleStrategy, which makes the plain
     * error state persist across reattach.
     */
    public final class ShowErrorCommand extends ViewCommand {

        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showError();
        }
    }

    /**
     * An error message is shown once. If no view is attached, it is held until the first attach
     * and then dropped.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {

        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showErrorMessage(this.message);
        }
    }

    public final class ShowErrorTextCommand extends ViewCommand {

        public final String message;

        public ShowErrorTextCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showErrorText(this.message);
        }
    }

    /**
     * AddToEndSingle replaces only an earlier queued command of its own kind. A queued
     * ShowLoadingCommand therefore stays alongside a later ShowDataCommand, and on reattach both
     * replay in the order they were issued.
     */
    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showLoading();
        }
    }

    /**
     * The ClientSearchData is held by reference. Because its fields are public and mutable, a
     * replay shows the values they have at replay time, not when showSearchData was called.
     */
    public final class ShowSearchDataCommand extends ViewCommand {

        public final ClientSearchData data;

        public ShowSearchDataCommand(ClientSearchData clientSearchData) {
            super("showSearchData", AddToEndSingleStrategy.class);
            this.data = clientSearchData;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showSearchData(this.data);
        }
    }

    public final class ShowSearchErrorCommand extends ViewCommand {

        public ShowSearchErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showSearchError();
        }
    }

    /**
     * showSearchLoading and showSearchError also use AddToEndSingleStrategy, so the search
     * section's state is replayed as commands separate from the screen's main loading and error
     * state.
     */
    public final class ShowSearchLoadingCommand extends ViewCommand {

        public ShowSearchLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showSearchLoading();
        }
    }

    /**
     * The picker's item list is shown once and is kept by reference, not copied.
     */
    public final class ShowSearchMethodPickerCommand extends ViewCommand {

        public final List<Item> items;

        public ShowSearchMethodPickerCommand(List<Item> list) {
            super("showSearchMethodPicker", OneExecutionStateStrategy.class);
            this.items = list;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ClientSearchView) mvpView).showSearchMethodPicker(this.items);
        }
    }

    @Override
    public final void launchConnectedEquipment(ClientSearchParams params) {
        LaunchConnectedEquipmentCommand command = new LaunchConnectedEquipmentCommand(params);
        // Queues the command according to its strategy before any view sees it; without this step
        // a view that attaches later would have nothing to replay.
        this.viewCommands.beforeApply(command);
        // With no attached view, afterApply is skipped. The OneExecution command therefore stays
        // queued, and the first view to attach receives it once.
        if (hasNotView()) {
            return;
        }
        // Calls the view method directly rather than command.apply, and every attached view gets
        // the same params object.
        for (ClientSearchView view : this.views) {
            view.launchConnectedEquipment(params);
        }
        // For OneExecutionStateStrategy this removes the command that was just delivered, so it is
        // not replayed on the next attach.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        LaunchSearchCommand command = new LaunchSearchCommand(address, searchType);
        // Same flow as launchConnectedEquipment: the address and search type are queued, delivered
        // to the attached views, then removed by afterApply.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.launchSearch(address, searchType);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchSearchValueEdit(String value, ClientSearchMethod method) {
        LaunchSearchValueEditCommand command = new LaunchSearchValueEditCommand(value, method);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.launchSearchValueEdit(value, method);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchServiceChoose(ClientSearchParams params) {
        LaunchServiceChooseCommand command = new LaunchServiceChooseCommand(params);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.launchServiceChoose(params);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void scrollToBottom() {
        // Tag and strategy are fixed here. OneExecution means a scroll request is not repeated
        // when a view reattaches.
        ScrollToBottomCommand command = new ScrollToBottomCommand("scrollToBottom", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.scrollToBottom();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showData(ClientSearchViewModel data) {
        // Any earlier queued ShowDataCommand is removed by AddToEndSingleStrategy before this one
        // is added at the end.
        ShowDataCommand command = new ShowDataCommand(data);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showData(data);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        // Persistent error state: the command stays queued after delivery and is applied again to
        // each newly attached view.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorMessage(Message message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showErrorMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorText(String msg) {
        // Text errors follow the same one-shot flow as showErrorMessage, and the string is passed
        // to the views unchanged, including null.
        ShowErrorTextCommand command = new ShowErrorTextCommand(msg);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showErrorText(msg);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchData(ClientSearchData data) {
        ShowSearchDataCommand command = new ShowSearchDataCommand(data);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showSearchData(data);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchMethodPicker(List<Item> list) {
        ShowSearchMethodPickerCommand command = new ShowSearchMethodPickerCommand(list);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the same list instance.
        for (ClientSearchView view : this.views) {
            view.showSearchMethodPicker(list);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchError() {
        // Same pattern as showError, but for the search section: the command is kept for replay
        // after delivery.
        ShowSearchErrorCommand command = new ShowSearchErrorCommand("showSearchError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showSearchError();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSearchLoading() {
        ShowSearchLoadingCommand command = new ShowSearchLoadingCommand("showSearchLoading", AddToEndSingleStrategy.class);
        // With no view attached, the search-loading state is only queued and appears once a view
        // attaches.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView view : this.views) {
            view.showSearchLoading();
        }
        this.viewCommands.afterApply(command);
    }
}
