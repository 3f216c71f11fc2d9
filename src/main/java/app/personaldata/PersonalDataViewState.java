/*
 * Moxy view state that sits between the personal-data presenter and its views. Each interface
 * method wraps its arguments in a command, hands it to the command queue, forwards the call to
 * every attached view, then lets the strategy finish. The command classes below store the
 * arguments so the queue can replay them through apply() when a view attaches later. The strategy
 * given to each command decides whether it is kept for replay or dropped after one run.
 */
package app.personaldata;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.PersonalData;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class PersonalDataViewState extends MvpViewState<PersonalDataView> implements PersonalDataView {

    @Override
    public void showDocumentType(ArrayList documentTypes, int selected) {
        // beforeApply runs before the view check, so the command is queued even when nothing is
        // attached. The early return then skips afterApply, so a one-shot command stays pending
        // until a view attaches and receives it.
        ShowDocumentTypeCommand command = new PersonalDataViewState.ShowDocumentTypeCommand(documentTypes, selected);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        // Views come from a raw iterator and are cast here. Each attached view gets the same
        // arguments, in iteration order.
        Iterator iterator = this.views.iterator();
        
        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.showDocumentType(documentTypes, selected);
        }

        // afterApply comes only after every view has been called. For the one-shot strategy, this
        // is the step where the command leaves the queue.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showData(PersonalData model, boolean passportRequired, boolean editable, boolean fullNameEditable) {
        PersonalDataViewState.ShowPersonalDataCommand command = new PersonalDataViewState.ShowPersonalDataCommand(model, passportRequired, editable, fullNameEditable);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.showData(model, passportRequired, editable, fullNameEditable);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // The tag and strategy are supplied here rather than fixed in the command class. With
        // AddToEndSingle, only the latest command of this class is kept for replay.
        PersonalDataViewState.ShowLoadingCommand command = new PersonalDataViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        // Same shape as showLoading. Only the most recent showError survives for replay, while
        // loading and data commands are separate classes and stay queued alongside it.
        PersonalDataViewState.ShowErrorCommand command = new PersonalDataViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(Message message) {
        PersonalDataViewState.ShowErrorMessageCommand command = new PersonalDataViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        // With the one-shot strategy, navigation is delivered at most once and is not repeated on
        // later reattaches.
        PersonalDataViewState.NavigateBackCommand command = new PersonalDataViewState.NavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalDataView view = (PersonalDataView)iterator.next();
            view.navigateBack();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Snapshot of one showData call. The model reference and the three flags are stored as passed,
     * and apply() replays them in the same order to a newly attached view.
     */
    public class ShowPersonalDataCommand extends ViewCommand<PersonalDataView> {
        public final PersonalData model;
        public final boolean passportRequired;
        public final boolean editable;
        public final boolean fullNameEditable;

        public ShowPersonalDataCommand(PersonalData model, boolean passportRequired, boolean editable, boolean fullNameEditable) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
            this.passportRequired = passportRequired;
            this.editable = editable;
            this.fullNameEditable = fullNameEditable;
        }

        public void apply(PersonalDataView view) {
            view.showData(this.model, this.passportRequired, this.editable, this.fullNameEditable);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PersonalDataView> {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            // Built with the tag "showError" and the one-shot strategy, so the message is
            // delivered once and then dropped from the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(PersonalDataView view) {
            view.showErrorMessage(this.message);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PersonalDataView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(PersonalDataView view) {
            view.showError();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PersonalDataView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(PersonalDataView view) {
            view.showLoading();
        }
    }

    public class NavigateBackCommand extends ViewCommand<PersonalDataView> {
        public NavigateBackCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(PersonalDataView view) {
            view.navigateBack();
        }
    }

    /**
     * Holds the document-type list and the selected index. The index is passed through unchanged,
     * with no range check here.
     */
    public class ShowDocumentTypeCommand extends ViewCommand<PersonalDataView> {
        public final ArrayList data;
        public final int checkedItem;

        public ShowDocumentTypeCommand(ArrayList data, int checkedItem) {
            // The tag and one-shot strategy are fixed in this constructor, unlike the commands
            // that take them as constructor arguments.
            super("showDocumentType", OneExecutionStateStrategy.class);
            this.data = data;
            this.checkedItem = checkedItem;
        }

        public void apply(PersonalDataView view) {
            view.showDocumentType(this.data, this.checkedItem);
        }
    }

}
