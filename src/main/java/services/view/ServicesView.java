/*
 * Moxy view contract for the services screen. Methods without their own annotation use
 * AddToEndSingle, while launching details and showing an error message run once and are not kept
 * for replay.
 */
package services.view;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServicesView extends MvpView {
    @OneExecution
    void launchDetails(ServiceInfoModel selectedService);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<ServiceInfoModel> items);
}
