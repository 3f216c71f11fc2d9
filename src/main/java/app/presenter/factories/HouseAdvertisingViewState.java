/*
 * Moxy view state for the house advertising screen. Each view method wraps its arguments in a
 * command, records it with beforeApply, forwards the call to every attached view, then calls
 * afterApply. AddToEndSingleStrategy commands stay queued and are replayed to views that attach
 * later, keeping only the newest of each command class. OneExecutionStateStrategy commands are
 * delivered once and then leave the queue. Command names and tags do not always match the view
 * method they call, so go by apply.
 */
package app.presenter.factories;

import com.evrevex.mobileagent.io.model.Message;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class HouseAdvertisingViewState extends MvpViewState<HouseAdvertisingView> implements HouseAdvertisingView {

    /**
     * Despite its name and its "showLoading" tag, this command calls hideLoading on the view.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).hideLoading();
        }
    }

    @Override
    public final void hideLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showLoadingCommand);
        // With no view attached, the command stays queued and afterApply is skipped, so a view
        // attaching later still receives hideLoading through apply.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).hideLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Calls hideContent under the tag "showError", the same tag ShowErrorMessageCommand uses.
     * AddToEndSingleStrategy replaces by command class, so the two do not displace each other.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).hideContent();
        }
    }

    @Override
    public final void hideContent() {
        // hideContent is replayed to views that attach later, and only the most recent
        // ShowErrorCommand is kept.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).hideContent();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            // OneExecutionStateStrategy keeps the message only until it has been shown, so a view
            // that re-attaches after delivery does not see the same error again.
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).showError(this.message);
        }
    }

    @Override
    public final void showError(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).showError(str);
        }
        // afterApply runs only after every attached view has been called, and that is when a
        // one-execution command leaves the queue.
        viewCommands.afterApply(showErrorMessageCommand);
    }

    /**
     * Carries the flag for setRefreshing, despite its "showCommonLoading" tag.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean z) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).setRefreshing(this.loading);
        }
    }

    @Override
    public final void setRefreshing(boolean z) {
        // Because the command runs once, a later-attaching view gets this value only if no view
        // was attached when it was sent.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(z);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).setRefreshing(z);
        }
        viewCommands.afterApply(showCommonLoadingCommand);
    }

    public final class ShowRefreshingCommand extends ViewCommand {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean z) {
            // Replayed on attach, so a re-attached view restores the last refreshing flag; a newer
            // call replaces the older queued one.
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).showRefreshing(this.refreshing);
        }
    }

    @Override
    public final void showRefreshing(boolean z) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(z);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).showRefreshing(z);
        }
        viewCommands.afterApply(showRefreshingCommand);
    }

    public final class ShowDataCommand extends ViewCommand {
        public final ItemsPage model;

        public ShowDataCommand(ItemsPage itemsPage) {
            // The latest ItemsPage is replayed to a re-created view, and earlier pages are dropped
            // from the queue when a new one is shown.
            super("showData", AddToEndSingleStrategy.class);
            this.model = itemsPage;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).showItems(this.model);
        }
    }

    @Override
    public final void showItems(ItemsPage itemsPage) {
        ShowDataCommand showDataCommand = new ShowDataCommand(itemsPage);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).showItems(itemsPage);
        }
        viewCommands.afterApply(showDataCommand);
    }

    public final class ShowConfirmationCommand extends ViewCommand {
        public final int action;
        public final String message;

        public ShowConfirmationCommand(int i, String str) {
            // action and message are passed unchanged to showStatusMessage and are delivered once,
            // not replayed after being shown.
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.action = i;
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).showStatusMessage(this.action, this.message);
        }
    }

    @Override
    public final void showStatusMessage(int i, String str) {
        ShowConfirmationCommand showConfirmationCommand = new ShowConfirmationCommand(i, str);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showConfirmationCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).showStatusMessage(i, str);
        }
        viewCommands.afterApply(showConfirmationCommand);
    }

    public final class ShowMessageDialogCommand extends ViewCommand {
        public final Message message;

        public ShowMessageDialogCommand(Message message) {
            // Delivers a Message dialog once, so a view that attaches after delivery does not
            // reopen it.
            super("showMessageDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((HouseAdvertisingView) mvpView).showMessage(this.message);
        }
    }

    @Override
    public final void showMessage(Message message) {
        ShowMessageDialogCommand showMessageDialogCommand = new ShowMessageDialogCommand(message);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showMessageDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((HouseAdvertisingView) it.next()).showMessage(message);
        }
        // Skipped when no view is attached, which leaves the dialog command queued for the next
        // view to attach.
        viewCommands.afterApply(showMessageDialogCommand);
    }
}
