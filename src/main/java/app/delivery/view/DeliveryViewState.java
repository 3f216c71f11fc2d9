/*
 * A Moxy view state that stands between a presenter and its DeliveryView instances. Each show
 * method wraps its arguments in a ViewCommand, hands the command to the queue, and forwards the
 * call to every attached view. The queue's strategy decides what is replayed to a view that
 * attaches later. AddToEndSingleStrategy commands keep only the latest of their type, while
 * OneExecutionStateStrategy commands leave the queue once delivered.
 */
package app.delivery.view;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.Message;
import com.google.android.gms.internal.measurement.Z6_2;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DeliveryViewState extends MvpViewState<DeliveryView> implements DeliveryView {

    public final class ShowRenmeRelCommand extends ViewCommand<DeliveryView> {
        public final String resultKey;

        public ShowRenmeRelCommand(String str) {
            // Delivered once; apply calls showToast on the view with resultKey.
            super("showRenmeRel", OneExecutionStateStrategy.class);
            this.resultKey = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showToast(this.resultKey);
        }
    }

    public final class LaunchSearchCommand extends ViewCommand<DeliveryView> {
        public final Bundle args;

        public LaunchSearchCommand(Bundle bundle) {
            // Delivered once; if no view is attached, the bundle waits in the queue until one
            // attaches.
            super("launchSearch", OneExecutionStateStrategy.class);
            this.args = bundle;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showArguments(this.args);
        }
    }

    public final class ShowOperatorsConnectCommand extends ViewCommand<DeliveryView> {
        public final ArrayList items;

        public ShowOperatorsConnectCommand(ArrayList items) {
            // Delivered once; apply calls showDevices with the same list object.
            super("showOperatorsConnect", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showDevices(this.items);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<DeliveryView> {
        /**
         * The caller supplies the tag and strategy; showContent passes "showLoading" with
         * AddToEndSingleStrategy, and apply calls showContent on the view.
         */
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showContent();
        }
    }

    public final class ShowDataCommand extends ViewCommand<DeliveryView> {
        public final DeliveryDevicesModel data;

        public ShowDataCommand(DeliveryDevicesModel deliveryDevicesModel) {
            // Only the newest model stays queued, so a view that attaches again is shown the last
            // model, not every earlier one.
            super("showData", AddToEndSingleStrategy.class);
            this.data = deliveryDevicesModel;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showModel(this.data);
        }
    }

    public final class ShowMessageCommand extends ViewCommand<DeliveryView> {
        public final Message message;

        public ShowMessageCommand(Message message) {
            // The message is replayed at most once; after it reaches a view it leaves the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showMessage(this.message);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<DeliveryView> {
        public final Z6_2 error;

        public ShowErrorCommand(Z6_2 errorBundle) {
            // Kept queued, so a view that attaches again gets the latest value through
            // showSellerInfo.
            super("showError", AddToEndSingleStrategy.class);
            this.error = errorBundle;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(DeliveryView deliveryView) {
            deliveryView.showSellerInfo(this.error);
        }
    }

    @Override
    public final void showArguments(Bundle bundle) {
        LaunchSearchCommand launchSearchCommand = new LaunchSearchCommand(bundle);
        // beforeApply runs before the views are checked, so the command is queued even with no
        // view attached, and a view attaching later receives it.
        this.viewCommands.beforeApply(launchSearchCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showArguments(bundle);
            }
            // afterApply runs only when views got the call; for this one-execution command it
            // removes the command from the queue, so it is not shown twice.
            this.viewCommands.afterApply(launchSearchCommand);
        }
    }

    @Override
    public final void showContent() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showContent();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public final void showDevices(ArrayList arrayList) {
        ShowOperatorsConnectCommand showOperatorsConnectCommand = new ShowOperatorsConnectCommand(arrayList);
        this.viewCommands.beforeApply(showOperatorsConnectCommand);
        // hasNotView is true when no view is attached; the loop is then skipped and the command
        // only waits in the queue.
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showDevices(arrayList);
            }
            this.viewCommands.afterApply(showOperatorsConnectCommand);
        }
    }

    @Override
    public final void showMessage(Message message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showMessage(message);
            }
            this.viewCommands.afterApply(showMessageCommand);
        }
    }

    @Override
    public final void showModel(DeliveryDevicesModel deliveryDevicesModel) {
        ShowDataCommand showDataCommand = new ShowDataCommand(deliveryDevicesModel);
        this.viewCommands.beforeApply(showDataCommand);
        // Every attached view gets the same model object.
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showModel(deliveryDevicesModel);
            }
            this.viewCommands.afterApply(showDataCommand);
        }
    }

    @Override
    public final void showSellerInfo(Z6_2 errorBundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showSellerInfo(errorBundle);
            }
            // For this AddToEndSingleStrategy command, afterApply leaves it queued, so it stays
            // available for replay.
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showToast(String str) {
        ShowRenmeRelCommand showRenmeRelCommand = new ShowRenmeRelCommand(str);
        this.viewCommands.beforeApply(showRenmeRelCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((DeliveryView) it.next()).showToast(str);
            }
            // A toast sent with no view attached is kept and shown once, when the next view
            // attaches.
            this.viewCommands.afterApply(showRenmeRelCommand);
        }
    }
}
