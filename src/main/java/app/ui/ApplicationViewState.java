/*
 * Moxy view state for ApplicationView that records each call as a command before forwarding it to
 * attached views. Each method builds a command, registers it with viewCommands.beforeApply, and
 * returns early when no view is attached so the command waits for a later attach. Otherwise it
 * calls every attached view and then afterApply. Loading, data and total commands use
 * AddToEndSingleStrategy, so a reattached view receives only the latest of each kind;
 * SetResultCommand uses OneExecutionStateStrategy.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Pay;

import java.util.ArrayList;
import java.util.List;

import app.ui.item.GenericValueItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ApplicationViewState extends MvpViewState<ApplicationView> implements ApplicationView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // Registering before the view check keeps the command queued even when no view is attached
        // yet.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ApplicationView view : views) {
            view.showLoading();
        }
        // afterApply lets the command's strategy decide whether it stays queued now that live
        // views have received it.
        viewCommands.afterApply(command);
    }

    public final class ShowLoadingCommand extends ViewCommand<ApplicationView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ApplicationView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        // The command stores an ArrayList, so any other List type is copied into one.
        ShowDataCommand command = new ShowDataCommand(data == null || data instanceof ArrayList
                ? (ArrayList) data : new ArrayList<GenericValueItem>(data));
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ApplicationView view : views) {
            // Live views receive the caller's original list, while the stored command holds the
            // ArrayList, which may be a copy.
            view.showData(data);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand<ApplicationView> {
        /**
         * Raw ArrayList: the element type is not enforced, and it holds whatever list showData
         * received, or null.
         */
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ApplicationView mvpView) {
            mvpView.showData(data);
        }
    }

    @Override
    public void showTotal(Pay pay) {
        ShowTotalCommand command = new ShowTotalCommand(pay);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ApplicationView view : views) {
            view.showTotal(pay);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowTotalCommand extends ViewCommand<ApplicationView> {
        public final Pay pay;

        public ShowTotalCommand(Pay pay) {
            super("showTotal", AddToEndSingleStrategy.class);
            this.pay = pay;
        }

        @Override
        public void apply(ApplicationView mvpView) {
            mvpView.showTotal(pay);
        }
    }

    @Override
    public void setResult(int resultCode) {
        SetResultCommand command = new SetResultCommand(resultCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ApplicationView view : views) {
            view.setResult(resultCode);
        }
        viewCommands.afterApply(command);
    }

    public final class SetResultCommand extends ViewCommand<ApplicationView> {
        public final int resultCode;

        public SetResultCommand(int resultCode) {
            // One-execution strategy, so the result reaches a view once and is not replayed when a
            // view reattaches.
            super("setResult", OneExecutionStateStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(ApplicationView mvpView) {
            mvpView.setResult(resultCode);
        }
    }

}
