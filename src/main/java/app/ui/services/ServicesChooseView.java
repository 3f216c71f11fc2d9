/*
 * Moxy view contract for picking services. Loading, error and list states replay after a reattach,
 * while error messages and dialogs built from an AlertDialogFragment builder are shown once.
 */
package app.ui.services;

import app.ui.item.GenericValueItem;

import app.dialog.AlertDialogFragment;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServicesChooseView
  extends MvpView
{
  public abstract void showLoading();

  public abstract void showError();

  @OneExecution
  public abstract void showErrorMessage(String paramString);

  public abstract void showData(List<GenericValueItem> paramList);

  @OneExecution
  public abstract void showDialog(AlertDialogFragment.Builder paramBuilder);
}
