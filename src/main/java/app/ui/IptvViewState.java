/*
 * Moxy view state for TariffOptionsView that buffers and forwards blocking-progress and message
 * commands to attached views. Each call wraps its arguments in a command, records it with
 * beforeApply, forwards it to every attached view, then calls afterApply. With no view attached it
 * returns after recording, so under OneExecutionStateStrategy the command waits and runs once on
 * the next attached view.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Message;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class IptvViewState extends MvpViewState<TariffOptionsView> implements TariffOptionsView {

    /**
     * Command replayed to a view that attaches later; the tag names it in the command queue.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public final boolean loading;

        public ShowLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((TariffOptionsView) mvpView).showBlocking(loading);
        }
    }

    /**
     * Carries one message to be shown once by a view, now or after it attaches.
     */
    public final class ShowMessageCommand extends ViewCommand {
        public final Message message;

        public ShowMessageCommand(Message message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((TariffOptionsView) mvpView).showMessage(message);
        }
    }

    @Override
    public final void showBlocking(boolean loading) {
        ShowLoadingCommand command = new ShowLoadingCommand(loading);
        // Recorded before the view check so the command is still delivered if no view is attached
        // yet.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator<TariffOptionsView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showBlocking(loading);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(Message message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator it;
        it = views.iterator();
        while (it.hasNext()) {
            TariffOptionsView tariffOptionsView = (TariffOptionsView) it.next();
            tariffOptionsView.showMessage(message);
        }
        viewCommands.afterApply(command);
    }
}
