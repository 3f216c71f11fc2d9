/*
 * Declares five search-screen commands. Each keeps only its latest call for replay unless it is
 * marked @OneExecution, in which case it runs once and is dropped.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SearchView2
    extends MvpView {
  void showLoading();

  void showError();

  @OneExecution
  void showError(String message);

  void showData(String query, List items);

  @OneExecution
  void setResult(Serializable result);
}
