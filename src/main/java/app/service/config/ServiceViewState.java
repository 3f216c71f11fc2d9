/*
 * Moxy view state for ServiceView: each call becomes a command, is queued through its strategy,
 * delivered to all attached views and finished with afterApply, so views attaching later replay
 * what is still queued. The nested commands store the call's arguments and repeat the call in
 * apply. Screen launches, dialogs, paid config and common loading are one-shot. Data, error and
 * loading use AddToEndSingleStrategy and remain queued after delivery for replay.
 */
package app.service.config;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServiceViewState extends MvpViewState<ServiceView> implements ServiceView {
    /**
     * Its tag is "launchPaidConfig" while it replays showPaidConfig. The list reference is stored
     * as given, so the view receives the list in whatever state it has at replay time.
     */
    public final class LaunchPaidConfigCommand extends ViewCommand {
        public final ArrayList items;
        public LaunchPaidConfigCommand(ArrayList list) {
            super("launchPaidConfig", OneExecutionStateStrategy.class);
            this.items = list;
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).showPaidConfig(items);
        }
    }

    public final class LaunchTariffsCommand extends ViewCommand {
        /**
         * Each launch command keeps the ServiceTypeInfo it was called with; tariffs, technology
         * and options differ only in tag and in the view method they replay.
         */
        public final ServiceTypeInfo serviceType;
        public LaunchTariffsCommand(ServiceTypeInfo serviceType) {
            super("launchTariffs", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }


        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).launchTariffs(serviceType);
        }
    }

    public final class LaunchTechnologyCommand extends ViewCommand {
        public final ServiceTypeInfo serviceType;
        public LaunchTechnologyCommand(ServiceTypeInfo serviceType) {
            super("launchTechnology", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }


        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).launchTechnology(serviceType);
        }
    }

    public final class LaunchOptionsCommand extends ViewCommand {
        public final ServiceTypeInfo serviceType;
        public LaunchOptionsCommand(ServiceTypeInfo serviceType) {
            super("launchOptions", OneExecutionStateStrategy.class);
            this.serviceType = serviceType;
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).launchOptions(serviceType);
        }
    }

    /**
     * The (flag, text) order is reversed from showCommonLoading(text, visible), and
     * showCommonLoading swaps them when building the command.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean visible;
        public final String text;
        public ShowCommonLoadingCommand(boolean flag, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = flag;
            this.text = text;
        }



        @Override
        public final void apply(MvpView view) {
            String text = this.text;
            ((ServiceView) view).showCommonLoading(text, this.visible);
        }
    }

    public final class ShowDataCommand extends ViewCommand {
        /**
         * The screen model is a PresenterFactoryImpl; with AddToEndSingleStrategy only the newest
         * queued one is replayed to an attaching view.
         */
        public final PresenterFactoryImpl model;
        public ShowDataCommand(PresenterFactoryImpl model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).showData(model);
        }
    }

    public final class ShowDialogCommand extends ViewCommand {
        /**
         * One-shot: a dialog requested while no view is attached waits in the queue, is shown by
         * the first view to attach, and is then removed.
         */
        public final AlertDialogFragment.Builder builder;
        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).showDialog(builder);
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        /**
         * Tag and strategy are supplied by showError; ShowLoadingCommand follows the same pattern
         * with showLoading.
         */
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).showError();
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }



        @Override
        public final void apply(MvpView view) {
            ((ServiceView) view).showLoading();
        }
    }

    public ServiceViewState() {
        super();
    }

    @Override
    public final void showCommonLoading(String text, boolean visible) {
        // The argument order is swapped here: showCommonLoading("Saving", true) becomes
        // ShowCommonLoadingCommand(true, "Saving").
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(visible, text);
        super.viewCommands.beforeApply(command);
        // With no attached view afterApply is not reached, so the one-shot command stays queued
        // until a view attaches.
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showCommonLoading(text, visible);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showData(PresenterFactoryImpl model) {
        ShowDataCommand command = new ShowDataCommand(model);
        // beforeApply replaces a previously queued data command before this model is delivered.
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showData(model);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        ShowDialogCommand command = new ShowDialogCommand(builder);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showDialog(builder);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showError() {
        // The error state persists after delivery, so a view that reattaches shows the error
        // again.
        ServiceViewState.ShowErrorCommand showErrorCommand = new ServiceViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        super.viewCommands.beforeApply(showErrorCommand);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showError();
            }
            super.viewCommands.afterApply(showErrorCommand);
        }

    }

    @Override
    public final void showLoading() {
        // Loading persists the same way as error and data, and is replayed to any view that
        // attaches while it is still queued.
        ServiceViewState.ShowLoadingCommand showLoadingCommand = new ServiceViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        super.viewCommands.beforeApply(showLoadingCommand);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showLoading();
            }
            super.viewCommands.afterApply(showLoadingCommand);
        }

    }

    @Override
    public final void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        // The three launch methods share one sequence: queue the command, forward the same
        // ServiceTypeInfo to every attached view, then remove the delivered command in afterApply.
        LaunchTariffsCommand command = new LaunchTariffsCommand(serviceTypeInfo);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().launchTariffs(serviceTypeInfo);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void launchOptions(ServiceTypeInfo serviceTypeInfo) {
        LaunchOptionsCommand command = new LaunchOptionsCommand(serviceTypeInfo);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().launchOptions(serviceTypeInfo);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        LaunchTechnologyCommand command = new LaunchTechnologyCommand(serviceTypeInfo);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().launchTechnology(serviceTypeInfo);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showPaidConfig(ArrayList items) {
        // The view method is showPaidConfig even though the command is named
        // LaunchPaidConfigCommand; the list passes through unchanged.
        LaunchPaidConfigCommand command = new LaunchPaidConfigCommand(items);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<ServiceView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showPaidConfig(items);
            }
            super.viewCommands.afterApply(command);
        }

    }
}
