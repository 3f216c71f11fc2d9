/*
 * Mirrors view calls from the subscription presenter onto every attached PromoSubscriptionsView,
 * keeping a queue of command objects for views that attach later. For each call it creates a
 * command, hands it to beforeApply so the strategy can record it, and invokes the views if there
 * are any. afterApply runs only in that case. Without a view, the queued command's apply method
 * delivers the stored values on attach. setResult and showErrorMessage use the one-execution
 * strategy and are removed once delivered; the others keep their latest state.
 */
package app.view;

import com.evrevex.mobileagent.io.model.promo.PromoSubscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PromoSubscriptionsViewState extends MvpViewState<PromoSubscriptionsView> implements PromoSubscriptionsView {

    public final class SetResultCommand extends ViewCommand<PromoSubscriptionsView> {
        /**
         * Holds the picked subscription until a view can receive it.
         */
        public final PromoSubscription subscription;

        public SetResultCommand(PromoSubscription promoSubscription) {
            super("setResult", OneExecutionStateStrategy.class);
            this.subscription = promoSubscription;
        }

        @Override
        public final void apply(PromoSubscriptionsView obj) {
            obj.setResult(this.subscription);
        }
    }

    public final class ShowDataCommand extends ViewCommand<PromoSubscriptionsView> {
        public final ArrayList items;
        /**
         * Tag passed back to showData with the list; apply replays both unchanged.
         */
        public final String resultTag;

        public ShowDataCommand(String resultTag, ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = arrayList;
            this.resultTag = resultTag;
        }

        @Override
        public final void apply(PromoSubscriptionsView obj) {
            obj.showData(this.resultTag, this.items);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<PromoSubscriptionsView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(PromoSubscriptionsView obj) {
            obj.showError();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<PromoSubscriptionsView> {
        /**
         * Message replayed into showErrorMessage when the command is applied.
         */
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(PromoSubscriptionsView obj) {
            obj.showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<PromoSubscriptionsView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(PromoSubscriptionsView obj) {
            obj.showLoading();
        }
    }

    @Override
    public final void setResult(Serializable serializable) {
        // The result has to be a PromoSubscription; anything else fails on this cast before
        // beforeApply runs.
        SetResultCommand setResultCommand = new SetResultCommand((PromoSubscription) serializable);
        this.viewCommands.beforeApply(setResultCommand);
        // Both the view loop and afterApply depend on a view being attached; otherwise the
        // one-execution command stays pending for the next view.
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoSubscriptionsView) it.next()).setResult(serializable);
            }
            this.viewCommands.afterApply(setResultCommand);
        }
    }

    @Override
    public final void showData(String str, List list) {
        // A List that is not an ArrayList cannot be stored and throws ClassCastException here; an
        // empty ArrayList is queued and delivered like any other.
        ShowDataCommand showDataCommand = new ShowDataCommand(str, (ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoSubscriptionsView) it.next()).showData(str, list);
            }
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override
    public final void showError() {
        // Error and loading commands carry no data, so the tag and strategy are all they need.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoSubscriptionsView) it.next()).showError();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoSubscriptionsView) it.next()).showErrorMessage(str);
            }
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoSubscriptionsView) it.next()).showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }
}
