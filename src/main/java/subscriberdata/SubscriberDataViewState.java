/*
 * Implements SubscriberDataView as a Moxy view state. Each method wraps its arguments in a
 * command, registers it with viewCommands, delivers it to every attached view, and then calls
 * afterApply. When no view is attached, the method stops after registration, so the command waits
 * in the queue under its strategy and is applied on the next attach. AddToEndSingle commands keep
 * only the latest per tag, and one-execution commands leave the queue after delivery.
 */
package subscriberdata;

import com.evrevex.mobileagent.io.model.Item;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriberDataViewState extends MvpViewState<SubscriberDataView> implements SubscriberDataView {

    @Override
    public void showLoading() {
        ShowLoadingCommand cmd = new ShowLoadingCommand();
        viewCommands.beforeApply(cmd);

        // Returning before afterApply leaves the command queued, where it has already replaced any
        // earlier queued showLoading.
        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowLoadingCommand extends ViewCommand<SubscriberDataView> {
        public ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            // apply is the replay path: the view state calls it for each queued command when a
            // view attaches.
            mvpView.showLoading();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand cmd = new ShowErrorCommand();
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.showError();
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowErrorCommand extends ViewCommand<SubscriberDataView> {
        public ShowErrorCommand() {
            // showError carries no data, so a replay only re-enters the error state.
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showErrorMessage(final Message message) {
        // The Message is held in the command, so an error raised while no view is attached still
        // reaches the next view once.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowErrorMessageCommand extends ViewCommand<SubscriberDataView> {
        public final Message message;

        public ShowErrorMessageCommand(final Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showData(final SubscriberData model) {
        ShowDataCommand cmd = new ShowDataCommand(model);
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.showData(model);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowDataCommand extends ViewCommand<SubscriberDataView> {
        public final SubscriberData model;

        public ShowDataCommand(final SubscriberData model) {
            // Only the latest SubscriberData survives in the queue, so re-attaching shows the most
            // recent model rather than each one sent.
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            mvpView.showData(model);
        }
    }

    @Override
    public void showGenderPicker(final ArrayList<Item> genders) {
        // The genders list is held by reference. The picker appears once, either live or on the
        // next attach if no view is attached now.
        ShowGenderPickerCommand cmd = new ShowGenderPickerCommand(genders);
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.showGenderPicker(genders);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowGenderPickerCommand extends ViewCommand<SubscriberDataView> {
        public final ArrayList<Item> genders;
        public ShowGenderPickerCommand(final ArrayList<Item> genders) {
            super("showGenderPicker", OneExecutionStateStrategy.class);
            this.genders = genders;
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            mvpView.showGenderPicker(genders);
        }
    }

    @Override
    public void navigateBack() {
        // Back navigation is one-execution, so a view attached after delivery does not navigate
        // again.
        NavigateBackCommand cmd = new NavigateBackCommand();
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SubscriberDataView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(cmd);
    }

    public class NavigateBackCommand extends ViewCommand<SubscriberDataView> {
        public NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriberDataView mvpView) {
            mvpView.navigateBack();
        }
    }
}
