/*
 * Moxy view state for ServicesListView. Each call is wrapped in a command, queued through
 * beforeApply, forwarded to every attached view, then passed to afterApply. With no view attached
 * the method returns after queuing, and the command is replayed when a view attaches. showLoading,
 * showError and showData keep only their newest command through AddToEndSingleStrategy.
 * showErrorMessage uses OneExecutionStateStrategy and leaves the queue after one delivery.
 */
package app.ui.services;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServicesListViewState extends MvpViewState<ServicesListView>
  implements ServicesListView
{
  @Override
  public final void showLoading()
  {
    ShowLoadingCommand localShowLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
    // Queuing comes first so the state is not lost while the view is detached.
    viewCommands.beforeApply(localShowLoadingCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesListView)localIterator.next()).showLoading();
    }
    viewCommands.afterApply(localShowLoadingCommand);
  }

  @Override
  public final void showError()
  {
    ShowErrorCommand localShowErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(localShowErrorCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesListView)localIterator.next()).showError();
    }
    viewCommands.afterApply(localShowErrorCommand);
  }

  @Override
  public final void showErrorMessage(String paramString)
  {
    ShowErrorMessageCommand localShowErrorMessageCommand = new ShowErrorMessageCommand(paramString);
    viewCommands.beforeApply(localShowErrorMessageCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesListView)localIterator.next()).showErrorMessage(paramString);
    }
    viewCommands.afterApply(localShowErrorMessageCommand);
  }

  @Override
  public final void showData(List<GenericValueItem> paramList)
  {
    // Requires an ArrayList: another List type makes this cast throw ClassCastException before the
    // command is queued.
    ShowDataCommand localShowDataCommand = new ShowDataCommand((ArrayList)paramList);
    viewCommands.beforeApply(localShowDataCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesListView)localIterator.next()).showData(paramList);
    }
    // Runs only when views were present; for the one-execution error message, this is the step
    // that removes the command from the queue.
    viewCommands.afterApply(localShowDataCommand);
  }

  public final class ShowDataCommand extends ViewCommand<ServicesListView>
  {
    /**
     * The list reference given by the presenter, replayed as is on reattach.
     */
    public final ArrayList services;

    public ShowDataCommand(ArrayList paramArrayList)
    {
      super("showData", AddToEndSingleStrategy.class);
      services = paramArrayList;
    }

    @Override
    public final void apply(ServicesListView paramServicesListView)
    {
      ArrayList localArrayList = services;
      paramServicesListView.showData(localArrayList);
    }
  }

  /**
   * Tag and strategy come from the caller; showLoading passes AddToEndSingleStrategy.
   */
  public final class ShowLoadingCommand extends ViewCommand<ServicesListView>
  {
    public ShowLoadingCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(ServicesListView paramServicesListView)
    {
      paramServicesListView.showLoading();
    }
  }

  /**
   * No payload; replaying it restores only the error state.
   */
  public final class ShowErrorCommand extends ViewCommand<ServicesListView>
  {
    public ShowErrorCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(ServicesListView paramServicesListView)
    {
      paramServicesListView.showError();
    }
  }

  public final class ShowErrorMessageCommand extends ViewCommand<ServicesListView>
  {
    public final String message;

    public ShowErrorMessageCommand(String paramString)
    {
      // OneExecutionStateStrategy keeps a message from being shown again after a reattach.
      super("showError", OneExecutionStateStrategy.class);
      message = paramString;
    }

    @Override
    public final void apply(ServicesListView paramServicesListView)
    {
      paramServicesListView.showErrorMessage(this.message);
    }
  }
}
