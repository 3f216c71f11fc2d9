/*
 * Records every SerialsSearchView call as a Moxy command and forwards it to each attached view, so
 * a view that attaches later is brought up to date from the command queue. Each public method
 * builds a command and passes it to beforeApply to place it by strategy. It then calls the same
 * method on every attached view and ends with afterApply. Loading, the plain error and data keep
 * only their newest call. The message error and result are one-shot.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SerialsSearchViewState
    extends MvpViewState<SerialsSearchView>
    implements SerialsSearchView {
  /**
   * Replays showLoading on a view that attaches after the call; the caller supplies the tag and
   * strategy.
   */
  public final class ShowLoadingCommand
      extends ViewCommand<SerialsSearchView> {
    public ShowLoadingCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(SerialsSearchView serialsSearchView) {
      serialsSearchView.showLoading();
    }
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand
        = new ShowLoadingCommand(
        "showLoading", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showLoadingCommand);

    // With no view attached the method returns before afterApply, leaving the command queued for
    // the next attached view.
    if (hasNotView()) return;
    for (SerialsSearchView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  public final class ShowErrorCommand
      extends ViewCommand<SerialsSearchView> {
    public ShowErrorCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(SerialsSearchView serialsSearchView) {
      serialsSearchView.showError();
    }
  }

  @Override
  public final void showError() {
    ShowErrorCommand showErrorCommand
        = new ShowErrorCommand(
        "showError", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) return;
    for (SerialsSearchView view : views) {
      view.showError();
    }

    viewCommands.afterApply(showErrorCommand);
  }

  /**
   * Carries the text for showError(String); it reuses the "showError" tag but is delivered only
   * once.
   */
  public final class ShowErrorMessageCommand
      extends ViewCommand<SerialsSearchView> {
    public final String message;

    public ShowErrorMessageCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public final void apply(SerialsSearchView serialsSearchView) {
      serialsSearchView.showError(this.message);
    }
  }

  @Override
  public final void showError(String message) {
    ShowErrorMessageCommand showErrorMessageCommand
        = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(showErrorMessageCommand);

    if (hasNotView()) return;
    for (SerialsSearchView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorMessageCommand);
  }

  /**
   * Holds the query and list by reference, so replay uses the list's contents at replay time.
   */
  public final class ShowDataCommand
      extends ViewCommand<SerialsSearchView> {
    public final ArrayList data;
    public final String query;

    public ShowDataCommand(String query, ArrayList data) {
      super("showData", AddToEndSingleStrategy.class);
      this.data = data;
      this.query = query;
    }

    @Override
    public final void apply(SerialsSearchView serialsSearchView) {
      serialsSearchView.showData(this.query, this.data);
    }
  }

  @Override
  public final void showData(String query, List data) {
    // A null list or an ArrayList is stored as is, and any other List is copied into a new
    // ArrayList. For example, a two-item List that is not an ArrayList becomes a new two-item
    // ArrayList. Attached views still receive the caller's original list.
    ShowDataCommand showDataCommand
        = new ShowDataCommand(query, data == null || data instanceof ArrayList
            ? (ArrayList) data : new ArrayList(data));
    viewCommands.beforeApply(showDataCommand);

    if (hasNotView()) return;
    for (SerialsSearchView view : views) {
      view.showData(query, data);
    }

    viewCommands.afterApply(showDataCommand);
  }

  /**
   * Keeps the result as any Serializable, so replay passes back exactly the object given to
   * setResult.
   */
  public final class SetResultCommand
      extends ViewCommand<SerialsSearchView> {
    public final Serializable result;

    public SetResultCommand(Serializable result) {
      super("setResult", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public final void apply(SerialsSearchView serialsSearchView) {
      serialsSearchView.setResult(this.result);
    }
  }

  @Override
  public final void setResult(Serializable result) {
    SetResultCommand setResultCommand
        = new SetResultCommand(result);
    // Under the one-shot strategy the command stays queued while no view is attached and is
    // removed by afterApply once it has reached the views.
    viewCommands.beforeApply(setResultCommand);

    if (hasNotView()) return;
    for (SerialsSearchView view : views) {
      view.setResult(result);
    }

    viewCommands.afterApply(setResultCommand);
  }
}
