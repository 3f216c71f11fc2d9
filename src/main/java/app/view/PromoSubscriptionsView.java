/*
 * Declares what a promo subscription search screen can be told to do. Under the type's
 * AddToEndSingle alias every method is retained for replay, except setResult and showErrorMessage,
 * which are sent once.
 */
package app.view;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface PromoSubscriptionsView extends MvpView {
    void showData(String str, List list);

    void showError();

    void showLoading();

    @OneExecution
    void setResult(Serializable serializable);

    @OneExecution
    void showErrorMessage(String str);
}
