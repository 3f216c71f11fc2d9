/*
 * Moxy view-state proxy for SdkMainView. Each interface method wraps its arguments in a
 * ViewCommand, registers it with viewCommands, forwards the call to every attached view, and then
 * lets the queue finish the command. When no view is attached, the method returns right after
 * registration, so Moxy replays the queued command once a view attaches. AddToEndSingleStrategy
 * commands (content, items) stay queued as the latest state and replay on every reattach.
 * OneExecutionStateStrategy commands (template, messages, progress, snackbar) are removed after
 * they have been applied once.
 */
package app.sdk.main;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class MainPresenterViewState extends MvpViewState<SdkMainView> implements SdkMainView {

    @Override
    public final void showContent() {
        // The command carries the tag "showLoading", but its apply() calls showContent(), so a
        // replay re-invokes showContent().
        MainPresenterViewState.ShowLoadingCommand command = new MainPresenterViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // beforeApply must run before the early return, because it is what keeps the command for
        // views that attach later.
        viewCommands.beforeApply(command);

        // With no attached view, the command stays queued and afterApply is skipped, so even
        // one-shot commands survive until the first view attaches.
        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showContent();
        }

        // afterApply runs only after every view has received the call. Under
        // AddToEndSingleStrategy the command stays queued, so a reattached view receives it again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(List<? extends GenericValueItem<Object>> data) {
        // The incoming list is cast to ArrayList to fit ShowDataCommand. Callers must pass an
        // ArrayList, or the cast throws ClassCastException before anything is queued.
        MainPresenterViewState.ShowDataCommand command = new MainPresenterViewState.ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showItems(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void openTemplate(Long id) {
        // The command uses OneExecutionStateStrategy, so afterApply removes it and a view
        // attaching later does not open the same template id again.
        MainPresenterViewState.SetTemplateCommand command = new MainPresenterViewState.SetTemplateCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.openTemplate(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        MainPresenterViewState.CreationSuccessfulCommand command  = new MainPresenterViewState.CreationSuccessfulCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessageDialog(Message message) {
        MainPresenterViewState.ShowMessageCommand command = new MainPresenterViewState.ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showMessageDialog(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress(boolean loading) {
        // If several calls arrive while no view is attached, each is queued as its own one-shot
        // command and all replay in order, ending with the latest flag.
        MainPresenterViewState.ShowCommonLoadingCommand command = new MainPresenterViewState.ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showProgress(loading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showSnackbar(String message) {
        MainPresenterViewState.ShowErrorCommand command = new MainPresenterViewState.ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            SdkMainView view = (SdkMainView)iterator.next();
            view.showSnackbar(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued form of showMessage; it holds the text until a view receives it and is then
     * discarded.
     */
    public final class CreationSuccessfulCommand extends ViewCommand<SdkMainView> {

        public final String message;

        @Override
        public void apply(SdkMainView view) {
            view.showMessage(message);
        }

        public CreationSuccessfulCommand(String message) {
            super("creationSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    public final class SetTemplateCommand extends ViewCommand<SdkMainView> {

        public final Long templateId;

        @Override
        public void apply(SdkMainView view) {
            view.openTemplate(templateId);
        }

        public SetTemplateCommand(Long templateId) {
            super("setTemplate", OneExecutionStateStrategy.class);
            this.templateId = templateId;
        }
    }

    /**
     * Holds the list by reference, so later changes to that ArrayList are visible when the command
     * replays.
     */
    public final class ShowDataCommand extends ViewCommand<SdkMainView> {

        public final ArrayList<GenericValueItem<Object>> data;

        @Override
        public void apply(SdkMainView view) {
            view.showItems(data);
        }

        public ShowDataCommand(ArrayList<GenericValueItem<Object>> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
    }

    public final class ShowErrorCommand extends ViewCommand<SdkMainView> {

        public final String message;

        @Override
        public void apply(SdkMainView view) {
            view.showSnackbar(message);
        }

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    /**
     * Has no payload; the caller supplies the tag and strategy, which in showContent are
     * "showLoading" and AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<SdkMainView> {

        @Override
        public void apply(SdkMainView view) {
            view.showContent();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand<SdkMainView> {

        public final boolean loading;

        @Override
        public void apply(SdkMainView view) {
            view.showProgress(loading);
        }

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }
    }

    /**
     * Queued form of showMessageDialog; it keeps the Message object until a view shows the dialog
     * and is then removed as a one-shot.
     */
    public final class ShowMessageCommand extends ViewCommand<SdkMainView> {

        public final Message message;

        @Override
        public void apply(SdkMainView view) {
            view.showMessageDialog(message);
        }

        public ShowMessageCommand(Message message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }
}
