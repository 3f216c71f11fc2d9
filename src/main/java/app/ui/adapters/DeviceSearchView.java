/*
 * Declares the screen a device search presenter drives; each command keeps only its latest call
 * for replay, while the error message and result run once.
 */
package app.ui.adapters;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface DeviceSearchView extends MvpView {

    void showLoading();

    void showError();

    @OneExecution
    void showError(String message);

    void showData(String query, List items);

    @OneExecution
    void setResult(Serializable result);
}
