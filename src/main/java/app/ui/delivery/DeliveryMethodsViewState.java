/*
 * Moxy view state for the delivery methods screen. Each view call becomes a ViewCommand that is
 * recorded before it reaches any view, so views attached later get it replayed. All four methods
 * follow the same order: build the command, beforeApply to queue it by its strategy, stop if no
 * view is attached, call each attached view, then afterApply. ShowLoadingCommand, ShowErrorCommand
 * and ShowDataCommand use AddToEndSingleStrategy, which keeps only the latest command of each
 * kind. ShowMessageCommand uses OneExecutionStateStrategy, so an error message is delivered once.
 */
package app.ui.delivery;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class DeliveryMethodsViewState extends MvpViewState<DeliveryMethodsView> implements DeliveryMethodsView {
    @Override
    public final void showLoading() {
        ShowLoadingCommand command = this.new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) return;
        for (DeliveryMethodsView view: this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showEmpty() {
        // showEmpty is recorded as a ShowErrorCommand, whose apply calls showEmpty on views that
        // attach later.
        ShowErrorCommand command = this.new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DeliveryMethodsView view: this.views) {
            view.showEmpty();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String str) {
        ShowMessageCommand command = this.new ShowMessageCommand(str);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DeliveryMethodsView view: this.views) {
            view.showError(str);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMethods(List<? extends GenericValueItem<Object>> list) {
        // The list is cast to ArrayList before any view is touched, so callers must pass an
        // ArrayList or a ClassCastException is thrown.
        ShowDataCommand command = this.new ShowDataCommand((ArrayList<GenericValueItem<Object>>)list);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DeliveryMethodsView view: this.views) {
            view.showMethods(list);
        }
        this.viewCommands.afterApply(command);
    }


    public final class ShowLoadingCommand extends ViewCommand<DeliveryMethodsView> {
        public ShowLoadingCommand(String str, Class<? extends StateStrategy> cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(DeliveryMethodsView deliveryMethodsView) {
            deliveryMethodsView.showLoading();
        }
    }

    public final class ShowDataCommand extends ViewCommand<DeliveryMethodsView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList<GenericValueItem<Object>> arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(DeliveryMethodsView deliveryMethodsView) {
            deliveryMethodsView.showMethods(this.data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<DeliveryMethodsView> {
        public ShowErrorCommand(String str, Class<? extends StateStrategy> cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(DeliveryMethodsView deliveryMethodsView) {
            deliveryMethodsView.showEmpty();
        }
    }

    public final class ShowMessageCommand extends ViewCommand<DeliveryMethodsView> {
        public final String message;

        public ShowMessageCommand(String str) {
            // afterApply removes this command once it has run, so a view that attaches later does
            // not receive the same error again.
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(DeliveryMethodsView deliveryMethodsView) {
            deliveryMethodsView.showError(this.message);
        }
    }
}
