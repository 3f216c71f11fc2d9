/*
 * Moxy view for a list screen. Most calls keep only their latest copy for replay, while
 * setResult12 and showErrorMessage are delivered once and not kept.
 */
package app.services.list;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ListView2 extends MvpView {
    void showData(List<Item> data);

    @OneExecution
    void setResult12(ServiceEntity model);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);
}
