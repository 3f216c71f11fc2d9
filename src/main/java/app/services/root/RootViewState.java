/*
 * Moxy view state for RootView. Each call follows the same pattern: build a command holding the
 * arguments and pass it to beforeApply. If no view is attached, return early so the command waits
 * in the queue; otherwise forward the call to every attached view and finish with afterApply. Only
 * ShowDataCommand uses AddToEndSingleStrategy, and the four others are one-shot, so Moxy removes
 * them once applied.
 */
package app.services.root;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.services.ServicesViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RootViewState extends MvpViewState<RootView> implements RootView {
    @Override
    public final void showData(ServicesViewModel model) {
        RootViewState.ShowDataCommand command = new RootViewState.ShowDataCommand(model);
        this.viewCommands.beforeApply((ViewCommand)command);
        // With no view attached, the command stays queued, and a later attach replays it through
        // apply(), only once for one-shot commands.
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                RootView view = (RootView)viewIterator.next();
                view.showData(model);
            }

            // For showData this leaves the command queued, so a reattached view is shown the
            // latest model again.
            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showRenmeRel(String resultKey) {
        // Carries only the result key. Being one-shot, it is not repeated when the view attaches
        // again after delivery.
        RootViewState.ShowRenmeRelCommand command = new RootViewState.ShowRenmeRelCommand(resultKey);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                RootView view = (RootView)viewIterator.next();
                view.showRenmeRel(resultKey);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void startForResult(FragmentScreen screen) {
        // The one-shot strategy drops this command once it is delivered, so reattaching does not
        // start the screen twice. While no view is attached, it is held until one attaches.
        RootViewState.StartForResultCommand command = new RootViewState.StartForResultCommand(screen);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                RootView view = (RootView)viewIterator.next();
                view.startForResult(screen);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showError(Message message) {
        RootViewState.ShowErrorCommand command = new RootViewState.ShowErrorCommand(message);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                RootView view = (RootView)viewIterator.next();
                view.showError(message);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    @Override
    public final void showOrderProcessTypes(String resultKey, ArrayList items) {
        // Both arguments go into one command, so a delayed delivery keeps the key and items
        // together.
        RootViewState.ShowOrderProcessTypesCommand command = new RootViewState.ShowOrderProcessTypesCommand(resultKey, items);
        this.viewCommands.beforeApply((ViewCommand)command);
        if(this.hasNotView()) {
            return;
        } else {
            Iterator viewIterator = this.views.iterator();

            while(viewIterator.hasNext()) {
                RootView view = (RootView)viewIterator.next();
                // items is passed by reference to the views and to the command, so changes to that
                // list after this call show in a delayed delivery.
                view.showOrderProcessTypes(resultKey, items);
            }

            this.viewCommands.afterApply((ViewCommand)command);
        }
    }

    public final class ShowDataCommand extends ViewCommand<RootView> {
        public final ServicesViewModel model;

        @Override
        public void apply(RootView mvpView) {
            mvpView.showData(this.model);
        }

        public ShowDataCommand(ServicesViewModel model) {
            // AddToEndSingleStrategy removes the older queued ShowDataCommand before adding this
            // one, so at most one model waits for replay.
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }
    }

    public final class ShowErrorCommand extends ViewCommand<RootView> {
        public final Message message;

        @Override
        public void apply(RootView mvpView) {
            mvpView.showError(this.message);
        }

        public ShowErrorCommand(Message message) {
            // One-shot: an error queued while detached is shown once on attach, then removed.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    public final class StartForResultCommand extends ViewCommand<RootView> {
        public final FragmentScreen screen;

        @Override
        public void apply(RootView mvpView) {
            mvpView.startForResult(this.screen);
        }

        public StartForResultCommand(FragmentScreen screen) {
            super("startForResult", OneExecutionStateStrategy.class);
            this.screen = screen;
        }
    }

    public final class ShowOrderProcessTypesCommand extends ViewCommand<RootView> {
        public final String resultKey;
        /**
         * Raw ArrayList kept as given, not copied.
         */
        public final ArrayList items;

        @Override
        public void apply(RootView mvpView) {
            mvpView.showOrderProcessTypes(this.resultKey, this.items);
        }

        public ShowOrderProcessTypesCommand(String resultKey, ArrayList items) {
            super("showOrderProcessTypes", OneExecutionStateStrategy.class);
            this.resultKey = resultKey;
            this.items = items;
        }
    }

    public final class ShowRenmeRelCommand extends ViewCommand<RootView> {
        public final String resultKey;

        @Override
        public void apply(RootView mvpView) {
            mvpView.showRenmeRel(this.resultKey);
        }

        public ShowRenmeRelCommand(String resultKey) {
            // The tag string is the method name, as for every command in this class.
            super("showRenmeRel", OneExecutionStateStrategy.class);
            this.resultKey = resultKey;
        }
    }
}
