/*
 * Moxy view state for KeysView. Each interface method wraps its arguments in a command, registers
 * it with viewCommands and forwards the call to all attached views, so a reattached view can be
 * rebuilt. AddToEndSingleStrategy commands stay in the replay queue, keeping only the newest of
 * each type, while OneExecutionStateStrategy commands are removed once delivered. Each command
 * applies the same method that created it, whatever its class name or tag.
 */
package app.keys.ui;

import app.dialog.AlertDialogFragment;
import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class KeyListViewState extends MvpViewState<KeysView> implements KeysView {
    public final class ShowDataCommand extends ViewCommand<KeysView> {
        /**
         * Holds the list passed to showItems, so a replay shows that same list instance.
         */
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showItems(data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<KeysView> {
        /**
         * The tag and strategy come from the caller; hideLoading creates it with the tag
         * "showError" and AddToEndSingleStrategy.
         */
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.hideLoading();
        }
    }

    public final class ShowKeyInputCommand extends ViewCommand<KeysView> {
        public final int serviceId;
        public final String value;

        public ShowKeyInputCommand(int serviceId, String value) {
            // Created by showSnackbar, and because it is one-shot, a snackbar is not shown again
            // on reattach.
            super("showKeyInput", OneExecutionStateStrategy.class);
            this.serviceId = serviceId;
            this.value = value;
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showSnackbar(serviceId, value);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<KeysView> {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class OpenScannerCommand extends ViewCommand<KeysView> {
        /**
         * Created by showEmptyState with the tag "openScanner" and OneExecutionStateStrategy, so
         * the empty state is applied once rather than replayed.
         */
        public OpenScannerCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<KeysView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * Replays showStatus with the builder it was given; it is one-shot, so a dialog is not
     * reopened when the view reattaches.
     */
    public final class ShowDialogCommand extends ViewCommand<KeysView> {
        public final AlertDialogFragment.Builder dialog;

        public ShowDialogCommand(AlertDialogFragment.Builder dialog) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(KeysView mvpView) {
            mvpView.showStatus(dialog);
        }
    }

    @Override
    public void showSnackbar(int serviceId, String value) {
        ShowKeyInputCommand command = new ShowKeyInputCommand(serviceId, value);
        viewCommands.beforeApply(command);
        // With no attached view, this method and every method below return before afterApply, so
        // the command stays queued and is delivered when a view attaches.
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showSnackbar(serviceId, value);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // This command and the loading command are different classes, so both can sit in the
        // replay queue, and whichever was issued later decides the final loading state on replay.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<? extends GenericValueItem<Object>> data) {
        // The list is cast to ArrayList, so any other List implementation fails here with
        // ClassCastException before any view is updated.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showItems(data);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        OpenScannerCommand command = new OpenScannerCommand("openScanner", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStatus(AlertDialogFragment.Builder dialog) {
        ShowDialogCommand command = new ShowDialogCommand(dialog);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (KeysView view : views) {
            view.showStatus(dialog);
        }
        viewCommands.afterApply(command);
    }
}
