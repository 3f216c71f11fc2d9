/*
 * Records each call on the equipment detail screen as a Moxy view command and forwards it to every
 * attached view. Each method builds its command, passes it to viewCommands.beforeApply so the
 * strategy can queue it, returns early when no view is attached, and otherwise calls the same
 * method on every view before calling afterApply. Queued commands are replayed to a view that
 * attaches later, so progress state and the equipment list survive a recreated screen. The error
 * message command uses a one-execution strategy and leaves the queue after it has been shown once.
 */
package equipment;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentViewState extends MvpViewState<ConnectedEquipmentDetailView> implements ConnectedEquipmentDetailView {

    public EquipmentViewState() {
    }

    @Override
    public void showProgress() {
        // Queueing happens before the view check, so a call with no view attached is not lost;
        // AddToEndSingle keeps only the latest command with this tag.
        EquipmentViewState.ShowLoadingCommand command = new EquipmentViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (((Boolean)this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConnectedEquipmentDetailView view = (ConnectedEquipmentDetailView)iterator.next();
            view.showProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Hiding progress is stored as a ShowErrorCommand tagged "showError" whose apply calls
        // hideProgress, so replay restores the hidden state.
        EquipmentViewState.ShowErrorCommand command = new EquipmentViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (((Boolean)this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConnectedEquipmentDetailView view = (ConnectedEquipmentDetailView)iterator.next();
            view.hideProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEquipment(List<? extends GenericValueItem<Object>> list) {
        // The list must be an ArrayList, otherwise the cast throws ClassCastException before the
        // command reaches the queue or any view.
        EquipmentViewState.ShowDataCommand command = new EquipmentViewState.ShowDataCommand((ArrayList)list);
        this.viewCommands.beforeApply(command);
        if (((Boolean)this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConnectedEquipmentDetailView view = (ConnectedEquipmentDetailView)iterator.next();
            view.showEquipment(list);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // The message travels inside the command so a view that attaches later still gets it,
        // once.
        EquipmentViewState.ShowMessageCommand command = new EquipmentViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (((Boolean)this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConnectedEquipmentDetailView view = (ConnectedEquipmentDetailView)iterator.next();
            view.showError(message);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowMessageCommand extends ViewCommand<ConnectedEquipmentDetailView> {
        public final String message;

        public void apply(ConnectedEquipmentDetailView view) {
            view.showError(this.message);
        }

        public ShowMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<ConnectedEquipmentDetailView> {

        public void apply(ConnectedEquipmentDetailView view) {
            view.showProgress();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ConnectedEquipmentDetailView> {
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
        public void apply(ConnectedEquipmentDetailView view) {
            view.hideProgress();
        }
    }

    /**
     * Replayable form of showEquipment; it holds the caller's list by reference, so edits made to
     * that list after the call appear on replay.
     */
    public final class ShowDataCommand extends ViewCommand<ConnectedEquipmentDetailView> {
        public final ArrayList data;

        public void apply(ConnectedEquipmentDetailView view) {
            view.showEquipment((List)this.data);
        }

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
    }
}
