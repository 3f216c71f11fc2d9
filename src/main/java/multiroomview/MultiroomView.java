package multiroomview;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The multiroom service's screen (MultiroomFragment): the application's multiroom service bound,
 * and the editors and the device number's choice that its rows open.
 */
@AddToEndSingle
public interface MultiroomView extends MvpView {
    void showLoading();

    void bindApplication(NewApplication application, ServiceInfo serviceInfo, boolean canEdit);

    @OneExecution
    void navigateToDeviceNumber(ServiceType serviceType);

    @OneExecution
    void openInitiatorFullNameEditor(String name);

    @OneExecution
    void openInitiatorNumberEditor(String number);

    @OneExecution
    void openPhoneEditor(String phone);
}
