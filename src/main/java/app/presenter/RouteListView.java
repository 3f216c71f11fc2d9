/*
 * Declares the route-list screen's commands: methods without their own annotation inherit the
 * interface-level AddToEndSingle strategy, while OneExecution methods run once per call.
 */
package app.presenter;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.util.LongInterval;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface RouteListView extends MvpView {
    @OneExecution
    void launchIntervalPicker(LongInterval longInterval);

    @OneExecution
    void showCommonLoading(String message, boolean progressVisible);

    /**
     * Like showError, showFilter and showRefreshing, this keeps its latest state for replay on
     * reattach.
     */
    void showData(RouteListModel routeListModel);

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showFilter(boolean show);

    @OneExecution
    void showMessageDialog(Message message);

    void showRefreshing(boolean show);
}
