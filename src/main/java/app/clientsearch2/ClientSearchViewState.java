/*
 * Sits between the client search presenter and its attached views. Each ClientSearchView method
 * here wraps its arguments in a ViewCommand and registers it with the Moxy command queue through
 * beforeApply. It then forwards the call to every attached view and calls afterApply. When no view
 * is attached, the method returns right after beforeApply, so the command waits in the queue and
 * is replayed when a view attaches. AddToEndSingleStrategy commands remain as restorable state,
 * while OneExecutionStateStrategy commands run once and are then dropped.
 */
package app.clientsearch2;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import search.SearchType;
import app.clientsearch.ClientSearchData;
import app.clientsearch.ClientSearchViewModel;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ClientSearchViewState extends MvpViewState<ClientSearchView> implements ClientSearchView {

    /**
     * Replays showAddress with the stored address and search type. Being one-shot, it is not
     * delivered again to a view recreated after it has already run.
     */
    public final class LaunchSearchCommand extends ViewCommand<ClientSearchView> {
        public final Address address;
        public final SearchType searchType;

        public LaunchSearchCommand(Address address, SearchType searchType) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showAddress(this.address, this.searchType);
        }
    }

    /**
     * Replays startSearch with the entered value and method, once.
     */
    public final class LaunchSearchValueEditCommand extends ViewCommand<ClientSearchView> {
        public final String value;
        public final ClientSearchMethod searchMethod;

        public LaunchSearchValueEditCommand(String value, ClientSearchMethod clientSearchMethod) {
            super("launchSearchValueEdit", OneExecutionStateStrategy.class);
            this.value = value;
            this.searchMethod = clientSearchMethod;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.startSearch(this.value, this.searchMethod);
        }
    }

    /**
     * Replays searchByParams once with the params object it was given.
     */
    public final class LaunchServiceChooseCommand extends ViewCommand<ClientSearchView> {
        public final ClientSearchParams params;

        public LaunchServiceChooseCommand(ClientSearchParams clientSearchParams) {
            super("launchServiceChoose", OneExecutionStateStrategy.class);
            this.params = clientSearchParams;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.searchByParams(this.params);
        }
    }

    /**
     * Its apply calls showNotFound. The tag and strategy come from the creator: showNotFound below
     * passes "scrollToBottom" with a one-shot strategy.
     */
    public final class ScrollToBottomCommand extends ViewCommand<ClientSearchView> {
        public ScrollToBottomCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showNotFound();
        }
    }

    /**
     * Its apply calls hideLoading. hideLoading creates it with AddToEndSingleStrategy, so the
     * hidden state is restored to a view that attaches later.
     */
    public final class ShowErrorEffectCommand extends ViewCommand<ClientSearchView> {
        public ShowErrorEffectCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.hideLoading();
        }
    }

    /**
     * Keeps the newest view model queued under AddToEndSingleStrategy, so a reattached view is
     * redrawn from the last data and not from every earlier one.
     */
    public final class ShowDataCommand extends ViewCommand<ClientSearchView> {
        public final ClientSearchViewModel data;

        public ShowDataCommand(ClientSearchViewModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showViewModel(this.data);
        }
    }

    /**
     * One-shot error text: shown to the views attached at the time, or to the first view that
     * attaches, and never again after a recreation.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<ClientSearchView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showError(this.message);
        }
    }

    /**
     * Its apply calls showLoading. Its creator supplies AddToEndSingleStrategy, so the loading
     * state survives view recreation.
     */
    public final class ShowLoadingCommand extends ViewCommand<ClientSearchView> {
        public ShowLoadingCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showLoading();
        }
    }

    /**
     * Keeps the latest client search data for replay to a reattached view.
     */
    public final class ShowSearchDataCommand extends ViewCommand<ClientSearchView> {
        public final ClientSearchData searchData;

        public ShowSearchDataCommand(ClientSearchData clientSearchData) {
            super("showSearchData", AddToEndSingleStrategy.class);
            this.searchData = clientSearchData;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showClient(this.searchData);
        }
    }

    /**
     * Its apply calls showProgress. showProgress creates it tagged "showSearchError" with
     * AddToEndSingleStrategy.
     */
    public final class ShowSearchErrorCommand extends ViewCommand<ClientSearchView> {
        public ShowSearchErrorCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showProgress();
        }
    }

    /**
     * Its apply calls hideProgress and pairs with the command above as restorable progress state.
     */
    public final class ShowSearchLoadingCommand extends ViewCommand<ClientSearchView> {
        public ShowSearchLoadingCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.hideProgress();
        }
    }

    /**
     * Stores the list reference it is given, so changes made to that list before the command runs
     * are what the view receives.
     */
    public final class ShowSearchMethodPickerCommand extends ViewCommand<ClientSearchView> {
        public final List<? extends Item> searchMethods;

        public ShowSearchMethodPickerCommand(List<? extends Item> list) {
            super("showSearchMethodPicker", OneExecutionStateStrategy.class);
            this.searchMethods = list;
        }

        @Override
        public void apply(ClientSearchView p0) {
            p0.showItems(this.searchMethods);
        }
    }

    @Override
    public void startSearch(String str, ClientSearchMethod searchMethod) {
        LaunchSearchValueEditCommand launchSearchValueEditCommand = new LaunchSearchValueEditCommand(str, searchMethod);
        // beforeApply runs before the view check so the command is queued even when nothing is
        // attached.
        this.viewCommands.beforeApply(launchSearchValueEditCommand);
        // Returning here skips afterApply, which leaves this one-shot command pending until a view
        // attaches and consumes it.
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.startSearch(str, searchMethod);
        }
        // For a one-shot command, afterApply removes it from the queue once it has been delivered,
        // so it is not replayed.
        this.viewCommands.afterApply(launchSearchValueEditCommand);
    }

    @Override
    public void showViewModel(ClientSearchViewModel data) {
        ShowDataCommand showDataCommand = new ShowDataCommand(data);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showViewModel(data);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        ShowErrorEffectCommand showErrorEffectCommand = new ShowErrorEffectCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorEffectCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.hideLoading();
        }
        this.viewCommands.afterApply(showErrorEffectCommand);
    }

    @Override
    public void showError(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showError(message);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void searchByParams(ClientSearchParams params) {
        LaunchServiceChooseCommand launchServiceChooseCommand = new LaunchServiceChooseCommand(params);
        this.viewCommands.beforeApply(launchServiceChooseCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.searchByParams(params);
        }
        this.viewCommands.afterApply(launchServiceChooseCommand);
    }

    @Override
    public void showAddress(Address address, SearchType searchType) {
        LaunchSearchCommand launchSearchCommand = new LaunchSearchCommand(address, searchType);
        this.viewCommands.beforeApply(launchSearchCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showAddress(address, searchType);
        }
        this.viewCommands.afterApply(launchSearchCommand);
    }

    @Override
    public void showItems(List<? extends Item> searchMethods) {
        ShowSearchMethodPickerCommand showSearchMethodPickerCommand = new ShowSearchMethodPickerCommand(searchMethods);
        this.viewCommands.beforeApply(showSearchMethodPickerCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showItems(searchMethods);
        }
        this.viewCommands.afterApply(showSearchMethodPickerCommand);
    }

    @Override
    public void showProgress() {
        ShowSearchErrorCommand showSearchErrorCommand = new ShowSearchErrorCommand("showSearchError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showSearchErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showProgress();
        }
        this.viewCommands.afterApply(showSearchErrorCommand);
    }

    @Override
    public void hideProgress() {
        ShowSearchLoadingCommand showSearchLoadingCommand = new ShowSearchLoadingCommand("showSearchLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showSearchLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.hideProgress();
        }
        this.viewCommands.afterApply(showSearchLoadingCommand);
    }

    @Override
    public void showNotFound() {
        ScrollToBottomCommand scrollToBottomCommand = new ScrollToBottomCommand("scrollToBottom", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(scrollToBottomCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showNotFound();
        }
        this.viewCommands.afterApply(scrollToBottomCommand);
    }

    @Override
    public void showClient(ClientSearchData searchData) {
        ShowSearchDataCommand showSearchDataCommand = new ShowSearchDataCommand(searchData);
        this.viewCommands.beforeApply(showSearchDataCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientSearchView clientSearchView : this.views) {
            clientSearchView.showClient(searchData);
        }
        this.viewCommands.afterApply(showSearchDataCommand);
    }
}
