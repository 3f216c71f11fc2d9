package tariffsmvp;

import com.evrevex.mobileagent.io.model.TariffPlan;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * View of the tariff list of one service (TariffsFragment): the list filtered by the search text,
 * the picked tariff handed back, and the reset of a bundle's options.
 */
@AddToEndSingle
public interface TariffsView extends MvpView {
    void showLoading();

    void hideLoading();

    void applyFilter(String query, List items);

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void returnTariff(TariffPlan tariffPlan);

    @OneExecution
    void showConfirmDialog(String text);

    @OneExecution
    void closeScreen();
}
