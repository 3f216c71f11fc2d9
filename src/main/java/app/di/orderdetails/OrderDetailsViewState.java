/*
 * Moxy view state for the equipment order details screen. Every view call is wrapped in a
 * ViewCommand and registered with beforeApply. If no view is attached, the method returns at that
 * point and the queued command is replayed when a view attaches. Otherwise the call is forwarded
 * to every attached view, and afterApply is then called.
 */
package app.di.orderdetails;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrderDetailsViewState extends MvpViewState<EquipmentOrderDetailsView> implements EquipmentOrderDetailsView {
    
    @Override
    public final void showProgress() {
        // Uses AddToEndSingleStrategy, so only the latest progress command is kept in the queue
        // for replay.
        ViewCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        
        for (EquipmentOrderDetailsView view : this.views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgress() {
        // hideProgress is recorded as a ShowErrorCommand tagged "showError", and that command's
        // apply calls hideProgress on the view.
        ViewCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        
        for (EquipmentOrderDetailsView view : this.views) {
            view.hideProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(List<? extends GenericValueItem<Object>> list) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or this line throws
        // ClassCastException.
        ViewCommand command = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        
        for (EquipmentOrderDetailsView view : this.views) {
            view.showItems(list);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String str) {
        // Uses OneExecutionStateStrategy, so the message is delivered once and not replayed to
        // views that attach later.
        ViewCommand command = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) return;
        
        for (EquipmentOrderDetailsView view : this.views) {
            view.showError(str);
        }
        this.viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList data;

        public ShowDataCommand(ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((EquipmentOrderDetailsView) mvpView).showItems(this.data);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((EquipmentOrderDetailsView) mvpView).showProgress();
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((EquipmentOrderDetailsView) mvpView).hideProgress();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((EquipmentOrderDetailsView) mvpView).showError(this.message);
        }
    }
}
