/*
 * Records every DeliveryMethodsView call as a Moxy command and forwards it to all attached views,
 * so views that attach later can be brought up to date. Each method runs the same order: build the
 * command, let its strategy place it in the queue through beforeApply, call every attached view,
 * then afterApply. Loading, error and data commands use AddToEndSingleStrategy, so only the latest
 * of each kind is replayed. The error message and the result use OneExecutionStateStrategy and are
 * delivered once.
 */
package app.deliverymethods;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class DeliveryMethodsViewState extends MvpViewState<DeliveryMethodsView> implements DeliveryMethodsView {

    /**
     * Replays showLoading() on a view that attaches after the call was made.
     */
    public final class ShowLoadingCommand extends ViewCommand<DeliveryMethodsView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DeliveryMethodsView view) {
            view.showLoading();
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view is attached and reaches the next view that attaches.
        this.viewCommands.beforeApply(command);
        // afterApply is called only when at least one view got the call; for a one-execution
        // command this is the step that drops it from the queue, so with no view attached it stays
        // queued until one attaches.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                DeliveryMethodsView view = (DeliveryMethodsView) iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<DeliveryMethodsView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DeliveryMethodsView view) {
            view.showError();
        }
    }

    @Override
    public final void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                DeliveryMethodsView view = (DeliveryMethodsView)iterator.next();
                view.showError();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Holds the message so it can be shown once on a view that attaches later if none was attached
     * at call time.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<DeliveryMethodsView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(DeliveryMethodsView view) {
            view.showErrorMessage(this.message);
        }
    }

    @Override
    public final void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                DeliveryMethodsView view = (DeliveryMethodsView)iterator.next();
                view.showErrorMessage(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the list reference so a re-attached view can be shown the same data again.
     */
    public final class ShowDataCommand extends ViewCommand<DeliveryMethodsView> {
        public final ArrayList<Item> data;

        public ShowDataCommand(ArrayList<Item> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(DeliveryMethodsView view) {
            view.showData(this.data);
        }
    }

    @Override
    public final void showData(List<Item> data) {
        // The caller must pass an ArrayList; any other List implementation fails this cast with
        // ClassCastException before anything is queued.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                DeliveryMethodsView view = (DeliveryMethodsView)iterator.next();
                // Attached views get the same list object the command keeps, so changes made to
                // that list later also appear when the command is replayed.
                view.showData(data);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * A one-execution command, so a result picked on the screen is delivered once and not replayed
     * when a view attaches again.
     */
    public final class SetResultCommand extends ViewCommand<DeliveryMethodsView> {
        public final AccountDeliveryMethod method;

        public SetResultCommand(AccountDeliveryMethod method) {
            super("setResult", OneExecutionStateStrategy.class);
            this.method = method;
        }

        @Override
        public final void apply(DeliveryMethodsView view) {
            view.setResult(this.method);
        }
    }

    @Override
    public final void setResult(AccountDeliveryMethod method) {
        // Example: setResult(m) with no view attached queues the command; the first view to attach
        // receives m, then the command is dropped.
        SetResultCommand command = new SetResultCommand(method);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                DeliveryMethodsView view = (DeliveryMethodsView)iterator.next();
                view.setResult(method);
            }

            this.viewCommands.afterApply(command);
        }
    }
}
