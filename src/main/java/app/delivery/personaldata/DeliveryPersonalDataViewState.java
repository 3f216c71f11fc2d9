/*
 * Moxy view state for the delivery personal-data screen: each view method wraps its call in a
 * ViewCommand, hands it to viewCommands, forwards the call to every attached view and then reports
 * it as applied. The nested commands replay the same call on a view that attaches later, and their
 * strategy decides what survives. AddToEndSingleStrategy keeps the latest screen data, loading
 * state and error bundle. OneExecutionStateStrategy runs search launches, message dialogs and
 * closing only once.
 */
package app.delivery.personaldata;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.Message;
import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class DeliveryPersonalDataViewState extends MvpViewState<DeliveryPersonalDataView> implements DeliveryPersonalDataView {
    @Override
    public void showPersonalData(final DeliveryPersonalDataModel model) {
        final ShowDataCommand command = new ShowDataCommand(model);

        // Registering the command before the view check is what lets it reach a view that attaches
        // later, since the queue is replayed on attach.
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued and afterApply is skipped, so even
        // one-execution commands wait for the next view.
        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.showPersonalData(model);
        }

        // afterApply lets the strategy drop a one-execution command once it has run, while kept
        // commands remain for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddressSearch(final Bundle bundle) {
        // One-execution, so the search screen is not reopened when a view reattaches after this
        // has already run.
        final LaunchSearchCommand command = new LaunchSearchCommand(bundle);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.openAddressSearch(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Tag and strategy are passed in from here rather than fixed inside the command class.
        final ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(final Message message) {
        final ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.showMessageDialog(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Z6_2 errorBundle) {
        // Shares the showError tag with ShowErrorMessageCommand but is kept for replay, so a
        // recreated view shows the last error bundle again, while a message dialog appears only
        // once.
        final ShowErrorBundleCommand command = new ShowErrorBundleCommand(errorBundle);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // Closing runs once and is not replayed to a view that attaches after it has been applied.
        final FinishCommand command = new FinishCommand("finishOk", OneExecutionStateStrategy.class);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeliveryPersonalDataView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the model so that a replay passes the same object that was last sent to
     * showPersonalData.
     */
    public final class ShowDataCommand extends ViewCommand<DeliveryPersonalDataView> {

        public final DeliveryPersonalDataModel model;

        public ShowDataCommand(final DeliveryPersonalDataModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.showPersonalData(model);
        }

    }

    public final class LaunchSearchCommand extends ViewCommand<DeliveryPersonalDataView> {

        public final Bundle bundle;

        public LaunchSearchCommand(final Bundle bundle) {
            super("launchSearch", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.openAddressSearch(bundle);
        }

    }

    public final class ShowLoadingCommand extends ViewCommand<DeliveryPersonalDataView> {

        /**
         * Has no fields, so the view state must supply the tag and strategy, which showLoading
         * does with "showLoading" and AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(final String tag, final Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.showLoading();
        }

    }

    public final class ShowErrorMessageCommand extends ViewCommand<DeliveryPersonalDataView> {

        public final Message message;

        public ShowErrorMessageCommand(final Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.showMessageDialog(message);
        }

    }

    public final class ShowErrorBundleCommand extends ViewCommand<DeliveryPersonalDataView> {

        public final Z6_2 errorBundle;

        public ShowErrorBundleCommand(final Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.showError(errorBundle);
        }

    }

    public final class FinishCommand extends ViewCommand<DeliveryPersonalDataView> {

        public FinishCommand(final String tag, final Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(final DeliveryPersonalDataView view) {
            view.closeScreen();
        }

    }

}
