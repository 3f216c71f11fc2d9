/*
 * Moxy view state for the promo code screen: each call becomes a command that is queued through
 * beforeApply, forwarded to every attached view, then passed to afterApply. Loading, data and
 * refresh state use AddToEndSingle, so only the latest of each is replayed to a view that attaches
 * later, while error messages use OneExecution and are shown just once.
 */
package promo;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PromoCodesViewState extends MvpViewState<PromoCodesView> implements PromoCodesView {

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        // With no view attached, the command stays queued and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }
        for (PromoCodesView promoCodesView : this.views) {
            promoCodesView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(String message) {
        showMessageCommand showmessagecommand = new showMessageCommand(message);
        this.viewCommands.beforeApply(showmessagecommand);
        if (hasNotView()) {
            return;
        }
        for (PromoCodesView promoCodesView : this.views) {
            promoCodesView.showError(message);
        }
        this.viewCommands.afterApply(showmessagecommand);
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        // Requires an ArrayList, or the cast throws ClassCastException before the command is
        // queued.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoCodesView promoCodesView : this.views) {
            promoCodesView.showData(data);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand("showRefreshing", AddToEndSingleStrategy.class);
        // The flag is set on the command before queueing because apply reads it on replay; the
        // field is private but reachable from this outer class.
        showRefreshingCommand.refreshing = refreshing;
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoCodesView promoCodesView : this.views) {
            promoCodesView.showRefreshing(refreshing);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    /**
     * Keeps the message so that a view attached after the call still receives it once.
     */
    public final class showMessageCommand extends ViewCommand<PromoCodesView> {
        public final String message;

        public showMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(PromoCodesView promoCodesView) {
            promoCodesView.showError(this.message);
        }
    }

    /**
     * Holds the caller's list by reference, so edits to that list after showData are visible when
     * the command is replayed.
     */
    public final class ShowDataCommand extends ViewCommand<PromoCodesView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        public void apply(PromoCodesView promoCodesView) {
            promoCodesView.showData(this.data);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<PromoCodesView> {

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        public void apply(PromoCodesView promoCodesView) {
            promoCodesView.showLoading();
        }
    }

    public final class ShowRefreshingCommand extends ViewCommand<PromoCodesView> {
        /**
         * Defaults to false until showRefreshing assigns it.
         */
        private boolean refreshing;

        public ShowRefreshingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
        
         public void apply(PromoCodesView promoCodesView) {
            promoCodesView.showRefreshing(this.refreshing);
        }
    }
}
