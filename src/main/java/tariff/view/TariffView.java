/*
 * Moxy view contract for the tariff screen. Loading, error and data default to AddToEndSingle,
 * while setResult13, error messages and the confirmation prompt for a tariff run once without
 * replay.
 */
package tariff.view;

import app.ui.item.BaseItem;

import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface TariffView extends MvpView {
    @OneExecution
    void setResult13(Tariff selectedTariff);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<BaseItem> items);

    @OneExecution
    void showConfirmation(String confirmingTitle, Tariff tariff);
}
