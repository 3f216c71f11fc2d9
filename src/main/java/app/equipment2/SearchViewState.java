/*
 * Moxy view state for OrderSummaryView. Each view call becomes a ViewCommand that is recorded with
 * viewCommands.beforeApply and sent to every attached view. It is then confirmed with afterApply,
 * so calls made while no view is attached are not lost. Commands using OneExecutionStateStrategy
 * are dropped after one delivery; those using AddToEndSingleStrategy stay for replay to views
 * attaching later. A second group of view methods builds no commands of its own and forwards to
 * the first group, so both live calls and replays reach views through the first group's method
 * names.
 */
package app.equipment2;

import app.equipment.EquipmentOrderData;
import app.ui.adapters.FragmentParams;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SearchViewState extends MvpViewState<OrderSummaryView> implements OrderSummaryView {
    /**
     * One-shot: the order result is delivered once and not replayed.
     */
    public final class SetResultCommand extends ViewCommand<OrderSummaryView> {
        public final EquipmentOrderData result;

        public SetResultCommand(EquipmentOrderData equipment) {
            super("setResult", OneExecutionStateStrategy.class);
            this.result = equipment;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.setResult(this.result);
        }
    }

    /**
     * One-shot loading flag; setRefreshing also ends up here, so a refresh state is not replayed
     * after delivery.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<OrderSummaryView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showCommonLoading(this.loading);
        }
    }

    /**
     * One-shot error carried as a Message; showMessage also arrives here.
     */
    public final class ShowMessageErrorCommand extends ViewCommand<OrderSummaryView> {
        public final Message message;

        public ShowMessageErrorCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showError(this.message);
        }
    }

    public final class ShowDataCommand extends ViewCommand<OrderSummaryView> {
        public final ArrayList<GenericValueItem<Object>> data;

        public ShowDataCommand(List<? extends app.ui.item.GenericValueItem<Object>> list) {
            super("showData", AddToEndSingleStrategy.class);
            // An ArrayList is kept by reference, so later changes to it show up on replay; any
            // other list is copied.
            this.data = list instanceof ArrayList ? (ArrayList) list : new ArrayList<GenericValueItem<Object>>(list);
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showData(this.data);
        }
    }

    /**
     * One-shot error given as plain text.
     */
    public final class ShowErrorTextCommand extends ViewCommand<OrderSummaryView> {
        public final String text;

        public ShowErrorTextCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = str;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showError(this.text);
        }
    }

    /**
     * No payload; showError() supplies tag showError and AddToEndSingleStrategy, so this bare
     * error state is replayed.
     */
    public final class ShowErrorCommand extends ViewCommand<OrderSummaryView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showError();
        }
    }

    /**
     * Like ShowErrorCommand; showLoading supplies AddToEndSingleStrategy so the loading state is
     * replayed to a view that attaches later.
     */
    public final class ShowLoadingCommand extends ViewCommand<OrderSummaryView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showLoading();
        }
    }

    /**
     * Replayed flag for showDone; setSubmitEnabled forwards here, so a reattached view receives
     * showDone, not setSubmitEnabled.
     */
    public final class ShowDoneCommand extends ViewCommand<OrderSummaryView> {
        public final boolean visible;

        public ShowDoneCommand(boolean visible) {
            super("showDone", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.showDone(this.visible);
        }
    }

    /**
     * One-shot, so launchSearch runs once even if a view attaches again; showDialog forwards here.
     */
    public final class LaunchSearchCommand extends ViewCommand<OrderSummaryView> {
        public final FragmentParams params;

        public LaunchSearchCommand(FragmentParams params) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public void apply(OrderSummaryView view) {
            view.launchSearch(this.params);
        }
    }

    @Override
    public final void showDone(boolean visible) {
        ShowDoneCommand command = new ShowDoneCommand(visible);
        // Recorded before the view check so the call is kept for a view that attaches later.
        this.viewCommands.beforeApply(command);
        // No view: stop here, leaving the command for delivery on attach without afterApply.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).showDone(visible);
        }
        // afterApply comes only once every view has been called; for a one-shot command this drops
        // it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void launchSearch(FragmentParams params) {
        // Params are kept on the command so a view attaching before delivery still gets them.
        LaunchSearchCommand command = new LaunchSearchCommand(params);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).launchSearch(params);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Tag and strategy are set here, not inside ShowLoadingCommand.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderSummaryView showLoading : this.views) {
            showLoading.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderSummaryView showError : this.views) {
            showError.showError();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showError(String str) {
        // Text errors are one-shot, unlike the payload-free showError().
        ShowErrorTextCommand showErrorTextCommand = new ShowErrorTextCommand(str);
        this.viewCommands.beforeApply(showErrorTextCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).showError(str);
        }
        this.viewCommands.afterApply(showErrorTextCommand);
    }

    @Override
    public final void showData(List<? extends app.ui.item.GenericValueItem<Object>> data) {
        // Attached views get the caller's list itself, while the command may hold a copy; see
        // ShowDataCommand.
        ShowDataCommand showDataCommand = new ShowDataCommand(data);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).showData(data);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showError(Message message) {
        ShowMessageErrorCommand showMessageErrorCommand = new ShowMessageErrorCommand(message);
        this.viewCommands.beforeApply(showMessageErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).showError(message);
        }
        this.viewCommands.afterApply(showMessageErrorCommand);
    }

    @Override
    public final void showCommonLoading(boolean loading) {
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (OrderSummaryView showCommonLoading : this.views) {
            showCommonLoading.showCommonLoading(loading);
        }
        viewCommands.afterApply(showCommonLoadingCommand);
    }

    @Override
    public final void setResult(EquipmentOrderData equipmentOrderData) {
        // The command holds the given EquipmentOrderData instance itself; its constructor makes no
        // copy.
        SetResultCommand setResultCommand = new SetResultCommand(equipmentOrderData);
        this.viewCommands.beforeApply(setResultCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OrderSummaryView) it.next()).setResult(equipmentOrderData);
        }
        this.viewCommands.afterApply(setResultCommand);
    }

    // The view's commands under this version's names are queued as the commands above.

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        // Live and replayed calls both reach views as showDone.
        showDone(enabled);
    }

    @Override
    public final void showOrder(EquipmentOrderData order) {
        // Reaches views as setResult and is delivered once.
        setResult(order);
    }

    @Override
    public final void showServices(List<? extends GenericValueItem<Object>> items) {
        // Goes through ShowDataCommand, so services are replayed to a later view as showData.
        showData(items);
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // Each call is delivered once as showCommonLoading; a view attaching after that delivery
        // does not get the flag.
        showCommonLoading(refreshing);
    }

    @Override
    public final void showMessage(Message message) {
        // Delivered to views as showError(Message).
        showError(message);
    }

    @Override
    public final void showDialog(FragmentParams params) {
        // Opens through the one-shot LaunchSearchCommand.
        launchSearch(params);
    }

    /** Ends the loading: queued under showLoading's tag, so it replaces a pending showLoading. */
    @Override
    public final void hideLoading() {
        // Anonymous command with no payload; applying it, live or on replay, calls hideLoading.
        ViewCommand<OrderSummaryView> command = new ViewCommand<OrderSummaryView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OrderSummaryView view) {
                view.hideLoading();
            }
        };
        // Follows the same record, dispatch and confirm order as the other methods, so a
        // hideLoading made with no view attached waits for one to attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderSummaryView view : this.views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }
}
