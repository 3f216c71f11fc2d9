/*
 * Moxy view state for SimCardView, built from one pattern repeated for each view method. An inner
 * ViewCommand subclass captures the arguments and names the strategy. The matching method queues
 * it with beforeApply, forwards the call directly to each attached view, then calls afterApply. If
 * no view is attached, the method stops after beforeApply, and the queued command is later
 * replayed through apply. Strategies mirror SimCardView's annotations: add-to-end-single for
 * showData, showLoading and showError, one-execution for all the rest.
 */
package app.simcard;

import app.dialog.AlertDialogFragment;
import simsearch.SearchType;
import app.tariffs.TariffViewModel;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.SimCard;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class SimCardViewState extends MvpViewState<SimCardView> implements SimCardView {

    /**
     * @see SimCardView#launchSearch(SearchType, SimCard)
     */
    public final class LaunchSearchCommand extends ViewCommand<SimCardView> {
        public final SearchType type;
        public final SimCard simCard;

        public LaunchSearchCommand(SearchType type, SimCard simCard) {
            // With OneExecutionStateStrategy, the command is added in beforeApply and removed in
            // afterApply, so it stays in the queue only when no view was present to receive it.
            super("launchSearch", OneExecutionStateStrategy.class);
            this.type = type;
            this.simCard = simCard;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchSearch(type, simCard);
        }
    }

    @Override
    public final void launchSearch(SearchType type, SimCard simCard) {
        LaunchSearchCommand launchSearchCommand = new LaunchSearchCommand(type, simCard);
        viewCommands.beforeApply(launchSearchCommand);

        // Without a view, the command stays queued and apply replays it on attach; afterApply is
        // skipped, so it is not dropped.
        if (hasNotView()) return;

        // Views are called directly here rather than through apply, with the same arguments the
        // command captured.
        for (SimCardView view : views) {
            view.launchSearch(type, simCard);
        }

        // Removes this one-execution command now that every attached view has handled it, so a
        // re-attached view will not launch the search again.
        viewCommands.afterApply(launchSearchCommand);
    }

    /**
     * Opens the GSM phone serial-number editor with its current value; being one-execution, the
     * editor opens once per call, not on every re-attach.
     */
    public final class LaunchGsmPhoneSerialNumberEditCommand extends ViewCommand<SimCardView> {
        public final String value;

        public LaunchGsmPhoneSerialNumberEditCommand(String value) {
            super("launchGsmPhoneSerialNumberEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchGsmPhoneSerialNumberEdit(value);
        }
    }

    @Override
    public final void launchGsmPhoneSerialNumberEdit(String value) {
        LaunchGsmPhoneSerialNumberEditCommand launchGsmPhoneSerialNumberEditCommand = new LaunchGsmPhoneSerialNumberEditCommand(value);
        viewCommands.beforeApply(launchGsmPhoneSerialNumberEditCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.launchGsmPhoneSerialNumberEdit(value);
        }

        viewCommands.afterApply(launchGsmPhoneSerialNumberEditCommand);
    }

    /**
     * Same as the GSM serial-number command, but for the USB modem serial-number editor.
     */
    public final class LaunchUsbModemSerialNumberEditCommand extends ViewCommand<SimCardView> {
        public final String value;

        public LaunchUsbModemSerialNumberEditCommand(String value) {
            super("launchUsbModemSerialNumberEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchUsbModemSerialNumberEdit(value);
        }
    }

    @Override
    public final void launchUsbModemSerialNumberEdit(String value) {
        LaunchUsbModemSerialNumberEditCommand launchUsbModemSerialNumberEditCommand = new LaunchUsbModemSerialNumberEditCommand(value);
        viewCommands.beforeApply(launchUsbModemSerialNumberEditCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.launchUsbModemSerialNumberEdit(value);
        }

        viewCommands.afterApply(launchUsbModemSerialNumberEditCommand);
    }

    /**
     * Holds the card passed to launchTariffs; the tariff screen opens once per call.
     */
    public final class LaunchTariffsCommand extends ViewCommand<SimCardView> {
        public final SimCard card;

        public LaunchTariffsCommand(SimCard card) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.card = card;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchTariffs(card);
        }
    }

    @Override
    public final void launchTariffs(SimCard card) {
        LaunchTariffsCommand launchTariffsCommand = new LaunchTariffsCommand(card);
        viewCommands.beforeApply(launchTariffsCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.launchTariffs(card);
        }

        viewCommands.afterApply(launchTariffsCommand);
    }

    /**
     * One-execution command that opens the GSM phone model editor with the current model value.
     */
    public final class LaunchGsmPhoneModelEditCommand extends ViewCommand<SimCardView> {
        public final String value;

        public LaunchGsmPhoneModelEditCommand(String value) {
            super("launchGsmPhoneModelEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchGsmPhoneModelEdit(value);
        }
    }

    @Override
    public final void launchGsmPhoneModelEdit(String value) {
        LaunchGsmPhoneModelEditCommand launchGsmPhoneModelEditCommand = new LaunchGsmPhoneModelEditCommand(value);
        viewCommands.beforeApply(launchGsmPhoneModelEditCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.launchGsmPhoneModelEdit(value);
        }

        viewCommands.afterApply(launchGsmPhoneModelEditCommand);
    }

    /**
     * @see SimCardView#showData(TariffViewModel)
     */
    public final class ShowDataCommand extends ViewCommand<SimCardView> {
        public final TariffViewModel model;

        public ShowDataCommand(TariffViewModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showData(model);
        }
    }

    @Override
    public final void showData(TariffViewModel model) {
        // beforeApply removes any earlier ShowDataCommand from the queue before appending this
        // one.
        ShowDataCommand showDataCommand = new ShowDataCommand(model);
        viewCommands.beforeApply(showDataCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showData(model);
        }

        viewCommands.afterApply(showDataCommand);
    }

    /**
     * @see SimCardView#showDeleteConfirmation(String)
     */
    public final class ShowDeleteConfirmationCommand extends ViewCommand<SimCardView> {
        public final String message;

        public ShowDeleteConfirmationCommand(String message) {
            super("showDeleteConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showDeleteConfirmation(message);
        }
    }

    @Override
    public final void showDeleteConfirmation(String message) {
        ShowDeleteConfirmationCommand showDeleteConfirmationCommand= new ShowDeleteConfirmationCommand(message);
        viewCommands.beforeApply(showDeleteConfirmationCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showDeleteConfirmation(message);
        }

        viewCommands.afterApply(showDeleteConfirmationCommand);
    }

    /**
     * @see SimCardView#showLoading()
     */
    public final class ShowLoadingCommand extends ViewCommand<SimCardView> {
        /**
         * Unlike the commands that carry arguments, this one takes its tag and strategy from the
         * caller: here always "showLoading" with AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public final void showLoading() {
        // Loading and error commands are different classes, so queuing one does not remove the
        // other; both may replay, in the order they were issued.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    /**
     * @see SimCardView#showError()
     */
    public final class ShowErrorCommand extends ViewCommand<SimCardView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public final void showError() {
        // AddToEndSingleStrategy replaces only an earlier ShowErrorCommand, not a queued
        // ShowErrorTextCommand or ShowMessageCommand.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * @see SimCardView#showErrorText(String)
     */
    public final class ShowErrorTextCommand extends ViewCommand<SimCardView> {
        public final String text;

        public ShowErrorTextCommand(String text) {
            // The tag is "showError", the same tag string as ShowErrorCommand, but this command
            // uses OneExecutionStateStrategy and is a different class, so the two do not replace
            // each other.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showErrorText(text);
        }
    }

    @Override
    public final void showErrorText(String text) {
        ShowErrorTextCommand showErrorCommand = new ShowErrorTextCommand(text);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showErrorText(text);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * @see SimCardView#showMessage(Message)
     */
    public final class ShowMessageCommand extends ViewCommand<SimCardView> {
        public final Message message;

        public ShowMessageCommand(Message message) {
            // This command also uses the tag "showError"; under one-execution handling, each
            // message is shown once per call.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public final void showMessage(Message message) {
        ShowMessageCommand showErrorCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * One-execution command that opens the USB modem model editor with the current value.
     */
    public final class LaunchUsbModemModelEditCommand extends ViewCommand<SimCardView> {
        public final String value;

        public LaunchUsbModemModelEditCommand(String value) {
            super("launchUsbModemModelEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchUsbModemModelEdit(value);
        }
    }

    @Override
    public final void launchUsbModemModelEdit(String value) {
        LaunchUsbModemModelEditCommand launchUsbModemModelEditCommand = new LaunchUsbModemModelEditCommand(value);
        viewCommands.beforeApply(launchUsbModemModelEditCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.launchUsbModemModelEdit(value);
        }

        viewCommands.afterApply(launchUsbModemModelEditCommand);
    }

    /**
     * @see SimCardView#showDialog(AlertDialogFragment.Builder)
     */
    public final class ShowDialogCommand extends ViewCommand<SimCardView> {
        /**
         * Holds the dialog builder itself; every receiving view gets the same builder object that
         * was passed in.
         */
        public final AlertDialogFragment.Builder builder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showDialog(builder);
        }
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(builder);
        viewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showDialog(builder);
        }

        viewCommands.afterApply(showDialogCommand);
    }

    /**
     * @see SimCardView#showCommonLoading(String, boolean)
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<SimCardView> {
        /**
         * Fields are declared visible first, and the constructor takes (visible, loading), the
         * reverse of the view method's (loading, visible); apply restores the view method's order.
         */
        public final boolean visible;
        public final String loading;

        public ShowCommonLoadingCommand(boolean visible, String loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
            this.loading = loading;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.showCommonLoading(loading, visible);
        }
    }

    @Override
    public final void showCommonLoading(String loading, boolean visible) {
        // Arguments are passed in constructor order, visible before loading, so swapping them here
        // would mix up the text and the flag.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(visible, loading);
        viewCommands.beforeApply(showCommonLoadingCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.showCommonLoading(loading, visible);
        }

        viewCommands.afterApply(showCommonLoadingCommand);
    }

    /**
     * @see SimCardView#navigateBack()
     */
    public final class NavigateBackCommand extends ViewCommand<SimCardView> {
        /**
         * navigateBack has no arguments, so the caller supplies the tag and the one-execution
         * strategy; the command waits in the queue only while no view is attached.
         */
        public NavigateBackCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public final void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand("navigateBack", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (SimCardView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    /**
     * Opens the GSM phone service editor; the view method names its parameter id, and the value is
     * forwarded unchanged.
     */
    public final class LaunchGsmPhoneServiceEditCommand extends ViewCommand<SimCardView> {
        public final String value;

        public LaunchGsmPhoneServiceEditCommand(String value) {
            super("launchGsmPhoneServiceEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SimCardView mvpView) {
            mvpView.launchGsmPhoneServiceEdit(value);
        }
    }

    @Override
    public final void launchGsmPhoneServiceEdit(String value) {
        LaunchGsmPhoneServiceEditCommand launchGsmPhoneServiceEditCommand = new LaunchGsmPhoneServiceEditCommand(value);
        viewCommands.beforeApply(launchGsmPhoneServiceEditCommand);

        if (hasNotView()) return;

        // Each attached view opens the service editor with the same value.
        for (SimCardView view : views) {
            view.launchGsmPhoneServiceEdit(value);
        }

        // Clears the one-execution command so that a later attach does not reopen the editor.
        viewCommands.afterApply(launchGsmPhoneServiceEditCommand);
    }
}
