/*
 * Sits between the equipment-add presenter and its views using Moxy's view state. Each view method
 * wraps its arguments in a ViewCommand and passes it to viewCommands.beforeApply so the command's
 * strategy can record it. If no view is attached the method stops there; otherwise it calls the
 * same method on every attached view and then calls afterApply. Commands that their strategy keeps
 * are replayed when a view attaches, so a recreated screen still receives the last state.
 */
package app.equipment.add;

import app.ui.adapters.FragmentParams;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentAddViewState extends MvpViewState<EquipmentAddView> implements EquipmentAddView {

    /**
     * Holds the params for showSaleStatus. With OneExecutionStateStrategy it is delivered once,
     * either at once or to the next view that attaches, and is not kept after that.
     */
    public final class LaunchSearchCommand extends ViewCommand<EquipmentAddView> {
        public final FragmentParams params;

        public LaunchSearchCommand(FragmentParams fragmentParams) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.params = fragmentParams;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showSaleStatus(this.params);
        }
    }

    /**
     * Holds the entity for showDevice; like the other one-shot commands, it is not replayed once
     * delivered.
     */
    public final class SetResultCommand extends ViewCommand<EquipmentAddView> {
        public final DeviceEntity device;

        public SetResultCommand(DeviceEntity deviceEntity) {
            super("setResult", OneExecutionStateStrategy.class);
            this.device = deviceEntity;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showDevice(this.device);
        }
    }

    /**
     * Holds the visible and enabled flags for setButtonsState. AddToEndSingleStrategy keeps only
     * the latest command of this kind, so a view that reattaches gets the last button state.
     */
    public final class ShowDoneCommand extends ViewCommand<EquipmentAddView> {
        public final boolean visible;
        public final boolean enabled;

        public ShowDoneCommand(boolean z, boolean z2) {
            super("showDone", AddToEndSingleStrategy.class);
            this.visible = z;
            this.enabled = z2;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.setButtonsState(this.visible, this.enabled);
        }
    }

    /**
     * apply calls showContent; its tag and strategy are supplied by the caller, which is
     * showContent with the tag showError and AddToEndSingleStrategy.
     */
    public final class ShowErrorCommand extends ViewCommand<EquipmentAddView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showContent();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentAddView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showError(this.message);
        }
    }

    /**
     * Uses the same showError tag as ShowErrorMessageCommand and, like it, is delivered only once.
     */
    public final class ShowMessageCommand extends ViewCommand<EquipmentAddView> {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showMessage(this.message);
        }
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list appear
     * on replay.
     */
    public final class ShowDataCommand extends ViewCommand<EquipmentAddView> {
        public final ArrayList<? extends GenericValueItem<Object>> data;

        public ShowDataCommand(ArrayList<? extends GenericValueItem<Object>> arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.showSteps(this.data);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand<EquipmentAddView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean z) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = z;
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.setProgress(this.loading);
        }
    }

    /**
     * apply clears the shown device; showLoading is only the tag it gets from clearDevice.
     */
    public final class ShowLoadingCommand extends ViewCommand<EquipmentAddView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentAddView equipmentAddView) {
            equipmentAddView.clearDevice();
        }
    }

    /**
     * The methods below all follow this pattern. With no attached view the command is still
     * recorded, so an AddToEndSingleStrategy command such as this one is applied when a view
     * attaches.
     */
    @Override
    public final void clearDevice() {
        ViewCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        // Returning here skips afterApply, which leaves a one-shot command queued until a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).clearDevice();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showContent() {
        ViewCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showContent();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showError(String str) {
        ViewCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showError(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showMessage(Message message) {
        ViewCommand showMessageCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showMessage(message);
        }
        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public final void showSaleStatus(FragmentParams fragmentParams) {
        ViewCommand launchSearchCommand = new LaunchSearchCommand(fragmentParams);
        this.viewCommands.beforeApply(launchSearchCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showSaleStatus(fragmentParams);
        }
        this.viewCommands.afterApply(launchSearchCommand);
    }

    @Override
    public final void setProgress(boolean z) {
        ViewCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(z);
        this.viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).setProgress(z);
        }
        this.viewCommands.afterApply(showCommonLoadingCommand);
    }

    /**
     * The list must be an ArrayList because it is cast before wrapping; any other List type throws
     * ClassCastException here.
     */
    @Override
    public final void showSteps(List<? extends GenericValueItem<Object>> list) {
        ViewCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showSteps(list);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void setButtonsState(boolean z, boolean z2) {
        ViewCommand showDoneCommand = new ShowDoneCommand(z, z2);
        this.viewCommands.beforeApply(showDoneCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).setButtonsState(z, z2);
        }
        this.viewCommands.afterApply(showDoneCommand);
    }

    @Override
    public final void showDevice(DeviceEntity deviceEntity) {
        ViewCommand setResultCommand = new SetResultCommand(deviceEntity);
        this.viewCommands.beforeApply(setResultCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentAddView) it.next()).showDevice(deviceEntity);
        }
        this.viewCommands.afterApply(setResultCommand);
    }
}
