package app.ui.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records every call as a command so a view that attaches later gets the current screen state
 * replayed. Calls made while no view is attached are only recorded.
 */
public final class SearchViewState
    extends MvpViewState<SearchView2>
    implements SearchView2 {
  public final class ShowLoadingCommand
      extends ViewCommand<SearchView2> {
    public ShowLoadingCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(SearchView2 searchView2) {
      searchView2.showLoading();
    }
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand
        = new ShowLoadingCommand(
        "showLoading", AddToEndSingleStrategy.class);
    // Recording comes first, so the command is kept even when the return below skips delivery.
    viewCommands.beforeApply(showLoadingCommand);

    // With no view attached, the recorded command waits to be replayed on attach.
    if (hasNotView()) return;
    for (SearchView2 view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  public final class ShowErrorCommand
      extends ViewCommand<SearchView2> {
    public ShowErrorCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(SearchView2 searchView2) {
      searchView2.showError();
    }
  }

  @Override
  public final void showError() {
    ShowErrorCommand showErrorCommand
        = new ShowErrorCommand(
        "showError", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) return;
    for (SearchView2 view : views) {
      view.showError();
    }

    viewCommands.afterApply(showErrorCommand);
  }

  public final class ShowErrorMessageCommand
      extends ViewCommand<SearchView2> {
    public final String message;

    public ShowErrorMessageCommand(String message) {
      // Uses the same "showError" tag as ShowErrorCommand but a one-shot strategy, so this message
      // is applied once rather than restored on every reattach.
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public final void apply(SearchView2 searchView2) {
      searchView2.showError(this.message);
    }
  }

  @Override
  public final void showError(String message) {
    ShowErrorMessageCommand showErrorMessageCommand
        = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(showErrorMessageCommand);

    if (hasNotView()) return;
    for (SearchView2 view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorMessageCommand);
  }

  public final class ShowDataCommand
      extends ViewCommand<SearchView2> {
    public final ArrayList items;
    public final String query;

    /**
     * Keeps the caller's list by reference, so later changes to it appear when the command is
     * replayed.
     */
    public ShowDataCommand(String query, ArrayList items) {
      super("showData", AddToEndSingleStrategy.class);
      this.items = items;
      this.query = query;
    }

    @Override
    public final void apply(SearchView2 searchView2) {
      searchView2.showData(this.query, this.items);
    }
  }

  @Override
  public final void showData(String query, List items) {
    ShowDataCommand showDataCommand
        = new ShowDataCommand(query, (ArrayList) items);
    viewCommands.beforeApply(showDataCommand);

    if (hasNotView()) return;
    for (SearchView2 view : views) {
      view.showData(query, items);
    }

    viewCommands.afterApply(showDataCommand);
  }

  public final class SetResultCommand
      extends ViewCommand<SearchView2> {
    public final Serializable result;

    public SetResultCommand(Serializable result) {
      // One-shot: a result is applied to a view once and then leaves the queue.
      super("setResult", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public final void apply(SearchView2 searchView2) {
      searchView2.setResult(this.result);
    }
  }

  @Override
  public final void setResult(Serializable result) {
    SetResultCommand setResultCommand
        = new SetResultCommand(result);
    viewCommands.beforeApply(setResultCommand);

    if (hasNotView()) return;
    for (SearchView2 view : views) {
      view.setResult(result);
    }

    viewCommands.afterApply(setResultCommand);
  }
}
