/*
 * Queues and forwards ExtraServiceView calls so that a view attaching later still gets the state
 * it missed. Each public method wraps its arguments in a command, records it through
 * viewCommands.beforeApply, calls the same method on every attached view, and then calls
 * afterApply. AddToEndSingle commands keep only their latest queued copy for replay. OneExecution
 * commands leave the queue once delivered.
 */
package app.extraservice;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ExtraServiceViewState extends MvpViewState<ExtraServiceView> implements ExtraServiceView {

    /**
     * Stores the same list object the caller passed, so changing that list later changes what a
     * re-attached view is shown.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList data;

        public ShowDataCommand(ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((ExtraServiceView) mvpView).showData(this.data);
        }
    }

    /**
     * Carries no data; showError supplies the tag "showError" and AddToEndSingleStrategy.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((ExtraServiceView) mvpView).showError();
        }
    }

    /**
     * Runs under OneExecutionStateStrategy, so the message is delivered once and then dropped, and
     * a view attaching after delivery never sees it.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((ExtraServiceView) mvpView).showErrorMessage(this.message);
        }
    }

    /**
     * Carries no data; showLoading supplies the tag "showLoading" and AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((ExtraServiceView) mvpView).showLoading();
        }
    }

    /**
     * Also OneExecution, so a result delivered to attached views is not replayed after a later
     * re-attach.
     */
    public final class SetResultCommand extends ViewCommand {
        public final ExtraService model;

        public SetResultCommand(ExtraService extraService) {
            super("setResult", OneExecutionStateStrategy.class);
            this.model = extraService;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((ExtraServiceView) mvpView).setResult(this.model);
        }
    }

    @Override // app.extraservice.ExtraServiceView
    public final void showData(List<Item> list) {
        // The list must be an ArrayList, because the command stores that type; any other List
        // throws ClassCastException before anything is queued.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        // The command is recorded before the view check, so a call made with no view attached is
        // kept and replayed when a view attaches.
        this.viewCommands.beforeApply(showDataCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((ExtraServiceView) it.next()).showData(list);
            }
            // For this AddToEndSingle command, afterApply leaves it queued, so the data is shown
            // again after a re-attach.
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override // app.extraservice.ExtraServiceView
    public final void setResult(ExtraService extraService) {
        SetResultCommand setResultCommand = new SetResultCommand(extraService);
        this.viewCommands.beforeApply(setResultCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((ExtraServiceView) it.next()).setResult(extraService);
            }
            // For a OneExecution command, afterApply removes it from the queue, which is what
            // limits it to one delivery.
            this.viewCommands.afterApply(setResultCommand);
        }
    }

    @Override // app.extraservice.ExtraServiceView
    public final void showError() {
        // A newer showError replaces any queued ShowErrorCommand, so at most one of them is
        // replayed.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((ExtraServiceView) it.next()).showError();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override // app.extraservice.ExtraServiceView
    public final void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((ExtraServiceView) it.next()).showErrorMessage(str);
            }
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override // app.extraservice.ExtraServiceView
    public final void showLoading() {
        // Replacement works per command class. For example, after showLoading then showError both
        // stay queued, and a re-attached view gets loading first and then the error.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((ExtraServiceView) it.next()).showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }
}
