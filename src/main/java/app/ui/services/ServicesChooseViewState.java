/*
 * Moxy view state for ServicesChooseView. Each call becomes a command that beforeApply puts in the
 * queue; it is then forwarded to every attached view and goes through afterApply. When no view is
 * attached the method returns right after queuing, so the command is replayed on the next attach.
 * Loading, error and data commands use AddToEndSingleStrategy and keep only the newest of each
 * kind. Error message and dialog commands use OneExecutionStateStrategy and are dropped after one
 * delivery.
 */
package app.ui.services;

import app.ui.item.GenericValueItem;

import app.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ServicesChooseViewState extends MvpViewState<ServicesChooseView>
  implements ServicesChooseView
{
  @Override
  public final void showLoading()
  {
    ShowLoadingCommand localShowLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
    // Queued before the view check so the loading state survives a detach.
    viewCommands.beforeApply(localShowLoadingCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesChooseView)localIterator.next()).showLoading();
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
      ((ServicesChooseView)localIterator.next()).showError();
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
      ((ServicesChooseView)localIterator.next()).showErrorMessage(paramString);
    }
    viewCommands.afterApply(localShowErrorMessageCommand);
  }

  @Override
  public final void showData(List<GenericValueItem> paramList)
  {
    // The cast requires an ArrayList; any other List implementation throws ClassCastException
    // here, before anything is queued.
    ShowDataCommand localShowDataCommand = new ShowDataCommand((ArrayList)paramList);
    viewCommands.beforeApply(localShowDataCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesChooseView)localIterator.next()).showData(paramList);
    }
    viewCommands.afterApply(localShowDataCommand);
  }

  @Override
  public final void showDialog(AlertDialogFragment.Builder paramBuilder)
  {
    ShowDialogCommand localShowDialogCommand = new ShowDialogCommand(paramBuilder);
    // A dialog request made while no view is attached is kept and shown once on attach, not lost.
    viewCommands.beforeApply(localShowDialogCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((ServicesChooseView)localIterator.next()).showDialog(paramBuilder);
    }
    // For the one-execution dialog command this removes it from the queue, so a later reattach
    // does not show the dialog again.
    viewCommands.afterApply(localShowDialogCommand);
  }

  public final class ShowDataCommand extends ViewCommand<ServicesChooseView>
  {
    /**
     * The same list reference the presenter passed; a replay shows its current contents.
     */
    public final ArrayList services;

    public ShowDataCommand(ArrayList paramArrayList)
    {
      super("showData", AddToEndSingleStrategy.class);
      services = paramArrayList;
    }

    @Override
    public final void apply(ServicesChooseView paramServicesChooseView)
    {
      ArrayList localArrayList = services;
      paramServicesChooseView.showData(localArrayList);
    }
  }

  /**
   * Tag and strategy are set by the caller, unlike the data-carrying commands.
   */
  public final class ShowLoadingCommand extends ViewCommand<ServicesChooseView>
  {
    public ShowLoadingCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(ServicesChooseView paramServicesChooseView)
    {
      paramServicesChooseView.showLoading();
    }
  }

  /**
   * Carries no message; replaying it restores only the generic error state.
   */
  public final class ShowErrorCommand extends ViewCommand<ServicesChooseView>
  {
    public ShowErrorCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(ServicesChooseView paramServicesChooseView)
    {
      paramServicesChooseView.showError();
    }
  }

  public final class ShowErrorMessageCommand extends ViewCommand<ServicesChooseView>
  {
    public final String message;

    public ShowErrorMessageCommand(String paramString)
    {
      // Shown once, because OneExecutionStateStrategy drops it from the queue after delivery.
      super("showError", OneExecutionStateStrategy.class);
      message = paramString;
    }

    @Override
    public final void apply(ServicesChooseView paramServicesChooseView)
    {
      paramServicesChooseView.showErrorMessage(this.message);
    }
  }

  public final class ShowDialogCommand extends ViewCommand<ServicesChooseView>
  {
    /**
     * Keeps the builder so the view can create the dialog when the command is applied, possibly
     * after a reattach.
     */
    public final AlertDialogFragment.Builder builder;

    public ShowDialogCommand(AlertDialogFragment.Builder paramBuilder)
    {
      super("showDialog", OneExecutionStateStrategy.class);
      builder = paramBuilder;
    }

    @Override
    public final void apply(ServicesChooseView paramServicesChooseView)
    {
      paramServicesChooseView.showDialog(this.builder);
    }
  }
}
