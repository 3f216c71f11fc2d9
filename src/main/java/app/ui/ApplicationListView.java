/*
 * Contract for a list screen: loading, error and data are kept for replay to a reattached view,
 * while credit-control launches are marked to run once.
 */
package app.ui;

import java.util.List;

import app.credit.CreditControlParams;
import app.ui.item.BaseItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ApplicationListView extends MvpView {
    void showLoading();

    void showError();

    void showData(List<BaseItem> list);

    @OneExecution void launchCreditControl(CreditControlParams params);
}
