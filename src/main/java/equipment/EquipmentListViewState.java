/*
 * Records each call on the equipment list screen as a Moxy view command and forwards it to every
 * attached view. Each method follows the same order: build the command, hand it to
 * viewCommands.beforeApply so the queue's strategy stores it, stop if no view is attached,
 * otherwise call the same method on each view, then call afterApply. Commands kept in the queue
 * are replayed to a view that attaches later, which is how a recreated screen gets its last
 * progress state and group list back. Error messages use a one-execution strategy, so they are
 * removed from the queue once shown.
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

public final class EquipmentListViewState extends MvpViewState<ConnectedEquipmentView> implements ConnectedEquipmentView {

    public EquipmentListViewState() {
    }

    @Override
    public void showProgress() {
        // The command is queued before the view check, so a call made while no view is attached is
        // still replayed later; AddToEndSingle keeps only the newest command with this tag.
        EquipmentListViewState.ShowLoadingCommand command = new EquipmentListViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (((Boolean) this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ConnectedEquipmentView view = (ConnectedEquipmentView) iterator.next();
            view.showProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Hiding progress is recorded as a ShowErrorCommand tagged "showError" whose apply calls
        // hideProgress, so a replayed queue restores the hidden state.
        EquipmentListViewState.ShowErrorCommand command = new EquipmentListViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (((Boolean) this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ConnectedEquipmentView view = (ConnectedEquipmentView) iterator.next();
            view.hideProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showGroups(List<? extends GenericValueItem<Object>> list) {
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException before anything is queued or shown.
        EquipmentListViewState.ShowDataCommand command = new EquipmentListViewState.ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(command);
        if (((Boolean) this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ConnectedEquipmentView view = (ConnectedEquipmentView) iterator.next();
            view.showGroups(list);
        }

        this.viewCommands.afterApply(command);

    }

    @Override
    public void showError(String message) {
        // The message is captured in the command so that a view attached later still receives it,
        // once.
        EquipmentListViewState.ShowMessageCommand command = new EquipmentListViewState.ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (((Boolean) this.hasNotView()).booleanValue()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ConnectedEquipmentView view = (ConnectedEquipmentView) iterator.next();
            view.showError(message);
        }

        this.viewCommands.afterApply(command);

    }

    /**
     * Replayable form of showGroups; it keeps a reference to the caller's list, not a copy, so
     * later changes to that list show up on replay.
     */
    public final class ShowDataCommand extends ViewCommand<ConnectedEquipmentView> {
        public final ArrayList data;

        public void apply(ConnectedEquipmentView view) {
            view.showGroups((List)this.data);
        }

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<ConnectedEquipmentView> {

        public void apply(ConnectedEquipmentView view) {
            view.showProgress();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ConnectedEquipmentView> {
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
        public void apply(ConnectedEquipmentView view) {
            view.hideProgress();
        }
    }

    public final class ShowMessageCommand extends ViewCommand<ConnectedEquipmentView> {
        public final String message;

        public void apply(ConnectedEquipmentView view) {
            view.showError(this.message);
        }

        public ShowMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }
}
