/*
 * Records every EquipmentSearchView call as a Moxy command and forwards it to each attached view,
 * so a view that attaches later can be restored from the command queue. Each public method builds
 * one command and hands it to beforeApply so the strategy can place it in the queue. It then calls
 * the same method on every attached view and finally calls afterApply. Loading, the plain error
 * and data keep only their newest call for replay. The message error and the result are one-shot
 * and leave the queue once delivered.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentSearchViewState
    extends MvpViewState<EquipmentSearchView>
    implements EquipmentSearchView {
  /**
   * Replays showLoading on a later view; the tag and strategy come from the caller.
   */
  public final class ShowLoadingCommand
      extends ViewCommand<EquipmentSearchView> {
    public ShowLoadingCommand(String str, Class cls) {
      super(str, cls);
    }

    @Override
    public final void apply(EquipmentSearchView equipmentSearchView) {
      equipmentSearchView.showLoading();
    }
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand
        = new ShowLoadingCommand(
        "showLoading", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showLoadingCommand);

    // Returning here skips afterApply, so the queued command waits for the next attached view.
    if (hasNotView()) return;
    for (EquipmentSearchView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  public final class ShowErrorCommand
      extends ViewCommand<EquipmentSearchView> {
    public ShowErrorCommand(String str, Class cls) {
      super(str, cls);
    }

    @Override
    public final void apply(EquipmentSearchView equipmentSearchView) {
      equipmentSearchView.showError();
    }
  }

  @Override
  public final void showError() {
    ShowErrorCommand showErrorCommand
        = new ShowErrorCommand(
        "showError", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) return;
    for (EquipmentSearchView view : views) {
      view.showError();
    }

    viewCommands.afterApply(showErrorCommand);
  }

  /**
   * Carries the text for showError(String) and reuses the "showError" tag under the one-shot
   * strategy.
   */
  public final class ShowErrorMessageCommand
      extends ViewCommand<EquipmentSearchView> {
    public final String message;

    public ShowErrorMessageCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public final void apply(EquipmentSearchView equipmentSearchView) {
      equipmentSearchView.showError(this.message);
    }
  }

  @Override
  public final void showError(String message) {
    ShowErrorMessageCommand showErrorMessageCommand
        = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(showErrorMessageCommand);

    if (hasNotView()) return;
    for (EquipmentSearchView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorMessageCommand);
  }

  /**
   * Holds the query and list by reference; changes the caller makes to the list later show up on
   * replay.
   */
  public final class ShowDataCommand
      extends ViewCommand<EquipmentSearchView> {
    public final ArrayList data;
    public final String query;

    public ShowDataCommand(String query, ArrayList data) {
      super("showData", AddToEndSingleStrategy.class);
      this.data = data;
      this.query = query;
    }

    @Override
    public final void apply(EquipmentSearchView equipmentSearchView) {
      equipmentSearchView.showData(this.query, this.data);
    }
  }

  @Override
  public final void showData(String query, List data) {
    ShowDataCommand showDataCommand
        = new ShowDataCommand(query, (ArrayList) data);
    viewCommands.beforeApply(showDataCommand);

    if (hasNotView()) return;
    for (EquipmentSearchView view : views) {
      view.showData(query, data);
    }

    viewCommands.afterApply(showDataCommand);
  }

  /**
   * Keeps the result as any Serializable, so replay passes back exactly the object given to
   * setResult.
   */
  public final class SetResultCommand
      extends ViewCommand<EquipmentSearchView> {
    public final Serializable result;

    public SetResultCommand(Serializable result) {
      super("setResult", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public final void apply(EquipmentSearchView equipmentSearchView) {
      equipmentSearchView.setResult(this.result);
    }
  }

  @Override
  public final void setResult(Serializable result) {
    SetResultCommand setResultCommand
        = new SetResultCommand(result);
    // Under the one-shot strategy the command stays queued while no view is attached and is
    // removed by afterApply once delivered.
    viewCommands.beforeApply(setResultCommand);

    if (hasNotView()) return;
    for (EquipmentSearchView view : views) {
      view.setResult(result);
    }

    viewCommands.afterApply(setResultCommand);
  }
}
