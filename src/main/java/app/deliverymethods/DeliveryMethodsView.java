/*
 * Moxy view contract for the delivery-methods screen: the type-level AddToEndSingle keeps each
 * method's latest call for replay, while the two OneExecution methods are delivered once.
 */
package app.deliverymethods;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface DeliveryMethodsView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<Item> data);

    @OneExecution
    void setResult(AccountDeliveryMethod method);
}
