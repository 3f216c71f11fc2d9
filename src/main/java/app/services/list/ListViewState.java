/*
 * Moxy view state for ListView2. Each method wraps its arguments in a command, hands it to the
 * command queue with beforeApply, forwards the call to every attached view, then calls afterApply.
 * When no view is attached, it returns after beforeApply, so the queued command is what a view
 * attaching later receives through apply(). Each nested command stores the call's arguments and
 * replays them on apply.
 */
package app.services.list;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ListViewState extends MvpViewState<ListView2> implements ListView2 {
    @Override
    public final void showData(List<Item> data) {
        // A list that is not an ArrayList is copied into one. An ArrayList or null is kept as is,
        // so changing that same list later changes what is replayed.
        ListViewState.ShowDataCommand command = new ListViewState.ShowDataCommand(
                data == null || data instanceof ArrayList ? (ArrayList) data : new ArrayList(data));
        viewCommands.beforeApply(command);
        // With no view attached, the command stays queued and afterApply is skipped. A view that
        // attaches later gets it through apply().
        if(hasNotView()) return;

        Iterator viewIterator = views.iterator();
        while(viewIterator.hasNext()) {
            ListView2 view = (ListView2)viewIterator.next();
            // Views receive the original data while the queued command holds the ArrayList copy,
            // so for a non-ArrayList list, the object seen now and the one seen on replay are
            // different.
            view.showData(data);
        }

        // AddToEndSingleStrategy does nothing in afterApply, so the command stays queued for
        // replay.
        viewCommands.afterApply(command);
    }

    @Override
    public final void setResult12(ServiceEntity model) {
        // Like showErrorMessage, this command is one-shot, so a view that attaches late receives
        // the model once.
        ListViewState.SetResultCommand command = new ListViewState.SetResultCommand(model);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                ListView2 view = (ListView2)viewIterator.next();
                view.setResult12(model);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showLoading() {
        // Tag and strategy are passed in here, while the commands that carry data set them in
        // their own constructors.
        ListViewState.ShowLoadingCommand command = new ListViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {

            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                ListView2 view = (ListView2)viewIterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showError() {
        ListViewState.ShowErrorCommand command = new ListViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                ListView2 view = (ListView2)viewIterator.next();
                view.showError();
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showErrorMessage(String message) {
        // Under OneExecutionStateStrategy, the command is queued until applied and afterApply then
        // removes it, so the message shows once and is not replayed when a view attaches again.
        ListViewState.ShowErrorMessageCommand command = new ListViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                ListView2 view = (ListView2)viewIterator.next();
                view.showErrorMessage(message);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    public final class ShowDataCommand extends ViewCommand<ListView2> {
        /**
         * Raw ArrayList kept from showData. It can be the caller's own list, so later changes to
         * it show in a replay.
         */
        public final ArrayList data;

        @Override
        public void apply(ListView2 mvpView) {
            mvpView.showData(this.data);
        }

        public ShowDataCommand(ArrayList data) {
            // Same AddToEndSingleStrategy as showLoading, so a newer showData replaces the older
            // queued one rather than piling up.
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<ListView2> {
        @Override
        public void apply(ListView2 mvpView) {
            mvpView.showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ListView2> {
        @Override
        public void apply(ListView2 mvpView) {
            mvpView.showError();
        }

        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<ListView2> {
        public final String message;

        @Override
        public void apply(ListView2 mvpView) {
            mvpView.showErrorMessage(this.message);
        }

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    public final class SetResultCommand extends ViewCommand<ListView2> {
        public final ServiceEntity model;

        @Override
        public void apply(ListView2 mvpView) {
            mvpView.setResult12(this.model);
        }

        public SetResultCommand(ServiceEntity model) {
            super("setResult", OneExecutionStateStrategy.class);
            this.model = model;
        }
    }
}
