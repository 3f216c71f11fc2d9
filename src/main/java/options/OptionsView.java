/*
 * Moxy screen contract for tariff options: loading, error, a one-off error message, and the option
 * list with the chosen options. Calls default to keeping only the latest of their kind.
 */
package options;

import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.TariffOption;

import java.util.List;
import java.util.Set;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface OptionsView extends MvpView {

	void showLoading();

	void showError();

	@OneExecution
	void showErrorMessage(String message);

	void showOptions(List<TariffOption> tariffOptions, Set<Option> selected);

}
