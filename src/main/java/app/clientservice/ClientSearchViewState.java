/*
 * Routes every ServicesView call through Moxy's view state. Each override wraps the call in a
 * ViewCommand and records it with beforeApply. If at least one view is attached, it calls the same
 * method on every attached view and then calls afterApply; otherwise it returns right after
 * recording. A view that attaches later is then sent the queued commands by their strategies.
 * Loading, hide and data commands use AddToEndSingleStrategy, which replaces an earlier queued
 * command of the same type, while error messages use OneExecutionStateStrategy.
 */
package app.clientservice;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ClientSearchViewState extends MvpViewState<ServicesView> implements ServicesView {

    @Override
    public void showLoading() {
        ViewCommand<ServicesView> showLoadingCommand = new ShowLoadingCommand(
                "showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);

        // Returning here skips afterApply, so even a one-execution command stays queued until a
        // view attaches.
        if (hasNotView()) {
            return;
        }

        for (ServicesView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        // hideLoading is recorded as a ShowErrorCommand tagged "showError"; that command's apply
        // calls hideLoading, so on replay it hides the indicator.
        ViewCommand<ServicesView> showErrorCommand = new ShowErrorCommand("showError",
                AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ServicesView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showServices(List<? extends GenericValueItem<Object>> data) {
        // A null list, or one that is already an ArrayList, goes into the command as the same
        // reference; any other List is copied, so an immutable two-item list becomes a new
        // two-item ArrayList. Attached views still receive the original data.
        ViewCommand<ServicesView> showDataCommand = new ShowDataCommand(
                data == null || data instanceof ArrayList
                        ? (ArrayList<? extends GenericValueItem<Object>>) data
                        : new ArrayList<GenericValueItem<Object>>(data));
        viewCommands.beforeApply(showDataCommand);

        if (hasNotView()) {
            return;
        }

        for (ServicesView view : views) {
            view.showServices(data);
        }
        viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showError(String message) {
        ViewCommand<ServicesView> showErrorOnceCommand
                = new ShowErrorOnceCommand(message);
        viewCommands.beforeApply(showErrorOnceCommand);

        if (hasNotView()) {
            return;
        }

        for (ServicesView view : views) {
            view.showError(message);
        }
        // afterApply lets OneExecutionStateStrategy drop the delivered error, so a view that
        // reattaches does not see it again.
        viewCommands.afterApply(showErrorOnceCommand);
    }

    public final class ShowLoadingCommand extends ViewCommand<ServicesView> {

        public ShowLoadingCommand(String tag, Class<? extends
                StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ServicesView> {

        public ShowErrorCommand(String tag, Class<? extends
                StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * The tag is fixed and the message is kept so that an undelivered error can be replayed once.
     */
    public final class ShowErrorOnceCommand extends ViewCommand<ServicesView> {
        public final String message;

        public ShowErrorOnceCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ServicesView mvpView) {
            mvpView.showError(message);
        }
    }

    public final class ShowDataCommand extends ViewCommand<ServicesView> {
        public final ArrayList<? extends GenericValueItem<Object>> data;

        public ShowDataCommand(ArrayList<? extends GenericValueItem<Object>> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ServicesView mvpView) {
            // The raw List cast matches the stored wildcard ArrayList to the showServices
            // signature.
            mvpView.showServices((List) data);
        }
    }
}
