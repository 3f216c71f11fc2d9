package servicedetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * The view of one fixed-line service's detail screen (FixedServicesDetailFragment), shown by
 * FixedServicesDetailPresenter.
 */
@AddToEndSingle
public interface FixedServicesDetailView extends MvpView {
	void showServiceInfo(ServiceInfoModel serviceInfo);
}
