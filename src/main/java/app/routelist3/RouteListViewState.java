/*
 * Moxy view state that records each view call as a command and replays it to the attached views.
 * Each show method wraps its arguments in a command and hands it to viewCommands.beforeApply. It
 * then forwards the call to every current view and finishes with afterApply. When no view is
 * attached, the method returns early and the command stays queued for replay.
 * AddToEndSingleStrategy keeps only the latest command of its kind, while
 * OneExecutionStateStrategy delivers a command once.
 */
package app.routelist3;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RouteListViewState extends MvpViewState<RouteListFreeView> implements RouteListFreeView {

    /**
     * Replays showModel with the model captured when the command was created.
     */
    public final class ShowDataCommand extends ViewCommand<RouteListFreeView> {
        public final RouteListFreeModel model;

        public ShowDataCommand(RouteListFreeModel routeListFreeModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = routeListFreeModel;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListFreeView routeListFreeView) {
            routeListFreeView.showModel(this.model);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<RouteListFreeView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        /**
         * Replaying this command calls showLoading on the view.
         */
        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListFreeView routeListFreeView) {
            routeListFreeView.showLoading();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<RouteListFreeView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListFreeView routeListFreeView) {
            routeListFreeView.showMessage(this.message);
        }
    }

    /**
     * Keeps the last refreshing flag so that a re-attached view gets the current refreshing state.
     */
    public final class ShowRefreshingCommand extends ViewCommand<RouteListFreeView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean z) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListFreeView routeListFreeView) {
            routeListFreeView.showRefreshing3(this.refreshing);
        }
    }

    @Override
    public final void showLoading() {
        // This command is tagged showError with AddToEndSingleStrategy, while showMessage uses the
        // same tag with OneExecutionStateStrategy.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        // With no view attached, afterApply is skipped and the command stays queued for the next
        // view that attaches.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListFreeView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        // Returning early leaves the one-time message queued, so a view that attaches later still
        // sees it once; afterApply is what drops it after delivery.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListFreeView) it.next()).showMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showRefreshing3(boolean z) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(z);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListFreeView) it.next()).showRefreshing3(z);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    @Override
    public final void showModel(RouteListFreeModel routeListFreeModel) {
        // The command holds the model by reference, so a later replay shows the object as it is at
        // replay time.
        ShowDataCommand showDataCommand = new ShowDataCommand(routeListFreeModel);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListFreeView) it.next()).showModel(routeListFreeModel);
        }
        this.viewCommands.afterApply(showDataCommand);
    }
}
