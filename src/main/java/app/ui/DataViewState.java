/*
 * Moxy view state for NewApplicationView that records each call as a command and replays it to
 * views. Each method passes its command to viewCommands.beforeApply. If views are attached, it
 * then calls them directly and reports afterApply. With no view, afterApply is skipped and the
 * command waits for a later attach according to its strategy. showData keeps only the latest data,
 * while finish and showDialog run once.
 */
package app.ui;

import app.dialog.AlertDialogFragment;
import state.TabStates;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DataViewState extends MvpViewState<NewApplicationView> implements NewApplicationView {
    @Override
    public final void showData(TabStates data) {
        ShowDataCommand showDataCommand = new ShowDataCommand(data);
        viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (NewApplicationView mvpView : views) {
            mvpView.showData(data);
        }
        viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void finish() {
        FinishCommand finishCommand = new FinishCommand("finish", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(finishCommand);
        if (hasNotView()) {
            return;
        }
        for (NewApplicationView mvpView : views) {
            mvpView.finish();
        }
        viewCommands.afterApply(finishCommand);
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        ShowDialogCommand dialogCommand = new ShowDialogCommand(builder);
        viewCommands.beforeApply(dialogCommand);
        if (hasNotView()) {
            return;
        }
        for (NewApplicationView mvpView : views) {
            mvpView.showDialog(builder);
        }
        viewCommands.afterApply(dialogCommand);
    }

    /**
     * Holds the builder until a view attaches and the command is applied.
     */
    public final class ShowDialogCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((NewApplicationView) mvpView).showDialog(dialogBuilder);
        }

        public final AlertDialogFragment.Builder dialogBuilder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialogBuilder = builder;
        }
    }

    /**
     * Under AddToEndSingleStrategy a newer showData command replaces an older one, so a returning
     * view sees only the last data.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final TabStates data;

        public ShowDataCommand(TabStates data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NewApplicationView) mvpView).showData(data);
        }
    }

    /**
     * Tag and strategy come from the caller; finish passes "finish" and OneExecutionStateStrategy.
     */
    public final class FinishCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((NewApplicationView) mvpView).finish();
        }

        public FinishCommand(String tag, Class cls) {
            super(tag, cls);
        }
    }
}
