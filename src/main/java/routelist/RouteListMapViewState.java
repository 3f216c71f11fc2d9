/*
 * Moxy view state for the route list map. Each view method wraps its arguments in a command and
 * records it in viewCommands. It then passes the call straight to every attached view and lets the
 * command's strategy decide what stays queued. Commands queued while no view is attached are
 * replayed to the next view. Loading, model and hide-loading commands use add-to-end-single; map
 * actions and error messages use one-execution, so they reach a view once and are then dropped.
 */
package routelist;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapAction;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RouteListMapViewState extends MvpViewState<RouteListMapView> implements RouteListMapView {

    /**
     * Map actions are one-shot. With a view attached, afterApply removes the command at once, so a
     * view attaching later does not repeat the action. Without a view, the command waits in the
     * queue for the next one.
     */
    @Override

    public void showMapState(RouteListMapAction action) {
        RouteListMapViewState.DoActionCommand command = new RouteListMapViewState.DoActionCommand(action);
        this.viewCommands.beforeApply((ViewCommand)command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                RouteListMapView view = (RouteListMapView)iterator.next();
                view.showMapState(action);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }

    }

    /**
     * Under add-to-end-single, a newer command of the same class replaces the older one in the
     * queue, so repeated showLoading calls are replayed only once.
     */
    public void showLoading() {
        RouteListMapViewState.ShowLoadingCommand command = new RouteListMapViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply((ViewCommand)command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                RouteListMapView view = (RouteListMapView)iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }

    }

    /**
     * A view that reattaches receives only the newest model, not every model sent while it was
     * away.
     */
    public void showModel(RouteListMapModel data) {
        RouteListMapViewState.ShowDataCommand command = new RouteListMapViewState.ShowDataCommand(data);
        this.viewCommands.beforeApply((ViewCommand)command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                RouteListMapView view = (RouteListMapView)iterator.next();
                view.showModel(data);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }

    }

    /**
     * Recorded through ShowErrorCommand, whose apply calls hideLoading, under the
     * add-to-end-single strategy.
     */
    @Override
    public void hideLoading() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                RouteListMapView view = (RouteListMapView)iterator.next();
                view.hideLoading();
            }

            viewCommands.afterApply(command);
        }
    }

    /**
     * The message is delivered once: the one-execution strategy removes it after a view has shown
     * it, so a reattaching view does not show it again.
     */
    @Override
    public void showError(String message) {
        RouteListMapViewState.ShowErrorMessageCommand command = new RouteListMapViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply((ViewCommand)command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                RouteListMapView view = (RouteListMapView) iterator.next();
                view.showError(message);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    /**
     * Tag and strategy come from the caller, and replay calls showLoading. Like the other commands
     * here, this is an inner class, so each instance holds a reference to this view state.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RouteListMapView) mvpView).showLoading();
        }
    }

    /**
     * Tag "showData" with add-to-end-single; replay hands the stored model to showModel.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final RouteListMapModel data;

        public ShowDataCommand(RouteListMapModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RouteListMapView) mvpView).showModel(this.data);
        }
    }

    /**
     * Tag and strategy come from the caller; replay calls hideLoading.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RouteListMapView) mvpView).hideLoading();
        }
    }

    /**
     * Tag "showError" with one-execution; replay shows the stored message.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RouteListMapView) mvpView).showError(this.message);
        }
    }

    /**
     * Tag "doAction" with one-execution; replay hands the stored action to showMapState.
     */
    public final class DoActionCommand extends ViewCommand {
        public final RouteListMapAction action;

        public DoActionCommand(RouteListMapAction action) {
            super("doAction", OneExecutionStateStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((RouteListMapView) mvpView).showMapState(this.action);
        }
    }

}
