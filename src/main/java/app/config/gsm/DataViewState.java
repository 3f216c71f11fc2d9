/*
 * Moxy view state that sits between a presenter and its DataView instances. Each DataView call is
 * wrapped in a command, passed to the queue strategy, forwarded to every attached view, and kept
 * for replay to views that attach later. showData and showLoading use AddToEndSingleStrategy, so
 * only the newest of each stays queued. setResult and showError use OneExecutionStateStrategy, so
 * they are dropped once delivered.
 */
package app.config.gsm;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DataViewState extends MvpViewState<DataView>
  implements DataView
{
  @Override
  public final void showData(FormState paramFormState)
  {
    ShowDataCommand localShowDataCommand = new ShowDataCommand(paramFormState);
    // beforeApply must run before the hasNotView check, so the command is queued even when no view
    // is attached and is replayed when one attaches.
    viewCommands.beforeApply(localShowDataCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((DataView)localIterator.next()).showData(paramFormState);
    }
    // afterApply is skipped on the early return, so with no view the command stays queued for the
    // next attach; for one-execution commands this is the step that removes them after delivery.
    viewCommands.afterApply(localShowDataCommand);
  }

  @Override
  public final void setResult(Object paramObject)
  {
    SetResultCommand localSetResultCommand = new SetResultCommand(paramObject);
    viewCommands.beforeApply(localSetResultCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((DataView)localIterator.next()).setResult(paramObject);
    }
    viewCommands.afterApply(localSetResultCommand);
  }

  @Override
  public final void showLoading()
  {
    // Unlike the other commands, this one takes its tag and strategy from the caller.
    ShowLoadingCommand localShowLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(localShowLoadingCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((DataView)localIterator.next()).showLoading();
    }
    viewCommands.afterApply(localShowLoadingCommand);
  }

  @Override
  public final void showError(String paramString)
  {
    ShowErrorMessageCommand localShowErrorMessageCommand = new ShowErrorMessageCommand(paramString);
    viewCommands.beforeApply(localShowErrorMessageCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((DataView)localIterator.next()).showError(paramString);
    }
    viewCommands.afterApply(localShowErrorMessageCommand);
  }

  /**
   * Keeps the FormState reference so apply can deliver the same object again to a view that
   * attaches later.
   */
  public final class ShowDataCommand extends ViewCommand<DataView>
  {
    public final FormState model;

    public ShowDataCommand(FormState paramFormState)
    {
      super("showData", AddToEndSingleStrategy.class);
      model = paramFormState;
    }

    @Override
    public final void apply(DataView paramDataView)
    {
      paramDataView.showData(this.model);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<DataView>
  {
    public ShowLoadingCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(DataView paramDataView)
    {
      paramDataView.showLoading();
    }
  }

  public final class ShowErrorMessageCommand extends ViewCommand<DataView>
  {
    public final String message;

    public ShowErrorMessageCommand(String paramString)
    {
      super("showError", OneExecutionStateStrategy.class);
      message = paramString;
    }

    @Override
    public final void apply(DataView paramDataView)
    {
      paramDataView.showError(this.message);
    }
  }

  public final class SetResultCommand extends ViewCommand<DataView>
  {
    public final Object result;

    public SetResultCommand(Object paramObject)
    {
      // OneExecutionStateStrategy removes this command from the queue after it reaches a view, so
      // a result is not delivered twice across a reattach.
      super("setResult", OneExecutionStateStrategy.class);
      result = paramObject;
    }

    @Override
    public final void apply(DataView paramDataView)
    {
      paramDataView.setResult(this.result);
    }
  }
}
