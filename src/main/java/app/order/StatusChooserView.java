/*
 * Declares the commands a status chooser presenter sends to its view under Moxy. Unannotated
 * methods such as showData, showErrorState, showRefreshing and showProgress default to
 * AddToEndSingle and are replayed on reattach; the OneExecution methods run once.
 */
package app.order;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface StatusChooserView extends MvpView {

    void showErrorState();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<GenericValueItem> statuses);

    @OneExecution
    void showCommonLoading(boolean visible);

    void showRefreshing(boolean visible);

    @OneExecution
    void showFlatStatusChooser(ArrayList flatStatuses);

    void showProgress();
}
