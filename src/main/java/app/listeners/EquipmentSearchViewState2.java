/*
 * Moxy view state that stands between a presenter and the views attached for this search contract.
 * Each interface method wraps its arguments in a command and registers it with viewCommands under
 * that command's strategy. It then calls every attached view directly and marks the command
 * applied. When no view is attached the command stays queued, and its apply method later repeats
 * the same call on a view that attaches. Latest-state calls use AddToEndSingleStrategy, so a newer
 * call with the same tag replaces the older one; the result and error-message calls use
 * OneExecutionStateStrategy.
 */
package app.listeners;

import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentSearchViewState2 extends MvpViewState<EquipmentSearchView2> implements EquipmentSearchView2 {

    public final class ShowDataCommand extends ViewCommand<EquipmentSearchView2> {
        /**
         * Held so that a view attaching later receives the same query and list.
         */
        public final ArrayList items;
        public final String query;

        public ShowDataCommand(String query, ArrayList items) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
            this.query = query;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(EquipmentSearchView2 view) {
            view.showData(query, items);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<EquipmentSearchView2> {
        @Override // moxy.viewstate.ViewCommand
        public final void apply(EquipmentSearchView2 view) {
            view.showError();
        }

        /**
         * Tag and strategy come from the caller; showError passes the showError tag with
         * AddToEndSingleStrategy.
         */
        public ShowErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentSearchView2> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(EquipmentSearchView2 view) {
            view.showErrorMessage(message);
        }
    }

    public final class SetResultCommand extends ViewCommand<EquipmentSearchView2> {
        /**
         * Typed as the tariff class, so setResult casts its Serializable argument before building
         * this command.
         */
        public final SearchGuaranteeEquipmentRequest.Tariff tariff;

        public SetResultCommand(SearchGuaranteeEquipmentRequest.Tariff tariff) {
            super("setResult", OneExecutionStateStrategy.class);
            this.tariff = tariff;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(EquipmentSearchView2 view) {
            view.setResult(tariff);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<EquipmentSearchView2> {
        @Override // moxy.viewstate.ViewCommand
        public final void apply(EquipmentSearchView2 view) {
            view.showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }
    }

    @Override
    public final void showData(String query, List items) {
        // items must be an ArrayList, or this cast throws ClassCastException before anything is
        // queued; the views themselves receive the uncast list.
        ShowDataCommand showDataCommand = new ShowDataCommand(query, (ArrayList) items);
        // Registering before the attached-views check keeps the command for replay even when no
        // view can show it now.
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((EquipmentSearchView2) it.next()).showData(query, items);
        }
        // Reached only when at least one view is attached, letting the strategy discard a
        // one-execution command once delivered; under AddToEndSingle the command stays for later
        // replay.
        viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void setResult(Serializable tariff) {
        // A tariff of any other Serializable type makes this cast throw ClassCastException.
        SetResultCommand setResultCommand = new SetResultCommand((SearchGuaranteeEquipmentRequest.Tariff) tariff);
        viewCommands.beforeApply(setResultCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((EquipmentSearchView2) it.next()).setResult(tariff);
        }
        viewCommands.afterApply(setResultCommand);
    }

    @Override
    public final void showError() {
        // Explicit tag and AddToEndSingleStrategy mean only the latest showError call is kept for
        // replay.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((EquipmentSearchView2) it.next()).showError();
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((EquipmentSearchView2) it.next()).showErrorMessage(message);
        }
        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showLoading() {
        // Only the latest showLoading is kept; a later call with this tag replaces an earlier
        // queued one.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((EquipmentSearchView2) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }
}
