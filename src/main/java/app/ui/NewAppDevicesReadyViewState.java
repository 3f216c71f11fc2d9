/*
 * Moxy view state for the ready-devices screen. Each interface method wraps its arguments in a
 * command, lets the queue's strategy record it, calls the same method on each attached view, then
 * lets the strategy finish. Data, loading and text-error commands use add-to-end-single and are
 * replayed on each attach. Dialing, URL, error-message, dialog, loading-overlay and navigation
 * commands are one-execution and survive only until delivered. With no view attached a method
 * returns after queuing, leaving the command for the next attach.
 */
package app.ui;

import app.ui.NewApplicationScreen.NewApplicationScreen2;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;

import java.util.List;

import app.credit.CreditControlParams;
import app.dialog.AlertDialogFragment;
import app.list2.ItemState;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class NewAppDevicesReadyViewState extends MvpViewState<NewAppDevicesReadyView> implements NewAppDevicesReadyView {

    @Override
    public final void dial(String phone) {
        // The phone string is passed straight through; if no view is attached, the dial waits in
        // the queue and happens once on attach.
        LaunchDialCommand command = new LaunchDialCommand(phone);
        viewCommands.beforeApply(command);
        // Skipping afterApply here keeps one-execution commands queued for delivery to the next
        // attached view.
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.dial(phone);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(ItemState model) {
        // The ItemState is held by reference; the newest one replaces the queued data command and
        // is replayed to each newly attached view.
        ShowDataCommand command = new ShowDataCommand(model);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showData(model);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Tag and strategy are passed in here rather than fixed inside the command's constructor.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchUrl(String url) {
        // One-execution keeps a reattached view from opening the same URL a second time.
        LaunchUrlCommand command = new LaunchUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.launchUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Message message) {
        // The Message is queued by reference and shown once; showErrorText is the variant whose
        // error persists.
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchMyApplications() {
        // Like loading, this command takes its tag and strategy from the call site and carries no
        // arguments.
        LaunchMyApplicationsCommand command = new LaunchMyApplicationsCommand("launchMyApplications", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.launchMyApplications();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCommonLoading(boolean loading) {
        // The flag is stored so a queued overlay toggle replays with the same true or false value.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(loading);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showCommonLoading(loading);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorText(String text) {
        // Persistent text variant; its command survives reattach, unlike the Message-based
        // showError.
        ShowErrorTextCommand command = new ShowErrorTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showErrorText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        // The builder reference is queued unchanged and passed to the view once.
        ShowDialogCommand command = new ShowDialogCommand(builder);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.showDialog(builder);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchApplicationEdit(NewApplicationScreen2 screen) {
        // Opening the edit screen is one-execution, so after delivery a reattached view does not
        // open it again.
        LaunchApplicationEditCommand command = new LaunchApplicationEditCommand(screen);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.launchApplicationEdit(screen);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchDialSelection(List<Item> items) {
        // The item list reference goes uncopied both to the views and into the queued command.
        LaunchDialSelectionCommand command = new LaunchDialSelectionCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.launchDialSelection(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchCreditControl(CreditControlParams params) {
        // Carries the params for the credit-control launch; delivered once, then dropped.
        LaunchCreditControlCommand command = new LaunchCreditControlCommand(params);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final NewAppDevicesReadyView view : this.views) {
            view.launchCreditControl(params);
        }
        viewCommands.afterApply(command);
    }

    // inner classes

    public final class ShowDataCommand extends ViewCommand {

        public final ItemState model;

        public ShowDataCommand(ItemState model) {
            // Same tag as the other screens' data commands; add-to-end-single keeps only the
            // newest of these in this queue.
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showData(this.model);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {

        public ShowLoadingCommand(String tag, Class strategy) {
            // Passes the caller's tag and strategy straight to ViewCommand; showLoading supplies
            // showLoading and add-to-end-single.
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showLoading();
        }
    }

    public final class ShowErrorTextCommand extends ViewCommand {

        public final String text;

        public ShowErrorTextCommand(String text) {
            // Registered under the tag showError but applied through showErrorText, with
            // add-to-end-single so the text is restored on reattach.
            super("showError", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showErrorText(this.text);
        }
    }

    public final class ShowErrorCommand extends ViewCommand {

        public final Message message;

        public ShowErrorCommand(Message message) {
            // One-execution: the Message is shown once and is not restored when the view is
            // recreated.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showError(this.message);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand {

        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            // One-execution even though it toggles state, so this command does not tell a
            // recreated view to restore the overlay.
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showCommonLoading(this.loading);
        }
    }

    public final class ShowDialogCommand extends ViewCommand {

        public final AlertDialogFragment.Builder builder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).showDialog(this.builder);
        }
    }

    public final class LaunchApplicationEditCommand extends ViewCommand {

        public final NewApplicationScreen2 screen;

        public LaunchApplicationEditCommand(NewApplicationScreen2 screen) {
            // The screen argument is stored as given and replayed once if no view was attached
            // when it was sent.
            super("launchApplicationEdit", OneExecutionStateStrategy.class);
            this.screen = screen;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).launchApplicationEdit(this.screen);
        }
    }

    public final class LaunchDialCommand extends ViewCommand {

        public final String phone;

        public LaunchDialCommand(String phone) {
            // The tag launchDial differs from the method name dial; apply still calls dial with
            // the stored phone.
            super("launchDial", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).dial(this.phone);
        }
    }

    public final class LaunchDialSelectionCommand extends ViewCommand {

        public final List<Item> items;

        public LaunchDialSelectionCommand(List<Item> items) {
            // The stored list is the same instance the presenter passed, so changes made to it
            // before delivery reach the view.
            super("launchDialSelection", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).launchDialSelection(this.items);
        }
    }

    public final class LaunchCreditControlCommand extends ViewCommand {

        public final CreditControlParams params;

        public LaunchCreditControlCommand(CreditControlParams params) {
            // One-execution, like every launch command in this class, so it leaves the queue once
            // delivered.
            super("launchCreditControl", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).launchCreditControl(this.params);
        }
    }

    public final class LaunchMyApplicationsCommand extends ViewCommand {

        /**
         * Carries no data; replaying it only calls launchMyApplications once.
         */
        public LaunchMyApplicationsCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).launchMyApplications();
        }
    }

    public final class LaunchUrlCommand extends ViewCommand {

        public final String url;

        public LaunchUrlCommand(String url) {
            // The URL string is replayed exactly as given, with no parsing or checks here.
            super("launchUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewAppDevicesReadyView) mvpView).launchUrl(this.url);
        }
    }
}
