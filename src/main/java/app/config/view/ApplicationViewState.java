/*
 * Moxy view state that stands in for ApplicationView: each call becomes a command, is recorded in
 * the command queue, is forwarded to every attached view, and is then handed back to the queue so
 * its strategy can keep or drop it. When no view is attached, the command stays queued and later
 * reaches a view through its apply method.
 */
package app.config.view;

import com.evrevex.mobileagent.io.model.NewApplication;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ApplicationViewState extends MvpViewState<ApplicationView> implements ApplicationView {

    public final class ShowDataCommand extends ViewCommand {
        public final NewApplication application;

        public ShowDataCommand(NewApplication application) {
            // The "showData" tag with the add-to-end-single strategy means a newer showData call
            // replaces the one already queued, so a reattached view sees only the latest
            // application.
            super("showData", AddToEndSingleStrategy.class);
            this.application = application;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationView) mvpView).showData(this.application);
        }
    }

    @Override
    public final void showData(NewApplication application) {
        ShowDataCommand command = new ShowDataCommand(application);
        // Recorded before dispatch so the command is still queued for a view that attaches later,
        // even if no view is attached now.
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (ApplicationView view : this.views) {
                view.showData(application);
            }
            // Runs only when views were present; for the once-only connection-time command this is
            // the step that removes it from the queue.
            this.viewCommands.afterApply(command);
        }
    }

    public final class ShowConnectionTimeCommand extends ViewCommand {
        public final ArrayList data;

        public ShowConnectionTimeCommand(ArrayList arrayList) {
            // The once-only strategy keeps this command queued until it has been applied once, so
            // the data reaches one attach and is not replayed after that.
            super("showConnectionTime", OneExecutionStateStrategy.class);
            this.data = arrayList;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationView) mvpView).showConnectionTime(this.data);
        }
    }

    @Override
    public final void showConnectionTime(ArrayList arrayList) {
        ShowConnectionTimeCommand command = new ShowConnectionTimeCommand(arrayList);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (ApplicationView view : this.views) {
                view.showConnectionTime(arrayList);
            }
            this.viewCommands.afterApply(command);
        }
    }
}
