/*
 * Sits between a presenter and its PickupPointDetailsView instances using Moxy view state. Each of
 * the four view methods wraps its arguments in a command, registers it with the command queue,
 * then forwards the call to every attached view. Loading, details and error commands use
 * AddToEndSingleStrategy, so only the latest of each kind is kept for replay to a view that
 * attaches later. The close command uses OneExecutionStateStrategy, so it reaches a view once and
 * is then dropped.
 */
package app.ui.dispatch;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.internal.measurement.Z6_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Iterator;

public final class ViewStateImpl extends MvpViewState<PickupPointDetailsView> implements PickupPointDetailsView {

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // The command is queued before the attached-view check so the call is not lost when no
        // view is attached; it waits in the queue and is applied when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((PickupPointDetailsView) iterator.next()).showLoading();
        }

        // afterApply runs only when views were present. It lets the strategy act after delivery,
        // which for the one-shot command means removing it from the queue.
        viewCommands.afterApply(command);
    }

    @Override
    public final void executeOnce(Function0<Unit> callback) {

        // Unlike the other commands, this one is one-shot: once a view has run the callback, the
        // command is not replayed on reattach.
        CloseBottomSheetCommand command = new CloseBottomSheetCommand(callback);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((PickupPointDetailsView) iterator.next()).executeOnce(callback);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Z6_2 errorBundle) {

        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((PickupPointDetailsView) iterator.next()).showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showDetails(PickupPointDetailsModel model) {

        ShowDataCommand command = new ShowDataCommand(model);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((PickupPointDetailsView) iterator.next()).showDetails(model);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command's apply repeats the same call on a view that attaches after the command was
     * queued, which is how a restored view catches up.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public final void apply(MvpView mvpView) {
            ((PickupPointDetailsView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowDataCommand extends ViewCommand {
        public final PickupPointDetailsModel model;

        public ShowDataCommand(PickupPointDetailsModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PickupPointDetailsView) mvpView).showDetails(model);
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        public final Z6_2 errorBundle;

        public ShowErrorCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PickupPointDetailsView) mvpView).showError(errorBundle);
        }
    }

    public final class CloseBottomSheetCommand extends ViewCommand {
        public final Function0<Unit> callback;

        public CloseBottomSheetCommand(Function0<Unit> callback) {
            super("closeBottomSheet", OneExecutionStateStrategy.class);
            this.callback = callback;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PickupPointDetailsView) mvpView).executeOnce(callback);
        }
    }
}
