/*
 * Records each CategoryServicesView call as a Moxy ViewCommand so that the call also reaches views
 * that attach later. Every override queues its command with beforeApply. When no view is attached
 * it stops there; otherwise it forwards the call to every attached view and then calls afterApply.
 * The progress, hide and data commands use AddToEndSingleStrategy and stay queued for replay.
 * Error messages use OneExecutionStateStrategy, so each one is shown once.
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

public final class ServicesViewState extends MvpViewState<CategoryServicesView> implements CategoryServicesView {

    @Override
    public void showProgress() {
        ViewCommand<CategoryServicesView> showLoadingCommand = new ShowLoadingCommand(
                "showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);

        // Leaving before afterApply keeps the command queued, which is how calls made while no
        // view is attached are not lost.
        if (hasNotView()) {
            return;
        }

        for (CategoryServicesView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideProgress() {
        // hideProgress is queued as a ShowErrorCommand tagged "showError", whose apply calls
        // hideProgress on replay.
        ViewCommand<CategoryServicesView> showErrorCommand = new ShowErrorCommand("showError",
                AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CategoryServicesView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showServices(List<? extends GenericValueItem<Object>> data) {
        // The list is cast, not copied: data must be an ArrayList or null, because any other List
        // implementation makes this cast throw ClassCastException before anything is queued. The
        // command keeps the same reference, so later changes to the list show up on replay.
        ViewCommand<CategoryServicesView> showDataCommand = new ShowDataCommand(
                (ArrayList<? extends GenericValueItem<Object>>) data);
        viewCommands.beforeApply(showDataCommand);

        if (hasNotView()) {
            return;
        }

        for (CategoryServicesView view : views) {
            view.showServices(data);
        }
        viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showError(String message) {
        ViewCommand<CategoryServicesView> showErrorOnceCommand
                = new ShowErrorOnceCommand(message);
        viewCommands.beforeApply(showErrorOnceCommand);

        if (hasNotView()) {
            return;
        }

        for (CategoryServicesView view : views) {
            view.showError(message);
        }
        // After delivery, OneExecutionStateStrategy removes the error command so that it is not
        // replayed.
        viewCommands.afterApply(showErrorOnceCommand);
    }

    public final class ShowLoadingCommand extends ViewCommand<CategoryServicesView> {

        public ShowLoadingCommand(String tag, Class<? extends
                StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(CategoryServicesView mvpView) {
            mvpView.showProgress();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<CategoryServicesView> {

        public ShowErrorCommand(String tag, Class<? extends
                StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(CategoryServicesView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The tag is fixed and the message is kept for a single replay if no view was attached.
     */
    public final class ShowErrorOnceCommand extends ViewCommand<CategoryServicesView> {
        public final String message;

        public ShowErrorOnceCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CategoryServicesView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * The stored ArrayList is the caller's own list, which is passed unchanged to showServices
     * when the command is applied.
     */
    public final class ShowDataCommand extends ViewCommand<CategoryServicesView> {
        public final ArrayList<? extends GenericValueItem<Object>> data;

        public ShowDataCommand(ArrayList<? extends GenericValueItem<Object>> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(CategoryServicesView mvpView) {
            mvpView.showServices(data);
        }
    }
}
