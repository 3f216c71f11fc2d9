/*
 * Screen contract for showing a service: loading, error and item-list states are kept for replay
 * by default, while error messages and the service-info result reach the view only once.
 */
package app.service.view;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceInfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServiceView extends MvpView {

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<Item> data);

    @OneExecution
    void setResult3(ServiceInfo serviceInfo);

}
