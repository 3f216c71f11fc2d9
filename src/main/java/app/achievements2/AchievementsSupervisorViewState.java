/*
 * Queues the achievements supervisor's view calls through Moxy, so that a view attached later or
 * re-attached gets the latest state replayed. Each public method wraps its arguments in a command
 * and hands it to the command queue's beforeApply. It then calls the same method on every attached
 * view and finally calls afterApply. Loading, data and error-bundle commands use add-to-end-single
 * and stay queued, newest per type. The plain error message uses one-execution and is dropped once
 * delivered.
 */
package app.achievements2;

import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AchievementsSupervisorViewState extends MvpViewState<AchievementsSupervisorView> implements AchievementsSupervisorView {

    /**
     * Carries no data; the caller picks tag and strategy, and showLoading passes showLoading with
     * add-to-end-single.
     */
    public class ShowLoadingCommand extends ViewCommand<AchievementsSupervisorView> {
        public ShowLoadingCommand(String str, Class<? extends moxy.viewstate.strategy.StateStrategy> cls) {
            super(str, cls);
        }

        public void apply(AchievementsSupervisorView achievementsSupervisorView) {
            achievementsSupervisorView.showLoading();
        }
    }

    public class ShowDataCommand extends ViewCommand<AchievementsSupervisorView> {
        public final AchievementsSupervisorModel model;

        public ShowDataCommand(AchievementsSupervisorModel achievementsSupervisorModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = achievementsSupervisorModel;
        }

        public void apply(AchievementsSupervisorView achievementsSupervisorView) {
            achievementsSupervisorView.showModel(this.model);
        }
    }

    /**
     * Shares the showError tag with ShowErrorMessageCommand but differs in type and strategy, so
     * neither replaces the other and the bundle stays queued for a recreated view.
     */
    public class ShowErrorBundleCommand extends ViewCommand<AchievementsSupervisorView> {
        public final Z6_2 errorBundle;

        public ShowErrorBundleCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        public void apply(AchievementsSupervisorView achievementsSupervisorView) {
            achievementsSupervisorView.showError(this.errorBundle);
        }
    }

    /**
     * Delivered through showMessage rather than showError; as a one-execution command, afterApply
     * removes it, so a re-attached view does not see the message again.
     */
    public class ShowErrorMessageCommand extends ViewCommand<AchievementsSupervisorView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        public void apply(AchievementsSupervisorView achievementsSupervisorView) {
            achievementsSupervisorView.showMessage(this.message);
        }
    }

    public AchievementsSupervisorViewState() {
    }

    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) return;
        for (AchievementsSupervisorView achievementsSupervisorView : this.views) {
            achievementsSupervisorView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    public void showMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        // Returning here skips afterApply, which for this one-execution command would otherwise
        // remove it before any view saw it; it stays queued and is delivered when a view attaches.
        if (hasNotView()) return;

        for (AchievementsSupervisorView achievementsSupervisorView : this.views) {
            achievementsSupervisorView.showMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    public void showError(Z6_2 errorBundle) {
        ShowErrorBundleCommand showErrorBundleCommand = new ShowErrorBundleCommand(errorBundle);
        this.viewCommands.beforeApply(showErrorBundleCommand);
        if (hasNotView()) return;

        for (AchievementsSupervisorView achievementsSupervisorView : this.views) {
            achievementsSupervisorView.showError(errorBundle);
        }
        this.viewCommands.afterApply(showErrorBundleCommand);
    }

    /**
     * The view receives showModel although the command's tag is showData; only the newest model is
     * kept in the queue.
     */
    public void showModel(AchievementsSupervisorModel achievementsSupervisorModel) {
        ShowDataCommand showDataCommand = new ShowDataCommand(achievementsSupervisorModel);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) return;

        for (AchievementsSupervisorView achievementsSupervisorView : this.views) {
            achievementsSupervisorView.showModel(achievementsSupervisorModel);
        }
        this.viewCommands.afterApply(showDataCommand);
    }
}
