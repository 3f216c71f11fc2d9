/*
 * Acts as the Moxy view state for EquipmentDesiredView: each call becomes a ViewCommand that is
 * queued and then forwarded to every attached view. Views attached later get the queued commands
 * replayed by the base class. Every method follows the same order: beforeApply, forward to the
 * views, then afterApply. Both the forwarding and afterApply are skipped when no view is attached,
 * which leaves the command queued for the next attach.
 */
package app.equipment.view;

import java.util.ArrayList;
import java.util.List;

import app.ui.item.GenericValueItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentDesiredViewState extends MvpViewState<EquipmentDesiredView> implements EquipmentDesiredView {

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentDesiredView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            // Under the one-execution strategy, a message raised while no view is attached is
            // delivered once on the next attach and then dropped.
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(EquipmentDesiredView equipmentDesiredView) {
            equipmentDesiredView.showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<EquipmentDesiredView> {
        /**
         * Takes its tag and strategy from the caller, which passes "showLoading" with
         * AddToEndSingle.
         */
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentDesiredView equipmentDesiredView) {
            equipmentDesiredView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentDesiredView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(EquipmentDesiredView equipmentDesiredView) {
            equipmentDesiredView.showError();
        }
    }

    public final class SetChangeableCommand extends ViewCommand<EquipmentDesiredView> {
        public final boolean changeable;

        public SetChangeableCommand(boolean z) {
            super("setChangeable", AddToEndSingleStrategy.class);
            this.changeable = z;
        }

        @Override
        public final void apply(EquipmentDesiredView equipmentDesiredView) {
            equipmentDesiredView.setChangeable(this.changeable);
        }
    }

    public final class ShowDataCommand extends ViewCommand<EquipmentDesiredView> {
        public final ArrayList data;

        /**
         * Keeps a reference to the list it is given, so later changes to that list show up on
         * replay.
         */
        public ShowDataCommand(ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override
        public final void apply(EquipmentDesiredView equipmentDesiredView) {
            equipmentDesiredView.showData(this.data);
        }
    }

    @Override
    public final void setChangeable(boolean z) {
        SetChangeableCommand setChangeableCommand = new SetChangeableCommand(z);
        // beforeApply runs before the view check, so the command is recorded even when no view is
        // attached.
        this.viewCommands.beforeApply(setChangeableCommand);
        if (!hasNotView()) {
            for (EquipmentDesiredView changeable : this.views) {
                changeable.setChangeable(z);
            }
            // afterApply lets the strategy drop or keep the command once it has been delivered.
            this.viewCommands.afterApply(setChangeableCommand);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            for (EquipmentDesiredView showLoading : this.views) {
                showLoading.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public final void showError() {
        // Recorded with the tag "showError", the same tag the error-message command uses, but with
        // the AddToEndSingle strategy.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            for (EquipmentDesiredView showError : this.views) {
                showError.showError();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (!hasNotView()) {
            for (EquipmentDesiredView showErrorMessage : this.views) {
                showErrorMessage.showErrorMessage(str);
            }
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override
    public final void showData(List<GenericValueItem> list) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
        // is thrown.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            for (EquipmentDesiredView showData : this.views) {
                showData.showData(list);
            }
            this.viewCommands.afterApply(showDataCommand);
        }
    }
}
