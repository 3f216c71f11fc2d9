/*
 * Moxy view-state proxy for DocumentsView. Each interface call becomes a command object,
 * viewCommands.beforeApply records it under its strategy, the call goes to every attached view,
 * and afterApply runs last. With no view attached the method returns right after recording, so the
 * command waits in the queue and is replayed when a view attaches. Each command's apply repeats
 * the same call on a given view. showLoading, showData and showError use AddToEndSingle; the other
 * methods use OneExecution.
 */
package app.documents;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class DocumentsViewState
   extends MvpViewState<DocumentsView> implements DocumentsView {

    // OneExecution

    public final class DocumentsNavigateBackCommand extends ViewCommand<DocumentsView> {
        /**
         * Tag and strategy come from the caller; navigateBack passes "navigateBack" and
         * OneExecution.
         */
        public DocumentsNavigateBackCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.navigateBack();
        }
    }

    public final class DocumentsShowErrorMessageCommand extends ViewCommand<DocumentsView> {
        public final String message;

        public DocumentsShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    public final class DocumentsShowDocumentTypePickerCommand extends ViewCommand<DocumentsView> {
        /**
         * The list and array are held by reference, so changes made to them after the call show up
         * if the command is replayed.
         */
        public final ArrayList documentTypes;
        public final boolean[] checked;

        public DocumentsShowDocumentTypePickerCommand(ArrayList documentTypes, boolean[] checked) {
            super("showDocumentTypePicker", OneExecutionStateStrategy.class);
            this.documentTypes = documentTypes;
            this.checked = checked;
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.showDocumentTypePicker(documentTypes, checked);
        }
    }

    public final class DocumentsLaunchSheetsEditCommand extends ViewCommand<DocumentsView> {
        public final String sheetsText;

        public DocumentsLaunchSheetsEditCommand(String sheetsText) {
            super("launchDocumentSheetsEdit", OneExecutionStateStrategy.class);
            this.sheetsText = sheetsText;
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.launchDocumentSheetsEdit(sheetsText);
        }
    }

    public final class DocumentsLaunchDescriptionEditCommand extends ViewCommand<DocumentsView> {
        public final String descriptionText;

        public DocumentsLaunchDescriptionEditCommand(String descriptionText) {
            super("launchDocumentDescriptionEdit", OneExecutionStateStrategy.class);
            this.descriptionText = descriptionText;
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.launchDocumentDescriptionEdit(descriptionText);
        }
    }

    // AddToEndSingle

    public final class DocumentsShowLoadingCommand extends ViewCommand<DocumentsView> {
        /**
         * showLoading supplies "showLoading" and AddToEndSingle here.
         */
        public DocumentsShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class DocumentsShowDataCommand extends ViewCommand<DocumentsView> {
        public final DocumentsViewModel data;

        public DocumentsShowDataCommand(DocumentsViewModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.showData(data);
        }
    }

    public final class DocumentsShowErrorCommand extends ViewCommand<DocumentsView> {
        /**
         * showError supplies "showError" and AddToEndSingle here.
         */
        public DocumentsShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(DocumentsView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void navigateBack() {
        // OneExecution: if no view is attached this waits in the queue, runs once on the next
        // attach and is then dropped.
        DocumentsNavigateBackCommand command = new DocumentsNavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        // Recording comes before the no-view check so that a call made while detached still
        // reaches the screen later.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which is what leaves the command queued for replay.
        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.navigateBack();
        }

        // For OneExecution, afterApply removes the command from the queue so a later reattach does
        // not run it again; AddToEndSingle commands stay.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // A message sent while detached is shown once on the next attach, then removed.
        DocumentsShowErrorMessageCommand command = new DocumentsShowErrorMessageCommand(errorMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.showErrorMessage(errorMessage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDocumentTypePicker(ArrayList documentTypes, boolean[] checked) {
        // The picker is opened once per call, with the same list and checked array on a delayed
        // replay.
        DocumentsShowDocumentTypePickerCommand command = new DocumentsShowDocumentTypePickerCommand(documentTypes, checked);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.showDocumentTypePicker(documentTypes, checked);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // A new showLoading replaces any earlier queued one, but queued showData and showError
        // commands are kept, so a reattached view gets them in queue order.
        DocumentsShowLoadingCommand command = new DocumentsShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        DocumentsShowErrorCommand command = new DocumentsShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showData(DocumentsViewModel data) {
        // Only the latest showData stays queued, so a reattached view is rebuilt from the most
        // recent model.
        DocumentsShowDataCommand command = new DocumentsShowDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.showData(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchDocumentDescriptionEdit(String descriptionText) {
        // A description edit launch requested while detached fires once on the next attach.
        DocumentsLaunchDescriptionEditCommand command = new DocumentsLaunchDescriptionEditCommand(descriptionText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.launchDocumentDescriptionEdit(descriptionText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void launchDocumentSheetsEdit(String sheetsText) {
        // Same one-shot handling as the description edit, carrying the sheets text.
        DocumentsLaunchSheetsEditCommand command = new DocumentsLaunchSheetsEditCommand(sheetsText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DocumentsView view : views){
            view.launchDocumentSheetsEdit(sheetsText);
        }

        viewCommands.afterApply(command);
    }
}
