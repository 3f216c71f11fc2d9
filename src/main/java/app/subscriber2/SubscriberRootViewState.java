/*
 * Moxy view state for SubscriberRootView: each call is queued as a command through beforeApply,
 * forwarded to every attached view, and then followed by afterApply. When no view is attached the
 * method returns after queuing, and the queued commands are replayed to the next view that
 * attaches. showLoading and showData use AddToEndSingle, so replay keeps only the newest of each,
 * while showError is one-execution and is delivered once.
 */
package app.subscriber2;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class SubscriberRootViewState extends MvpViewState<SubscriberRootView> implements SubscriberRootView {
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<SubscriberRootView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            SubscriberRootView view = greetingViewIterator.next();
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        // The list must be an ArrayList or null, otherwise the cast throws ClassCastException
        // before anything is queued. The command holds the same list instance.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator<SubscriberRootView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            SubscriberRootView view = greetingViewIterator.next();
            view.showData(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Message error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        // An error raised with no view attached stays queued, because afterApply is skipped, and
        // it is shown once to the next view that attaches.
        if (hasNotView()) {
            return;
        }

        Iterator<SubscriberRootView> greetingViewIterator = views.iterator();
        while (greetingViewIterator.hasNext()) {
            SubscriberRootView view = greetingViewIterator.next();
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command's fields keep the call's arguments, so apply() can repeat the call on a view
     * that attaches later.
     */
    public final class ShowLoadingCommand extends ViewCommand<SubscriberRootView> {

        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(SubscriberRootView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowDataCommand extends ViewCommand<SubscriberRootView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(SubscriberRootView mvpView) {
            mvpView.showData(this.data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<SubscriberRootView> {
        public final Message message;

        public ShowErrorCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscriberRootView mvpView) {
            mvpView.showError(message);
        }
    }
}
