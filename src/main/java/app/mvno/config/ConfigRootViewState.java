/*
 * Moxy view state placed between the presenter and the real views. Each method wraps its call in a
 * ViewCommand, passes it to viewCommands.beforeApply so its strategy can record it, forwards it to
 * every attached view, then calls afterApply. If no view is attached, the method returns after
 * recording, so the queued command runs when a view attaches. The commands store their arguments
 * as fields so that apply can repeat the call later. AddToEndSingle commands stay queued for
 * replay; OneExecution ones leave the queue once they have run.
 */
package app.mvno.config;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ConfigRootViewState extends MvpViewState<ConfigRootView> implements ConfigRootView {

    @Override
    public final void launchRegions(Address arg0) {
        LaunchRegionsCommand command = new LaunchRegionsCommand(arg0);
        // beforeApply comes first so the command is queued even when the early return below skips
        // delivery.
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.launchRegions(arg0);
        }
        // Called only after every view ran the command. The one-execution strategy removes it here
        // so it is not replayed.
        viewCommands.afterApply(command);

    }

    @Override
    public final void showSimCardRequiredField(String arg0, String arg1) {
        ShowSimCardRequiredFieldCommand command = new ShowSimCardRequiredFieldCommand(arg0, arg1);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.showSimCardRequiredField(arg0, arg1);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // The tag and strategy are passed in from here. Commands that carry data fix theirs in
        // their own constructors.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(SimCardConfigModel arg0) {
        // Under AddToEndSingle, this command replaces an earlier queued showData, so a re-attached
        // view receives only the latest model.
        ShowDataCommand command = new ShowDataCommand(arg0);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.showData(arg0);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorState() {
        ShowErrorStateCommand command = new ShowErrorStateCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.showErrorState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorMessage(Message arg0) {
        // Queued as one-execution, so a view that attaches later still gets a pending message
        // once, and it is not shown again afterwards.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(arg0);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.showErrorMessage(arg0);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchSimAdd() {
        LaunchSimAddCommand command = new LaunchSimAddCommand("launchSimAdd", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.launchSimAdd();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public final void launchSimEdit(String arg0) {
        LaunchSimEditCommand command = new LaunchSimEditCommand(arg0);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.launchSimEdit(arg0);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public final void launchOrganizations() {
        LaunchOrganizationsCommand command = new LaunchOrganizationsCommand("launchOrganizations", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (ConfigRootView view : views) {
            view.launchOrganizations();
        }
        viewCommands.afterApply(command);

    }

    /**
     * Keeps the model reference so that replay passes the same object to a re-attached view.
     */
    public final class ShowDataCommand extends ViewCommand<ConfigRootView> {

        public final SimCardConfigModel value;

        public ShowDataCommand(SimCardConfigModel value) {
            super("showData", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.showData(this.value);
        }
    }

    /**
     * Carries no data. Replaying it only calls showLoading again.
     */
    public final class ShowLoadingCommand extends ViewCommand<ConfigRootView> {

        public ShowLoadingCommand(String arg0, Class<? extends StateStrategy> arg1) {
            super(arg0, arg1);
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowErrorStateCommand extends ViewCommand<ConfigRootView> {

        public ShowErrorStateCommand(String arg0, Class<? extends StateStrategy> arg1) {
            super(arg0, arg1);
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.showErrorState();
        }
    }

    /**
     * Fixes the one-execution strategy in its constructor, so each error message is delivered at
     * most once.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<ConfigRootView> {

        public final Message value;

        public ShowErrorMessageCommand(Message value) {
            super("showError", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.showErrorMessage(this.value);
        }
    }

    public final class LaunchSimAddCommand extends ViewCommand<ConfigRootView> {

        public LaunchSimAddCommand(String arg0, Class<? extends StateStrategy> arg1) {
            super(arg0, arg1);
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.launchSimAdd();
        }
    }

    /**
     * The address is stored so a pending navigation made while no view was attached can still run
     * on attach.
     */
    public final class LaunchRegionsCommand extends ViewCommand<ConfigRootView> {

        public final Address address;

        public LaunchRegionsCommand(Address address) {
            super("launchRegions", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.launchRegions(this.address);
        }
    }

    public final class LaunchOrganizationsCommand extends ViewCommand<ConfigRootView> {

        public LaunchOrganizationsCommand(String arg0, Class<? extends StateStrategy> arg1) {
            super(arg0, arg1);
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.launchOrganizations();
        }
    }

    /**
     * Stores both the message and the card id so that a delayed delivery still points the view at
     * the right card.
     */
    public final class ShowSimCardRequiredFieldCommand extends ViewCommand<ConfigRootView> {

        public final String message;
        public final String simCardId;

        public ShowSimCardRequiredFieldCommand(String message, String simCardId) {
            super("showSimCardRequiredField", OneExecutionStateStrategy.class);
            this.message = message;
            this.simCardId = simCardId;
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.showSimCardRequiredField(this.message, this.simCardId);
        }
    }

    /**
     * The id is the SIM card to edit, passed as given to launchSimEdit.
     */
    public final class LaunchSimEditCommand extends ViewCommand<ConfigRootView> {

        public final String id;

        public LaunchSimEditCommand(String id) {
            super("launchSimEdit", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(ConfigRootView mvpView) {
            mvpView.launchSimEdit(id);
        }
    }
}
