/*
 * Moxy view contract for a services list. Loading, error and data states replay after a reattach,
 * while an error message is delivered only once.
 */
package app.ui.services;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServicesListView
  extends MvpView
{
  public abstract void showLoading();

  public abstract void showError();

  @OneExecution
  public abstract void showErrorMessage(String paramString);

  public abstract void showData(List<GenericValueItem> paramList);
}
