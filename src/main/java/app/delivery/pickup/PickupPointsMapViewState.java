/*
 * Moxy view state for the pickup points map. Each view method wraps its arguments in a
 * ViewCommand, records it with beforeApply, forwards the call to every attached view and then
 * calls afterApply. Recorded commands are replayed to views attached later according to each
 * command's strategy. Data and the loading calls use AddToEndSingleStrategy, so only the latest
 * command with a given tag is kept. Map actions and error messages use OneExecutionStateStrategy,
 * so they are delivered once and not replayed.
 */
package app.delivery.pickup;

import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class PickupPointsMapViewState extends MvpViewState<PickupPointsMapView> implements PickupPointsMapView {

    @Override
    public void showPickupPoints(PickupPointsMapModel data) {
        ShowDataCommand viewCommand = new ShowDataCommand(data);
        this.viewCommands.beforeApply(viewCommand);
        // Returns before afterApply when no view is attached. The command is already recorded, so
        // it reaches the next view that attaches.
        if (this.hasNotView()) return;
        Iterator<PickupPointsMapView> it = views.iterator();
        while (it.hasNext()) {
            // Every attached view gets the call, not just the first.
            PickupPointsMapView view = (PickupPointsMapView) it.next();
            view.showPickupPoints(data);
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showEvent(MapAction action) {
        DoActionCommand doActionCommand = new DoActionCommand(action);
        viewCommands.beforeApply(doActionCommand);
        // With no view, the one-shot action stays queued and fires once on the next attach. With a
        // view, afterApply removes it, so a later attach does not repeat it.
        if (hasNotView()) return;
        Iterator<PickupPointsMapView> it = views.iterator();
        while (it.hasNext()) {
            PickupPointsMapView view = (PickupPointsMapView) it.next();
            view.showEvent(action);
        }
        viewCommands.afterApply(doActionCommand);
    }


    @Override
    public void showLoading() {
        ShowLoadingCommand viewCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(viewCommand);
        if (this.hasNotView()) return;
        Iterator<PickupPointsMapView> it = this.views.iterator();
        while (it.hasNext()) {
            PickupPointsMapView view = (PickupPointsMapView) it.next();
            view.showLoading();
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public void hideLoading() {
        ShowErrorCommand viewCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(viewCommand);
        if (this.hasNotView()) return;
        Iterator<PickupPointsMapView> it = this.views.iterator();
        while (it.hasNext()) {
            PickupPointsMapView view = (PickupPointsMapView) it.next();
            view.hideLoading();
        }
        this.viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError(String error) {
        // The message is stored in the command, so a view that attaches later still receives it
        // once.
        ShowErrorMessageCommand viewCommand = new ShowErrorMessageCommand(error);
        this.viewCommands.beforeApply(viewCommand);
        if (this.hasNotView()) return;
        Iterator<PickupPointsMapView> it = this.views.iterator();
        while (it.hasNext()) {
            PickupPointsMapView view = (PickupPointsMapView) it.next();
            view.showError(error);
        }
        this.viewCommands.afterApply(viewCommand);
    }


    public final class ShowDataCommand extends ViewCommand<PickupPointsMapView> {
        /**
         * Kept for replay, so a view attached later still gets the most recent pickup points.
         */
        public final PickupPointsMapModel data;

        public ShowDataCommand(PickupPointsMapModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PickupPointsMapView mvpView) {
            mvpView.showPickupPoints(data);
        }
    }

    public final class DoActionCommand extends ViewCommand<PickupPointsMapView> {
        public final MapAction action;

        public DoActionCommand(MapAction action) {
            super("doAction", OneExecutionStateStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(PickupPointsMapView view) {
            view.showEvent(this.action);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<PickupPointsMapView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PickupPointsMapView mvpView) {
            mvpView.showError(this.message);
        }
    }

    /**
     * Carries no data. Its tag and strategy are passed in by the caller, which here is showLoading
     * with AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<PickupPointsMapView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(PickupPointsMapView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Applying it calls hideLoading on the view, and its tag and strategy come from the caller.
     */
    public final class ShowErrorCommand extends ViewCommand<PickupPointsMapView> {

        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(PickupPointsMapView mvpView) {
            mvpView.hideLoading();
        }
    }
}
