/*
 * Moxy view contract whose loading, data and error states replay only the latest call, while
 * setResult and showErrorMessage are delivered once.
 */
package app.listeners;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface EquipmentSearchView2 extends MvpView {
    @OneExecution
    void setResult(Serializable tariff);

    void showData(String query, List items);

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showLoading();
}
