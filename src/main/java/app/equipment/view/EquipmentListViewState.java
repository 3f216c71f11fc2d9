/*
 * Acts as the Moxy view state for EquipmentListView: each call is wrapped in a command, queued,
 * forwarded to the attached views, and replayed to views attached later. As elsewhere, beforeApply
 * always runs, while forwarding and afterApply run only when a view is attached. The command class
 * names do not all match the methods they replay. ShowErrorCommand replays showContent,
 * ShowErrorMessageCommand replays showMessage, and ShowDataCommand replays showDevices.
 */
package app.equipment.view;

import java.util.ArrayList;
import java.util.List;

import app.ui.item.GenericValueItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentListViewState extends MvpViewState<EquipmentListView> implements EquipmentListView {

    public final class ShowLoadingCommand extends ViewCommand<EquipmentListView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentListView equipmentListView) {
            equipmentListView.showLoading();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentListView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            // Runs once: a message raised with no view attached is shown on the next attach and
            // then removed.
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(EquipmentListView equipmentListView) {
            equipmentListView.showMessage(this.message);
        }
    }

    public final class ShowDataCommand extends ViewCommand<EquipmentListView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList arrayList) {
            // Keeps a reference to the device list, so replay shows the list as it is at replay
            // time.
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override
        public final void apply(EquipmentListView equipmentListView) {
            equipmentListView.showDevices(this.data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentListView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentListView equipmentListView) {
            // A replayed ShowErrorCommand calls showContent, matching the showContent method that
            // creates it.
            equipmentListView.showContent();
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            for (EquipmentListView showLoading : this.views) {
                showLoading.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public final void showContent() {
        // showContent is recorded as a ShowErrorCommand with the tag "showError" and the
        // AddToEndSingle strategy.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            for (EquipmentListView showContent : this.views) {
                showContent.showContent();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (!hasNotView()) {
            for (EquipmentListView showMessage : this.views) {
                showMessage.showMessage(str);
            }
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override
    public final void showDevices(List<? extends GenericValueItem<Object>> list) {
        // The list is cast to ArrayList, so a list of any other type throws ClassCastException
        // here.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            for (EquipmentListView showDevices : this.views) {
                showDevices.showDevices(list);
            }
            this.viewCommands.afterApply(showDataCommand);
        }
    }
}
