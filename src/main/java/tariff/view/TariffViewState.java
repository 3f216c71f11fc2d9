/*
 * Moxy view state for TariffView, with every method following the same pattern. It builds a
 * command holding the arguments, records it with viewCommands.beforeApply and stops if no view is
 * attached. Otherwise it forwards the call to each attached view and calls afterApply. Recorded
 * commands are later replayed through their apply methods, so each command's fields must hold
 * everything the call needs.
 */
package tariff.view;

import app.ui.item.BaseItem;

import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class TariffViewState extends MvpViewState<TariffView> implements TariffView {
    @Override // tariff.view.TariffView
    public final void setResult13(Tariff tariff) {
        SetResultCommand setResultCommand = new SetResultCommand(tariff);
        // Recorded before the view check, so a result set while detached is delivered once a view
        // attaches.
        this.viewCommands.beforeApply(setResultCommand);
        if (hasNotView()) {
            return;
        }
        for (TariffView mvpView : this.views) {
            mvpView.setResult13(tariff);
        }
        // afterApply follows delivery; under the one-execution strategy this drops the command, so
        // it fires only once.
        this.viewCommands.afterApply(setResultCommand);
    }

    @Override // tariff.view.TariffView
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (TariffView mvpView : this.views) {
            mvpView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override // tariff.view.TariffView
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (TariffView mvpView : this.views) {
            mvpView.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override // tariff.view.TariffView
    public final void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (TariffView mvpView : this.views) {
            mvpView.showErrorMessage(message);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override // tariff.view.TariffView
    public final void showData(List<BaseItem> list) {
        // The cast requires callers to pass an ArrayList (or null). Any other List type throws
        // ClassCastException before the command is recorded or any view is called.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        // Forwards the original list, not the command's field, to attached views; both are the
        // same reference.
        for (TariffView mvpView : this.views) {
            mvpView.showData(list);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override // tariff.view.TariffView
    public final void showConfirmation(String message, Tariff tariff) {
        ShowConfirmationCommand showConfirmationCommand = new ShowConfirmationCommand(message, tariff);
        // Both title and tariff go into the command, so a pending prompt is shown with the same
        // pair once a view attaches.
        this.viewCommands.beforeApply(showConfirmationCommand);
        if (hasNotView()) {
            return;
        }
        for (TariffView mvpView : this.views) {
            mvpView.showConfirmation(message, tariff);
        }
        this.viewCommands.afterApply(showConfirmationCommand);
    }

    /**
     * Its tag string is "setResult", which differs from the method name setResult13; apply still
     * calls setResult13.
     */
    public final class SetResultCommand extends ViewCommand<TariffView> {
        public final Tariff tariff;

        public SetResultCommand(Tariff tariff) {
            super("setResult", OneExecutionStateStrategy.class);
            this.tariff = tariff;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.setResult13(this.tariff);
        }
    }

    /**
     * Add-to-end-single: a newer loading command replaces an older one in the replay queue.
     */
    public final class ShowLoadingCommand extends ViewCommand<TariffView> {
        public ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.showLoading();
        }
    }

    /**
     * Add-to-end-single: a view attaching later sees the latest error state.
     */
    public final class ShowErrorCommand extends ViewCommand<TariffView> {
        public ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.showError();
        }
    }

    /**
     * One-execution: an error message shown once is not replayed to views attached afterward.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<TariffView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.showErrorMessage(this.message);
        }
    }

    public final class ShowDataCommand extends ViewCommand<TariffView> {
        /**
         * Raw ArrayList, passed to showData as the List<BaseItem> it came from. The reference is
         * shared, so a replay shows the current contents.
         */
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.showData(this.data);
        }
    }

    public final class ShowConfirmationCommand extends ViewCommand<TariffView> {
        public final String message;
        public final Tariff tariff;

        /**
         * The message parameter is the confirming title from TariffView.showConfirmation.
         */
        public ShowConfirmationCommand(String message, Tariff tariff) {
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
            this.tariff = tariff;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(TariffView tariffView) {
            tariffView.showConfirmation(this.message, this.tariff);
        }
    }
}
