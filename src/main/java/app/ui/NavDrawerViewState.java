package app.ui;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Moxy view state for the drawer. Each update is turned into a command, recorded, and then
 * forwarded to every attached view, so views that attach later get the last header and item list
 * replayed. Each command's apply repeats the same view call with its stored argument.
 */
public final class NavDrawerViewState extends MvpViewState<NavDrawerView> implements NavDrawerView {

    public final class UpdateDrawerHeaderCommand extends ViewCommand<NavDrawerView> {
        public final NavDrawerHeaderModel header;

        public UpdateDrawerHeaderCommand(NavDrawerHeaderModel navDrawerHeaderModel) {
            // The tag string identifies this command to the strategy, so a newer header command
            // takes the place of the older one.
            super("updateDrawerHeader", AddToEndSingleStrategy.class);
            this.header = navDrawerHeaderModel;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(NavDrawerView navDrawerView) {
            navDrawerView.updateDrawerHeader(this.header);
        }
    }

    public final class UpdateDrawerItemsCommand extends ViewCommand<NavDrawerView> {
        public final ArrayList items;

        public UpdateDrawerItemsCommand(ArrayList arrayList) {
            super("updateDrawerItems", AddToEndSingleStrategy.class);
            // The list is kept by reference, so changes a caller makes to it later also show in a
            // replay.
            this.items = arrayList;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(NavDrawerView navDrawerView) {
            navDrawerView.updateDrawerItems(this.items);
        }
    }

    @Override // app.ui.NavDrawerView
    public final void updateDrawerItems(ArrayList arrayList) {
        UpdateDrawerItemsCommand updateDrawerItemsCommand = new UpdateDrawerItemsCommand(arrayList);
        // The command is recorded before the view check, so an update sent while no view is
        // attached is still kept and replayed on attach.
        this.viewCommands.beforeApply(updateDrawerItemsCommand);
        if (hasNotView()) {
            return;
        }
        for (NavDrawerView navDrawerView : this.views) {
            navDrawerView.updateDrawerItems(arrayList);
        }
        // Reached only when views exist, after every attached view has received the items.
        this.viewCommands.afterApply(updateDrawerItemsCommand);
    }

    @Override // app.ui.NavDrawerView
    public final void updateDrawerHeader(NavDrawerHeaderModel navDrawerHeaderModel) {
        UpdateDrawerHeaderCommand updateDrawerHeaderCommand = new UpdateDrawerHeaderCommand(navDrawerHeaderModel);
        this.viewCommands.beforeApply(updateDrawerHeaderCommand);
        if (hasNotView()) {
            return;
        }
        for (NavDrawerView navDrawerView : this.views) {
            navDrawerView.updateDrawerHeader(navDrawerHeaderModel);
        }
        this.viewCommands.afterApply(updateDrawerHeaderCommand);
    }
}
