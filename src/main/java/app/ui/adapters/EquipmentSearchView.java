/*
 * Declares the equipment search screen's commands. By default each keeps only its latest call for
 * replay, while the message error and result run once.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentSearchView
    extends MvpView {
  void showLoading();

  void showError();

  @OneExecution
  void showError(String message);

  void showData(String query, List data);

  @OneExecution
  void setResult(Serializable result);
}
