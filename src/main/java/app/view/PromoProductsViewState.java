/*
 * Sits between the presenter and any attached PromoProductsView, turning each view call into a
 * command object that it queues and forwards to the attached views. Each method follows the same
 * order: build the command, let beforeApply store it under its strategy, call every attached view,
 * then run afterApply. When no view is attached only beforeApply runs, so the command stays queued
 * and is applied through its apply method once a view attaches. One-execution commands are dropped
 * after delivery, while add-to-end-single ones stay for replay.
 */
package app.view;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PromoProductsViewState extends MvpViewState<PromoProductsView> implements PromoProductsView {

    /**
     * Carries the chosen product so that a view attaching later still gets setResult once.
     */
    public final class SetResultCommand extends ViewCommand<PromoProductsView> {
        public final PromoProduct product;

        public SetResultCommand(PromoProduct promoProduct) {
            super("setResult", OneExecutionStateStrategy.class);
            this.product = promoProduct;
        }

        @Override
        public final void apply(PromoProductsView obj) {
            obj.setResult(this.product);
        }
    }

    public final class ShowDataCommand extends ViewCommand<PromoProductsView> {
        /**
         * Holds the same list object passed to showData, so later changes to that list show up on
         * replay.
         */
        public final ArrayList items;
        public final String resultTag;

        public ShowDataCommand(String resultTag, ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = arrayList;
            this.resultTag = resultTag;
        }

        @Override
        public final void apply(PromoProductsView obj) {
            obj.showData(this.resultTag, this.items);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<PromoProductsView> {
        /**
         * Takes tag and strategy from the caller; showError passes the tag showError with the
         * add-to-end-single strategy.
         */
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(PromoProductsView obj) {
            obj.showError();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<PromoProductsView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(PromoProductsView obj) {
            obj.showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<PromoProductsView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(PromoProductsView obj) {
            obj.showLoading();
        }
    }

    @Override
    public final void setResult(Serializable serializable) {
        // A result that is not a PromoProduct throws ClassCastException here, before anything is
        // queued or delivered.
        SetResultCommand setResultCommand = new SetResultCommand((PromoProduct) serializable);
        this.viewCommands.beforeApply(setResultCommand);
        // With no view attached the command only sits in the queue. afterApply is skipped, so a
        // one-execution command waits until a view can take it.
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoProductsView) it.next()).setResult(serializable);
            }
            this.viewCommands.afterApply(setResultCommand);
        }
    }

    @Override
    public final void showData(String str, List list) {
        // The list must be an ArrayList, since the command stores that type; a LinkedList would
        // throw ClassCastException.
        ShowDataCommand showDataCommand = new ShowDataCommand(str, (ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoProductsView) it.next()).showData(str, list);
            }
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((PromoProductsView) it.next()).showError();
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
                ((PromoProductsView) it.next()).showErrorMessage(str);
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
                ((PromoProductsView) it.next()).showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }
}
