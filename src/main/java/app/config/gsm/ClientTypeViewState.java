/*
 * Moxy view state that sits between the presenter and any attached ClientTypeView instances. Each
 * interface method wraps its arguments in a command, queues it through viewCommands, forwards the
 * call to every attached view and then lets the strategy settle the queue. When no view is
 * attached the command stays queued, so the queue can replay it to a view that attaches later.
 */
package app.config.gsm;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ClientTypeViewState extends MvpViewState<ClientTypeView> implements ClientTypeView {

    public final class LaunchClientTypeCommand extends ViewCommand<ClientTypeView> {
        @Override
        public void apply(ClientTypeView mvpView) {
            mvpView.launchClientType();
        }

        /**
         * Unlike the other commands, this one receives its tag and strategy from the caller.
         */
        public LaunchClientTypeCommand(String tag, Class clazz) {
            super(tag, clazz);
        }
    }

    @Override
    public void launchClientType() {
        LaunchClientTypeCommand command = new LaunchClientTypeCommand("launchClientType", OneExecutionStateStrategy.class);
        // Queue first, before the view check, so the command is not lost while no view is
        // attached.
        viewCommands.beforeApply(command);

        // With no view, return before afterApply, so the one-shot command stays queued until a
        // view attaches.
        if (hasNotView()) {
            return;
        }

        for (ClientTypeView view : views) {
            view.launchClientType();
        }
        // For the one-shot strategy this removes the command once it has been delivered, so it is
        // not replayed.
        viewCommands.afterApply(command);
    }

    public final class LaunchTariffsCommand extends ViewCommand<ClientTypeView> {
        public final String tag;
        public final OrderDevice device;

        @Override
        public void apply(ClientTypeView mvpView) {
            mvpView.launchTariffs(tag, device);
        }

        /**
         * The tag parameter is the command's payload; the queue tag is always "launchTariffs".
         */
        public LaunchTariffsCommand(String tag, OrderDevice device) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.tag = tag;
            this.device = device;
        }
    }

    @Override
    public void launchTariffs(String tag, OrderDevice device) {
        LaunchTariffsCommand command = new LaunchTariffsCommand(tag, device);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ClientTypeView view : views) {
            view.launchTariffs(tag, device);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand<ClientTypeView> {
        public final NewApplication application;

        @Override
        public void apply(ClientTypeView mvpView) {
            mvpView.showData(application);
        }

        public ShowDataCommand(NewApplication application) {
            // Add-to-end-single replaces any earlier showData command, so a reattached view gets
            // only the newest application.
            super("showData", AddToEndSingleStrategy.class);
            this.application = application;
        }
    }

    @Override
    public void showData(NewApplication application) {
        ShowDataCommand command = new ShowDataCommand(application);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ClientTypeView view : views) {
            view.showData(application);
        }
        viewCommands.afterApply(command);
    }
}
