/*
 * Records the delivery-period screen's view calls so that Moxy views can have them replayed. Each
 * show method wraps its argument in a command, hands it to viewCommands.beforeApply, forwards the
 * call to every attached view, then calls afterApply. When no view is attached, the method returns
 * right after beforeApply, so the command stays queued and is applied on the next attach. Data,
 * error-bundle and progress commands use AddToEndSingleStrategy and persist for replay, while
 * message and picker commands use OneExecutionStateStrategy.
 */
package app.delivery.period;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodIntent;
import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DeliveryPeriodViewState extends MvpViewState<DeliveryPeriodView> implements DeliveryPeriodView {

    @Override
    public void showProgress() {
        // Under AddToEndSingleStrategy only the newest progress command is kept for replay, so
        // repeated calls do not stack up.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves the command queued for a later attach. Calling
        // beforeApply first is what keeps a call made while detached from being lost.
        if (hasNotView()) return;


        for (DeliveryPeriodView view : views) {
            view.showProgress();
        }


        viewCommands.afterApply(command);
    }

    @Override
    public void showState(DeliveryPeriodModel data) {
        ShowDataCommand command = new ShowDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;


        for (DeliveryPeriodView view : views) {
            view.showState(data);
        }


        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(Message message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;


        for (DeliveryPeriodView view : views) {
            view.showMessage(message);
        }


        // For this one-shot command, afterApply removes it from the queue, so a message that has
        // already been delivered is not shown again after the view reattaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Z6_2 errorBundle) {
        ShowErrorCommand command = new ShowErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;


        for (DeliveryPeriodView view : views) {
            view.showError(errorBundle);
        }


        viewCommands.afterApply(command);
    }

    @Override
    public void showPeriodPicker(PeriodIntent action) {
        // The picker request runs only once: it is queued while no view is attached and then
        // dropped after being applied, so a reattached view does not reopen the picker.
        DoActionCommand command = new DoActionCommand(action);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;


        for (DeliveryPeriodView view : views) {
            view.showPeriodPicker(action);
        }


        viewCommands.afterApply(command);
    }


    /**
     * Replays showState with the captured model. Only the latest command of this kind is kept, so
     * a reattached view gets the most recent data.
     */
    public class ShowDataCommand extends ViewCommand<DeliveryPeriodView> {
        public final DeliveryPeriodModel data;
        
        public ShowDataCommand(DeliveryPeriodModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }
        
        @Override
        public void apply(DeliveryPeriodView view) {
            view.showState(data);
        }
    }

    public class ShowErrorCommand extends ViewCommand<DeliveryPeriodView> {
        public final Z6_2 errorBundle;

        public ShowErrorCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(DeliveryPeriodView view) {
            view.showError(errorBundle);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<DeliveryPeriodView> {
        public final Message message;

        public ShowErrorMessageCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DeliveryPeriodView view) {
            view.showMessage(message);
        }
    }

    public class DoActionCommand extends ViewCommand<DeliveryPeriodView> {
        public final PeriodIntent action;

        public DoActionCommand(PeriodIntent action) {
            super("doAction", OneExecutionStateStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(DeliveryPeriodView view) {
            view.showPeriodPicker(action);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DeliveryPeriodView> {

        /**
         * Unlike the other commands, this one takes its tag and strategy from the caller;
         * showProgress passes "showLoading" with AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(DeliveryPeriodView view) {
            view.showProgress();
        }
    }
}
