/*
 * Records each EquipmentSearchView call as a Moxy command and forwards it to every attached view.
 * Each method builds a command and passes it to viewCommands.beforeApply so its strategy can store
 * it. It returns early if no view is attached. Otherwise it calls the same method on each view,
 * then afterApply. Stored commands are replayed onto views that attach later, so a recreated
 * screen gets back its last loading, data or error state.
 */
package app.listeners;

import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentSearchViewState extends MvpViewState<EquipmentSearchView> implements EquipmentSearchView {
    /**
     * Uses OneExecutionStateStrategy, so the result reaches views once rather than being replayed
     * on each re-attach.
     */
    public final class SetResultCommand extends ViewCommand<EquipmentSearchView> {
        public final SearchClientEquipmentRequest.Equipment result;

        public SetResultCommand(SearchClientEquipmentRequest.Equipment result) {
            super("setResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(EquipmentSearchView paramEquipmentSearchView) {
            ((EquipmentSearchView)paramEquipmentSearchView).setResult(this.result);
        }
    }



    /**
     * Uses AddToEndSingleStrategy, so only the most recent data and title are kept for replay.
     */
    public final class ShowDataCommand extends ViewCommand<EquipmentSearchView> {
        public final ArrayList items;
        public final String title;

        public ShowDataCommand(String title, ArrayList<SearchClientEquipmentRequest.Equipment> items) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
            this.title = title;
        }

        @Override
        public void apply(EquipmentSearchView paramEquipmentSearchView) {
            paramEquipmentSearchView.showData(this.title, this.items);
        }
    }



    public final class ShowErrorCommand extends ViewCommand<EquipmentSearchView> {
        /**
         * The tag and strategy come from the caller; showError passes "showError" and
         * AddToEndSingleStrategy.
         */
        public ShowErrorCommand(String paramString, Class paramClass) {
            super(paramString, paramClass);
        }

        @Override
        public void apply(EquipmentSearchView paramEquipmentSearchView) {
            ((EquipmentSearchView)paramEquipmentSearchView).showError();
        }
    }



    public final class ShowErrorMessageCommand extends ViewCommand<EquipmentSearchView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            // The tag is the string "showError", the same tag showError gives ShowErrorCommand.
            // The strategy delivers the message once.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EquipmentSearchView paramEquipmentSearchView) {
            ((EquipmentSearchView)paramEquipmentSearchView).showErrorMessage(this.message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<EquipmentSearchView> {
        /**
         * The tag and strategy come from the caller; showLoading passes "showLoading" and
         * AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String paramString, Class paramClass) {
            super(paramString, paramClass);
        }

        @Override
        public void apply(EquipmentSearchView paramEquipmentSearchView) {
            ((EquipmentSearchView)paramEquipmentSearchView).showLoading();
        }
    }

    @Override
    public void setResult(final Serializable result) {
        // The result must be an Equipment, or the cast throws ClassCastException before anything
        // is recorded. Views still receive the original object.
        SetResultCommand command = new SetResultCommand((SearchClientEquipmentRequest.Equipment) result);
        // beforeApply runs ahead of the hasNotView check, so a command issued with no view
        // attached is still recorded. It reaches a view once one attaches. afterApply is skipped
        // in that case.
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (EquipmentSearchView view : views)
            view.setResult(result);
        viewCommands.afterApply(command);
    }

    @Override
    public void showData(String paramString, List<SearchClientEquipmentRequest.Equipment> paramList) {
        // The list must be an ArrayList; any other List implementation throws ClassCastException
        // here.
        ShowDataCommand showDataCommand = new ShowDataCommand(paramString, (ArrayList<SearchClientEquipmentRequest.Equipment>) paramList);
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView())
            return;
        for (EquipmentSearchView view : views)
            view.showData(paramString, paramList);
        viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView())
            return;
        for (EquipmentSearchView view : views)
            view.showError();
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showErrorMessage(String paramString) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(paramString);
        viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (EquipmentSearchView view : views)
            view.showErrorMessage(paramString);
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView())
            return;
        for (EquipmentSearchView view : views)
            view.showLoading();
        viewCommands.afterApply(showLoadingCommand);
    }
}
