/*
 * Mirrors StatisticsMainView for a Moxy presenter, turning each call into a ViewCommand that is
 * queued before it reaches the attached views. If no view is attached, the command stays queued
 * and Moxy replays it when one attaches. The commands built by showLoading, hideLoading and
 * setItems use AddToEndSingleStrategy, so only the latest one per tag is kept as lasting state.
 * Messages use OneExecutionStateStrategy and are shown only once.
 */
package app.statistics;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class StatisticsViewState extends MvpViewState<StatisticsMainView> implements StatisticsMainView {
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((StatisticsMainView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }
    }


    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList data;

        public ShowDataCommand(ArrayList newArrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = newArrayList;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((StatisticsMainView) mvpView).setItems(this.data);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCalledCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCalledCommand);
        // Without an attached view the command stays in the queue and afterApply is skipped; it is
        // replayed when a view attaches.
        if (!this.hasNotView()) {
            for (StatisticsMainView showLoadingCalled : this.views) {
                showLoadingCalled.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCalledCommand);
        }
    }

    /**
     * Replays hideLoading when applied; hideLoading queues it under the showError tag.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((StatisticsMainView) mvpView).hideLoading();
        }
    }

    @Override
    public final void hideLoading() {
        ShowErrorCommand showErrorCalledCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCalledCommand);
        if (!this.hasNotView()) {
            for (StatisticsMainView showErrorCalled : this.views) {
                showErrorCalled.hideLoading();
            }
            this.viewCommands.afterApply(showErrorCalledCommand);
        }
    }

    @Override
    public final void setItems(List<? extends GenericValueItem<Object>> items) {
        // The list is cast to ArrayList before anything is queued, so setItems needs an ArrayList;
        // any other List implementation throws ClassCastException and no view is updated.
        ShowDataCommand setItemsCalledCommand = new ShowDataCommand((ArrayList) items);
        this.viewCommands.beforeApply(setItemsCalledCommand);
        if (!this.hasNotView()) {
            for (StatisticsMainView setItemsCalled : this.views) {
                setItemsCalled.setItems(items);
            }
            this.viewCommands.afterApply(setItemsCalledCommand);
        }
    }

    /**
     * Single-shot message under the showError tag: it is applied once and then dropped by its
     * strategy, so a recreated view does not show it again.
     */
    public final class ShowMessageCommand extends ViewCommand {
        public final String message;

        public ShowMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((StatisticsMainView) mvpView).showMessage(this.message);
        }
    }

    @Override
    public final void showMessage(String message) {
        ShowMessageCommand showMessageCalledCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCalledCommand);
        if (!this.hasNotView()) {
            for (StatisticsMainView showMessageCalled : this.views) {
                showMessageCalled.showMessage(message);
            }
            this.viewCommands.afterApply(showMessageCalledCommand);
        }
    }
}
