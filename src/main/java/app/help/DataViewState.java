/*
 * Records each showItems call as a Moxy command so it can be replayed, then forwards the list to
 * every attached view.
 */
package app.help;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class DataViewState extends MvpViewState<HelpView> implements HelpView {
    @Override
    public void showItems(List<? extends GenericValueItem<Object>> data) {
        // Raw cast: callers must pass an ArrayList, or this throws ClassCastException.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HelpView view : views) {
            view.showItems(data);
        }

        viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand<HelpView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            // With AddToEndSingleStrategy only the newest showData command stays queued, so a view
            // that attaches later receives just the latest list.
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(HelpView mvpView) {
            mvpView.showItems(data);
        }
    }
}
