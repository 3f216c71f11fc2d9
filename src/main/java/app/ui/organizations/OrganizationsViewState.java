/*
 * Moxy view state for OrganizationsView. Each call is wrapped in a command, handed to the queue
 * strategy with beforeApply, forwarded to every attached view, then passed to afterApply. With no
 * view attached the call returns right after queuing, so the command waits and is replayed on the
 * next attach. showLoading, showError and showData use AddToEndSingleStrategy, which leaves only
 * the newest of each kind queued. showErrorMessage and showOrganization use
 * OneExecutionStateStrategy and are removed from the queue after one delivery.
 */
package app.ui.organizations;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OrganizationsViewState extends MvpViewState<OrganizationsView>
  implements OrganizationsView
{
  @Override
  public final void showLoading()
  {
    ShowLoadingCommand localShowLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
    // Queuing happens first so a view that attaches later still receives this state.
    viewCommands.beforeApply(localShowLoadingCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((OrganizationsView)localIterator.next()).showLoading();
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
      ((OrganizationsView)localIterator.next()).showError();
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
      ((OrganizationsView)localIterator.next()).showErrorMessage(paramString);
    }
    viewCommands.afterApply(localShowErrorMessageCommand);
  }

  @Override
  public final void showData(List<Item> paramList)
  {
    // The list is cast to ArrayList for the command, so a caller must pass an ArrayList or this
    // line throws ClassCastException. Attached views still receive the original reference.
    ShowDataCommand localShowDataCommand = new ShowDataCommand((ArrayList)paramList);
    viewCommands.beforeApply(localShowDataCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((OrganizationsView)localIterator.next()).showData(paramList);
    }
    viewCommands.afterApply(localShowDataCommand);
  }

  @Override
  public final void showOrganization(Organization paramOrganization)
  {
    ShowOrganizationCommand localShowOrganizationCommand = new ShowOrganizationCommand(paramOrganization);
    viewCommands.beforeApply(localShowOrganizationCommand);
    if (hasNotView()) {
      return;
    }
    Iterator localIterator = views.iterator();
    while (localIterator.hasNext()) {
      ((OrganizationsView)localIterator.next()).showOrganization(paramOrganization);
    }
    viewCommands.afterApply(localShowOrganizationCommand);
  }

  /**
   * Holds the same list instance the presenter passed, not a copy, so later changes to that list
   * show up when the command is replayed.
   */
  public final class ShowDataCommand extends ViewCommand<OrganizationsView>
  {
    public final ArrayList data;

    public ShowDataCommand(ArrayList paramArrayList)
    {
      super("showData", AddToEndSingleStrategy.class);
      data = paramArrayList;
    }

    @Override
    public final void apply(OrganizationsView paramOrganizationsView)
    {
      ArrayList localArrayList = data;
      paramOrganizationsView.showData(localArrayList);
    }
  }

  /**
   * Tag and strategy come from the caller; showLoading passes AddToEndSingleStrategy.
   */
  public final class ShowLoadingCommand extends ViewCommand<OrganizationsView>
  {
    public ShowLoadingCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(OrganizationsView paramOrganizationsView)
    {
      paramOrganizationsView.showLoading();
    }
  }

  /**
   * Carries no data; replaying it only puts the view back into the error state.
   */
  public final class ShowErrorCommand extends ViewCommand<OrganizationsView>
  {
    public ShowErrorCommand(String paramString, Class paramClass)
    {
      super(paramString, paramClass);
    }

    @Override
    public final void apply(OrganizationsView paramOrganizationsView)
    {
      paramOrganizationsView.showError();
    }
  }

  public final class ShowErrorMessageCommand extends ViewCommand<OrganizationsView>
  {
    public final String message;

    public ShowErrorMessageCommand(String paramString)
    {
      // Uses OneExecutionStateStrategy, so the message is shown once and is not replayed after the
      // view reattaches.
      super("showError", OneExecutionStateStrategy.class);
      message = paramString;
    }

    @Override
    public final void apply(OrganizationsView paramOrganizationsView)
    {
      paramOrganizationsView.showErrorMessage(this.message);
    }
  }

  public final class ShowOrganizationCommand extends ViewCommand<OrganizationsView>
  {
    public final Organization organization;

    public ShowOrganizationCommand(Organization paramOrganization)
    {
      // OneExecutionStateStrategy makes the chosen organization a one-shot event that is removed
      // from the queue after it reaches a view.
      super("setResult", OneExecutionStateStrategy.class);
      organization = paramOrganization;
    }

    @Override
    public final void apply(OrganizationsView paramOrganizationsView)
    {
      paramOrganizationsView.showOrganization(this.organization);
    }
  }
}
