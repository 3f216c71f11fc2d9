/*
 * Moxy view state for SubscriberSearchView. It records each view call as a ViewCommand before
 * forwarding the call to every attached view, so views that attach later receive the queued
 * commands. Loading, error and data states use AddToEndSingleStrategy and persist as the latest
 * state. Messages, message dialogs and search launches use OneExecutionStateStrategy and are
 * delivered once. Every method runs beforeApply, returns early when no view is attached, calls
 * each view, then runs afterApply.
 */
package app.subscriber;

import app.ui.item.GenericValueItem;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SubscriberViewState extends MvpViewState<SubscriberSearchView> implements SubscriberSearchView {

    /**
     * Tag and strategy are supplied by showLoading, which passes "showLoading" with
     * AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<SubscriberSearchView> {
        public ShowLoadingCommand(String tag, Class cls) {
            super(tag, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.showLoading();
        }
    }

    /**
     * showError passes "showError" with AddToEndSingleStrategy, so the error screen persists
     * across reattach. The same tag is also used by both one-shot message commands.
     */
    public final class ShowErrorCommand extends ViewCommand<SubscriberSearchView> {
        public ShowErrorCommand(String tag, Class cls) {
            super(tag, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.showError();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<SubscriberSearchView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.showMessage(this.message);
        }
    }

    /**
     * Shares the "showError" tag with ShowErrorMessageCommand, but shows a dialog built from a
     * Message rather than a plain string.
     */
    public final class ShowMessageCommand extends ViewCommand<SubscriberSearchView> {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.showMessageDialog(this.message);
        }
    }

    /**
     * This command is one-shot, so reattaching a view does not reopen the search with the same
     * Bundle.
     */
    public final class LaunchSearchCommand extends ViewCommand<SubscriberSearchView> {
        public final Bundle args;

        public LaunchSearchCommand(Bundle bundle) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.args = bundle;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.openSearch(this.args);
        }
    }

    public final class ShowDataCommand extends ViewCommand<SubscriberSearchView> {
        /**
         * Declared as ArrayList because showData casts its list argument. The command keeps a
         * reference to the caller's list, so later changes to that list show up in a replay.
         */
        public final ArrayList data;

        public ShowDataCommand(ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubscriberSearchView subscriberSearchView) {
            subscriberSearchView.showData(this.data);
        }
    }

    @Override
    public final void openSearch(Bundle bundle) {
        LaunchSearchCommand launchSearchCommand = new LaunchSearchCommand(bundle);
        // The command is queued before the view check, so a search requested while no view is
        // attached runs once when a view attaches.
        this.viewCommands.beforeApply(launchSearchCommand);
        // Returning skips afterApply, which is why the one-shot command stays queued until it is
        // delivered.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).openSearch(bundle);
        }
        // After delivery, afterApply lets OneExecutionStateStrategy remove the command so it does
        // not replay.
        this.viewCommands.afterApply(launchSearchCommand);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).showMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showData(List<? extends GenericValueItem<Object>> list) {
        // Precondition: the list must be an ArrayList. Any other List implementation, such as an
        // immutable singleton list, throws ClassCastException here before anything is queued.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).showData(list);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showMessageDialog(Message message) {
        // A Message dialog follows the same one-shot path as showMessage: queued while no view is
        // attached, delivered once, then dropped.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriberSearchView) it.next()).showMessageDialog(message);
        }
        this.viewCommands.afterApply(showMessageCommand);
    }
}
