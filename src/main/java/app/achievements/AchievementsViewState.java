/*
 * Records every AchievementsView call as a Moxy ViewCommand and forwards it to the attached views,
 * so a view that attaches later gets the queued commands replayed. Each public method follows the
 * same order: build the command, let its strategy update the queue in beforeApply, return if no
 * view is attached, call each view, then run afterApply. The two showError overloads use different
 * strategies, so a Z6_2 error stays in the replayed state while a text message is shown once.
 */
package app.achievements;

import com.google.android.gms.internal.measurement.Z6_2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class AchievementsViewState extends MvpViewState<AchievementsView> implements AchievementsView {
  @Override
  public void showData(final AchievementsModel model) {
    ViewCommand<AchievementsView> command = new ShowDataCommand(model);
    viewCommands.beforeApply(command);
    // Returning here skips afterApply, so the command stays queued and runs when a view attaches.
    if (hasNotView()) return;
    for (AchievementsView view : views) {
      view.showData(model);
    }
    viewCommands.afterApply(command);
  }

  public final class ShowDataCommand extends ViewCommand<AchievementsView> {
    public final AchievementsModel model;

    public ShowDataCommand(AchievementsModel model) {
      // AddToEndSingleStrategy drops an earlier queued ShowDataCommand, so after two showData
      // calls a re-attached view sees only the second model.
      super("showData", AddToEndSingleStrategy.class);
      this.model = model;
    }

    public void apply(AchievementsView mvpView) {
      mvpView.showData(model);
    }
  }

  @Override
  public void showLoading() {
    ViewCommand<AchievementsView> command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (AchievementsView view : views) {
      view.showLoading();
    }
    viewCommands.afterApply(command);
  }

  public final class ShowLoadingCommand extends ViewCommand<AchievementsView> {
    public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
      super(tag, strategyType);
    }

    public void apply(AchievementsView mvpView) {
      mvpView.showLoading();
    }
  }

  @Override
  public void showError(final String message) {
    ViewCommand<AchievementsView> command = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (AchievementsView view : views) {
      view.showError(message);
    }
    viewCommands.afterApply(command);
  }

  public final class ShowErrorMessageCommand extends ViewCommand<AchievementsView> {
    public final String message;

    public ShowErrorMessageCommand(String message) {
      // OneExecutionStateStrategy lets afterApply remove this command once it has reached a view;
      // if none is attached it waits in the queue and is delivered exactly once later.
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(AchievementsView mvpView) {
      mvpView.showError(message);
    }
  }

  @Override
  public void showError(final Z6_2 bundle) {
    ViewCommand<AchievementsView> command = new ShowErrorCommand(bundle);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (AchievementsView view : views) {
      view.showError(bundle);
    }
    viewCommands.afterApply(command);
  }

  public final class ShowErrorCommand extends ViewCommand<AchievementsView> {
    public final Z6_2 error;

    public ShowErrorCommand(Z6_2 error) {
      super("showError", AddToEndSingleStrategy.class);
      this.error = error;
    }

    public void apply(AchievementsView mvpView) {
      mvpView.showError(error);
    }
  }
}
