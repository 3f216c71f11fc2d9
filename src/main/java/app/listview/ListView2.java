/*
 * View contract for a list screen: items, loading, refreshing, errors and an add action.
 */
package app.listview;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ListView2 extends MvpView {
    void setActionAddVisible(boolean visible);
    void showLoading();
    /**
     * Overrides the interface-wide strategy, so an error is shown once and not replayed.
     */
    @OneExecution
    void showError(String message);
    void showData(List<GenericValueItem> items);
    void showRefreshing(boolean refreshing);
}
