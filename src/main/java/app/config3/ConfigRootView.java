/*
 * Declares the commands the configuration root presenter sends to its screen. The interface-level
 * annotation makes showData, showError() and showLoading keep only their latest call, which is
 * replayed to a view that attaches later. Methods marked for one execution are delivered once and
 * then dropped.
 */
package app.config3;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ConfigRootView extends MvpView {
    @OneExecution
    void launchEquipment();

    @OneExecution
    void launchQuaviLia(ServiceType serviceType);

    @OneExecution
    void launchTariffs(ServiceTypeInfo serviceTypeInfo);

    @OneExecution
    void showCommonLoading(boolean loading);

    void showData(List<GenericValueItem> data);

    @OneExecution
    void showError(String message);

    void showError();

    void showLoading();

    @OneExecution
    void showError(Message message);
}
