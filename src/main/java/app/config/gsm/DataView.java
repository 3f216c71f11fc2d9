/*
 * Moxy view contract for a form screen. showData and showLoading replay the latest call after a
 * reattach, while setResult and showError fire once.
 */
package app.config.gsm;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface DataView
  extends MvpView
{
  public abstract void showData(FormState paramFormState);

  @OneExecution
  public abstract void setResult(Object paramObject);

  public abstract void showLoading();

  @OneExecution
  public abstract void showError(String paramString);
}
