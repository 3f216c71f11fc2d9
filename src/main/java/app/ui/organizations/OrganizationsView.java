/*
 * Moxy view contract for the organizations screen. Loading, error and list states replay to a
 * reattached view, while an error message and the chosen organization are delivered once.
 */
package app.ui.organizations;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface OrganizationsView
  extends MvpView
{
  public abstract void showLoading();

  public abstract void showError();

  @OneExecution
  public abstract void showErrorMessage(String paramString);

  public abstract void showData(List<Item> paramList);

  @OneExecution
  public abstract void showOrganization(Organization paramOrganization);
}
