/*
 * Moxy view contract: every method keeps its latest command for replay to re-attached views,
 * except showError(String), which is delivered once.
 */
package app.routelist.housestats;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface HouseStatsView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showError(String message);

    void showData(List<GenericValueItem> item);
}
