package servicesview;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The services of a device model to choose from (mvno sim ServicesFragment), written from the
 * fragment's overrides: the list's states replay to a reattached view, an error message and the
 * chosen service are delivered once.
 */
@AddToEndSingle
public interface ServicesView extends MvpView {

    void showLoading();

    void showContent();

    void showData(List<Item> items);

    @OneExecution
    void showError(String errorMessage);

    @OneExecution
    void finishWithService(ServiceEntity modelService);
}
