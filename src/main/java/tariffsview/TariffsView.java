package tariffsview;

import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;

import listitems.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * View of the MVNO tariff list of a SIM card (sim/tariffs/TariffsFragment): the list, the chosen
 * tariff handed back, and the warning before a tariff other than the card's own.
 */
@AddToEndSingle
public interface TariffsView extends MvpView {
    void showLoading();

    void showContent();

    @OneExecution
    void showError(String errorMessage);

    void showData(List<ListItem> items);

    @OneExecution
    void finishWithTariff(Tariff tariff);

    @OneExecution
    void showTariffChangeWarning(String message, Tariff tariff);
}
