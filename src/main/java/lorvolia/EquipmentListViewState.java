/*
 * Moxy view state for EquipmentListView. Each view method wraps its arguments in a command,
 * records it in viewCommands through beforeApply, calls the same method on every attached view,
 * then calls afterApply. With no view attached it returns after beforeApply, so the command stays
 * queued and its apply method replays it when a view attaches. AddToEndSingleStrategy keeps only
 * the newest queued command of each class, while OneExecutionStateStrategy keeps a command queued
 * until it has run once.
 */
package lorvolia;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class EquipmentListViewState extends MvpViewState<EquipmentListView> implements EquipmentListView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentListView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading records a ShowErrorCommand, whose apply calls hideLoading. Because it is a
        // different class from ShowLoadingCommand, both stay queued: after showLoading then
        // hideLoading, a new view replays show then hide and ends hidden.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentListView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Queued until run once, so a message sent while detached is shown once on attach and then
        // dropped.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentListView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showData(List<? extends GenericValueItem<Object>> items) {
		// The cast requires items to be an ArrayList and keeps that same list, not a copy, so
		// later changes to it appear on replay.
		ShowDataCommand command = new ShowDataCommand((ArrayList) items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentListView view : views) {
            view.showData(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(Message message) {
        // Same one-shot behaviour as showMessage, here for a Message dialog.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EquipmentListView view : views) {
            view.showMessageDialog(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showLoading under the tag and strategy the caller supplies.
     */
    public final class ShowLoadingCommand extends ViewCommand<EquipmentListView> {

        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(EquipmentListView view) {
            view.showLoading();
        }

    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentListView> {

        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(EquipmentListView view) {
            view.hideLoading();
        }

    }

    /**
     * Stores the text so a queued message repeats the exact call.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentListView> {

        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EquipmentListView view) {
            view.showMessage(message);
        }

    }

    public final class ShowDataCommand extends ViewCommand<EquipmentListView> {

        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(EquipmentListView view) {
            view.showData(data);
        }

    }

    /**
     * Keeps the Message for a one-time replay of the dialog.
     */
    public final class ShowMessageCommand extends ViewCommand<EquipmentListView> {

        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EquipmentListView viewParent) {
            viewParent.showMessageDialog(message);
        }

    }

}
