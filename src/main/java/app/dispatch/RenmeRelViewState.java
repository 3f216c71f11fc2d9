/*
 * Moxy view state for SimpleMvpView. Each view method wraps its call in a ViewCommand, records it
 * in the command queue, forwards the call to every attached view, and then tells the queue the
 * command was applied. Commands the strategies keep stay queued, and each command's apply()
 * replays the same call on a view that attaches later. Progress and data commands use
 * AddToEndSingleStrategy, and messages use OneExecutionStateStrategy so they are delivered once.
 */
package app.dispatch;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RenmeRelViewState extends MvpViewState<SimpleMvpView> implements SimpleMvpView {

    /**
     * Replays showProgress() on the view. showProgress() supplies its tag and strategy rather than
     * fixing them here.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            SimpleMvpView view = (SimpleMvpView) mvpView;
            view.showProgress();
        }
    }

    /**
     * Keeps the message text, so a view that attaches after showMessage() still receives the same
     * string. Its tag is fixed to showError.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(MvpView mvpView) {
            SimpleMvpView view = (SimpleMvpView) mvpView;
            view.showMessage(this.message);
        }
    }

    /**
     * Keeps the last model passed to showItems(), so a re-attached view gets the same items back.
     * AddToEndSingleStrategy keeps only the latest such command in the queue.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final PickupPointsModel data;

        public ShowDataCommand(PickupPointsModel pickupPointsModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = pickupPointsModel;
        }

        @Override
        public final void apply(MvpView mvpView) {
            SimpleMvpView view = (SimpleMvpView) mvpView;
            view.showItems(this.data);
        }
    }

    /**
     * apply() calls hideProgress() on the view. hideProgress() creates this command with the
     * showError tag and AddToEndSingleStrategy.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            SimpleMvpView view = (SimpleMvpView) mvpView;
            view.hideProgress();
        }
    }

    @Override
    public final void showProgress() {
        RenmeRelViewState.ShowLoadingCommand showLoadingCommand = new RenmeRelViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // The command is recorded before the no-view check, so it stays queued even when no view
        // is attached and reaches the next view that attaches.
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleMvpView simpleMvpView : this.views) {
            simpleMvpView.showProgress();
        }
        // afterApply lets the strategy drop or keep the command once every attached view has
        // received the call. The early return above skips it when no view is attached.
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void hideProgress() {
        RenmeRelViewState.ShowErrorCommand showErrorCommand = new RenmeRelViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleMvpView simpleMvpView : this.views) {
            simpleMvpView.hideProgress();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showMessage(String str) {
        // OneExecutionStateStrategy removes the message after it reaches the attached views, so
        // re-attaching does not show it again. With no view attached, the message waits in the
        // queue for the next view.
        RenmeRelViewState.ShowErrorMessageCommand showErrorMessageCommand = new RenmeRelViewState.ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleMvpView simpleMvpView : this.views) {
            simpleMvpView.showMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showItems(PickupPointsModel pickupPointsModel) {
        RenmeRelViewState.ShowDataCommand showDataCommand = new RenmeRelViewState.ShowDataCommand(pickupPointsModel);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleMvpView simpleMvpView : this.views) {
            simpleMvpView.showItems(pickupPointsModel);
        }
        this.viewCommands.afterApply(showDataCommand);
    }
}
