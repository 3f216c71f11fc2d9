/*
 * Moxy view state for the equipment order screen. Each updateTabStates call is recorded as a
 * command and forwarded to every attached view, and a view that attaches later is brought up to
 * date by replaying the queued command.
 */
package app.equipment.create;

import app.model.Content;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class EquipmentOrderViewState extends MvpViewState<EquipmentOrderCreateView> implements EquipmentOrderCreateView {

    public final class ShowDataCommand extends ViewCommand {
        public final Content model;

        public ShowDataCommand(Content clientCallback) {
            // AddToEndSingleStrategy removes any earlier ShowDataCommand from the queue, so only
            // the latest Content is replayed.
            super("updateTabStates", AddToEndSingleStrategy.class);
            this.model = clientCallback;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((EquipmentOrderCreateView) mvpView).updateTabStates(this.model);
        }
    }

    @Override // app.equipment.create.EquipmentOrderCreateView
    public final void updateTabStates(Content clientCallback) {
        ShowDataCommand showDataCommand = new ShowDataCommand(clientCallback);
        ViewCommands viewCommands = this.viewCommands;
        viewCommands.beforeApply(showDataCommand);
        // With no view attached, the command stays queued and afterApply is skipped; the next view
        // to attach receives it through apply.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((EquipmentOrderCreateView) it.next()).updateTabStates(clientCallback);
        }
        viewCommands.afterApply(showDataCommand);
    }
}
