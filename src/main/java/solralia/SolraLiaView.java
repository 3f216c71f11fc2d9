/*
 * Moxy screen contract: loading, error and a list of value items keep their latest state for
 * replay, while opening details and error messages run only once.
 */
package solralia;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SolraLiaView extends MvpView {
	@OneExecution
	void launchDetails(ServiceInfoModel model);

	void showLoading();

	void showError();

	@OneExecution
	void showErrorMessage(String message);

	void showData(List<GenericValueItem> data);
}
