/*
 * Declares a search screen's commands; the latest call of each is kept for reattached views,
 * except showMessage and setResult, which run once.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SearchResultView extends MvpView {

    void showLoading();

    void showFailure();

    @OneExecution
    void showMessage(String message);

    void showData(String query, List items);

    @OneExecution
    void setResult(Serializable result);
}
