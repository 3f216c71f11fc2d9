package servicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * The view of one connected service's detail screen (SolraLiaDetailFragment), shown by
 * SolraLiaDetailPresenter.
 */
@AddToEndSingle
public interface ServicesDetailView extends MvpView {
	void showService(ServiceInfoModel model);
}
