/*
 * Records each TemplatesView call as a Moxy command, forwards it to every attached view and keeps
 * it queued so views attaching later can reach the same state. Loading, hide-loading, error and
 * item commands use the add-to-end-single strategy. Messages use the one-time strategy and are not
 * replayed once delivered. When no view is attached, each method returns right after beforeApply
 * and skips afterApply.
 */
package app.templates;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class TemplatesViewState extends MvpViewState<TemplatesView> implements TemplatesView {

    @Override
    public void showLoading() {
        TemplatesViewState.TemplatesShowLoadingCommand command = new TemplatesViewState.TemplatesShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves the queued command in place for the next view that
        // attaches.
        if (hasNotView()) return;

        for (TemplatesView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }
    public final class TemplatesShowLoadingCommand extends ViewCommand {

        public TemplatesShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplatesView) mvpView).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        TemplatesViewState.TemplatesHideLoadingCommand command = new TemplatesViewState.TemplatesHideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TemplatesView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }
    public final class TemplatesHideLoadingCommand extends ViewCommand {

        public TemplatesHideLoadingCommand() {
            // Under showLoading's tag: only the later of the two is replayed.
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplatesView) mvpView).hideLoading();
        }
    }

    @Override
    public void showError() {
        TemplatesViewState.TemplatesShowErrorCommand command = new TemplatesViewState.TemplatesShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TemplatesView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }
    public final class TemplatesShowErrorCommand extends ViewCommand {

        public TemplatesShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplatesView) mvpView).showError();
        }
    }

    @Override
    public void showItems(List<? extends GenericValueItem<Object>> data) {
        // The cast requires data to be an ArrayList or null. Any other List throws
        // ClassCastException here, before anything is queued or shown.
        TemplatesViewState.TemplatesShowItemsCommand command = new TemplatesViewState.TemplatesShowItemsCommand((ArrayList<GenericValueItem<Object>>) data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TemplatesView view : views) {
            // Live views get data itself, and replays get the same list object through the
            // command, since the cast does not copy it. Changes made to the list afterwards
            // therefore show up in a replay.
            view.showItems(data);
        }

        viewCommands.afterApply(command);
    }
    public final class TemplatesShowItemsCommand extends ViewCommand {

        public final ArrayList<GenericValueItem<Object>> items;

        public TemplatesShowItemsCommand(ArrayList<GenericValueItem<Object>> items) {
            // Items use the "showData" tag with the add-to-end-single strategy, so a replay shows
            // the most recent list.
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplatesView) mvpView).showItems(items);
        }
    }

    @Override
    public void showMessage(String message) {
        TemplatesViewState.TemplatesShowMessageCommand command = new TemplatesViewState.TemplatesShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TemplatesView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }
    public final class TemplatesShowMessageCommand extends ViewCommand {

        public final String message;

        public TemplatesShowMessageCommand(String message) {
            // Tagged "showError" yet one-time: the message reaches the views once, and afterApply
            // then removes it from the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplatesView) mvpView).showMessage(message);
        }
    }
}
