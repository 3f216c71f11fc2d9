package m6;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The one-time offer's choice (OneTimeOfferFragment): the service's one-time services listed, the one picked handed back. */
@AddToEndSingle
public interface OneTimeOfferView extends MvpView {
    void showLoading();

    void hideLoading();

    void showServices(List<ServiceLira> services);

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void returnResult(ServiceLira service);
}
