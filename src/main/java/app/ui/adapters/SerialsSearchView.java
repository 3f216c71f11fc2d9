/*
 * Declares the serials search screen's commands. Unmarked methods keep only their latest call for
 * replay, and @OneExecution methods are delivered once and then dropped.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SerialsSearchView
    extends MvpView {
  void showLoading();

  void showError();

  @OneExecution
  void showError(String message);

  void showData(String query, List data);

  @OneExecution
  void setResult(Serializable result);
}
