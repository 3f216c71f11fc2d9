/*
 * Records and relays calls to a courier-service screen through a command queue, so a view that
 * attaches later still receives the state. Each interface method wraps its arguments in a
 * ViewCommand and hands it to viewCommands.beforeApply so the strategy can queue it. If a view is
 * attached, it then calls the same method on each view and finally afterApply. Model and loading
 * commands use AddToEndSingleStrategy, which keeps only the newest of their kind queued, while
 * messages use OneExecutionStateStrategy and are not replayed once delivered.
 */
package app.courier;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CourierViewState extends MvpViewState<CourierServiceView> implements CourierServiceView {
    @Override
    public final void showModel(CourierServiceModel data) {
        ShowDataCommand command = new ShowDataCommand(data);
        // beforeApply runs before the no-view check, so the command is queued even with nothing
        // attached and is replayed through apply() once a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CourierServiceView view : this.views) {
            view.showModel(data);
        }

        // afterApply lets the strategy decide after delivery whether the command stays queued; the
        // early return skips it, leaving the command in place for replay.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CourierServiceView view : this.views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideLoading() {
        // ShowErrorCommand's apply() calls hideLoading, so replaying it on a later attach hides
        // the loading indicator.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CourierServiceView view : this.views) {
            view.hideLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CourierServiceView view : this.views) {
            view.showMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand {
        public final CourierServiceModel data;

        public ShowDataCommand(CourierServiceModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = model;
        }

        @Override
        public final void apply(MvpView view) {
            ((CourierServiceView) view).showModel(data);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String string, Class clazz) {
            super(string, clazz);
        }

        @Override
        public final void apply(MvpView view) {
            ((CourierServiceView) view).showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String string, Class clazz) {
            super(string, clazz);
        }

        @Override
        public final void apply(MvpView view) {
            ((CourierServiceView) view).hideLoading();
        }
    }

    public final class ShowMessageCommand extends ViewCommand {
        public final String message;

        public ShowMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView view) {
            ((CourierServiceView) view).showMessage(message);
        }
    }
}
