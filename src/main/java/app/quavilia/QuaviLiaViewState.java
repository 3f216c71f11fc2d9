/*
 * Queues and forwards view calls for a screen that lists package offers against a current package
 * code and asks for change or reset confirmation. Data and status calls are kept as latest-only
 * state, while dialogs, the chosen offer and back navigation are one-shot. As a result, a view
 * that reattaches sees the list again but not a confirmation that was already shown. Queued
 * commands reach a view through their apply() methods when it attaches.
 */
package app.quavilia;

import com.evrevex.mobileagent.io.model.PackageOffer;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Moxy view state for QuaviLiaView. Each method records a command, forwards the call to every
 * attached view, then lets the command's strategy finish. Every strategy here must match the
 * annotation on the matching interface method, or replay on reattach will differ from what the
 * interface declares.
 */
public final class QuaviLiaViewState extends MvpViewState<QuaviLiaView> implements QuaviLiaView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // The command is queued before the view check. The early return skips afterApply, so the
        // command remains pending until a view attaches.
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        // Each attached view is cast from the raw iterator and called in turn, with the arguments
        // unchanged.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        QuaviLiaViewState.ShowErrorCommand command = new QuaviLiaViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        QuaviLiaViewState.ShowErrorMessageCommand command = new QuaviLiaViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showData(String currentPackageCode, List<PackageOffer> tariffs) {
        // ShowDataCommand takes its arguments in reverse order, list first and code second, and
        // apply() swaps them back. For example, showData("A", L) stores items=L and data="A", and
        // apply() calls view.showData("A", L) as originally called.
        QuaviLiaViewState.ShowDataCommand command = new QuaviLiaViewState.ShowDataCommand(tariffs, currentPackageCode);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showData(currentPackageCode, tariffs);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showResetPackageConfirmation(String message) {
        // Reset and change confirmations are separate command classes with their own tags. A
        // pending reset dialog and a pending change dialog can therefore both be queued, and each
        // is delivered once.
        QuaviLiaViewState.ShowResetConfirmationCommand command = new QuaviLiaViewState.ShowResetConfirmationCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showResetPackageConfirmation(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setResult(PackageOffer tariff) {
        // The chosen offer is wrapped as a one-shot command. If no view is attached, it waits and
        // is delivered once on attach, not on every later reattach.
        QuaviLiaViewState.SetResultCommand command = new QuaviLiaViewState.SetResultCommand(tariff);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.setResult(tariff);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        // The tag and strategy are passed in here. The one-shot strategy means back navigation is
        // not replayed a second time.
        QuaviLiaViewState.NavigateBackCommand command = new QuaviLiaViewState.NavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.navigateBack();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showChangePackageConfirmation(String message) {
        QuaviLiaViewState.ShowChangeConfirmationCommand command = new QuaviLiaViewState.ShowChangeConfirmationCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            QuaviLiaView view = (QuaviLiaView)iterator.next();
            view.showChangePackageConfirmation(message);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * Stores the confirmation text for a single delivery. Its tag "showResetPackageConfirmation"
     * keeps it apart from the change dialog.
     */
    public class ShowResetConfirmationCommand extends ViewCommand<QuaviLiaView> {
        public final String message;

        public ShowResetConfirmationCommand(String message) {
            super("showResetPackageConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(QuaviLiaView view) {
            view.showResetPackageConfirmation(this.message);
        }
    }

    public class ShowChangeConfirmationCommand extends ViewCommand<QuaviLiaView> {
        public final String message;

        public ShowChangeConfirmationCommand(String message) {
            super("showChangePackageConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(QuaviLiaView view) {
            view.showChangePackageConfirmation(this.message);
        }
    }

    /**
     * One-shot error-text command under the tag "showError". The text reaches the view unchanged.
     */
    public class ShowErrorMessageCommand extends ViewCommand<QuaviLiaView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(QuaviLiaView view) {
            view.showErrorMessage(this.message);
        }
    }

    /**
     * data holds the current package code and items holds the offer list. AddToEndSingle keeps
     * only the newest command of this class, so an older list is dropped from the queue when a new
     * one is shown.
     */
    public class ShowDataCommand extends ViewCommand<QuaviLiaView> {
        public final String data;

        public final List<PackageOffer> items;

        public ShowDataCommand(List<PackageOffer> items, String data) {
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
            this.data = data;
        }

        public void apply(QuaviLiaView view) {
            view.showData(this.data, this.items);
        }
    }


    public class SetResultCommand extends ViewCommand<QuaviLiaView> {
        /**
         * The offer is stored by reference exactly as it was passed in.
         */
        public final PackageOffer tariff;

        public SetResultCommand(PackageOffer tariff) {
            super("setResult", OneExecutionStateStrategy.class);
            this.tariff = tariff;
        }

        public void apply(QuaviLiaView view) {
            view.setResult(this.tariff);
        }
    }

    public class NavigateBackCommand extends ViewCommand<QuaviLiaView> {
        public NavigateBackCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(QuaviLiaView view) {
            view.navigateBack();
        }
    }

    /**
     * Takes its tag and strategy from the caller. showError passes AddToEndSingle, so only the
     * latest error state replays.
     */
    public class ShowErrorCommand extends ViewCommand<QuaviLiaView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(QuaviLiaView view) {
            view.showError();
        }
    }

    /**
     * Same pattern for loading. The caller supplies AddToEndSingle, so a later loading call
     * replaces an earlier queued one.
     */
    public class ShowLoadingCommand extends ViewCommand<QuaviLiaView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(QuaviLiaView view) {
            view.showLoading();
        }
    }

}
