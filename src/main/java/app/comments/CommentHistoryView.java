/*
 * Moxy view contract: @AddToEndSingle on the interface makes each call be kept for replay to a
 * view that attaches later, while @OneExecution methods are delivered once and then dropped.
 */
package app.comments;

import app.ui.item.GenericValueItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface CommentHistoryView extends MvpView {
    @OneExecution
    void clearInput();

    @OneExecution
    void scrollToTop();

    void showHouseInfo(String address);

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(List<GenericValueItem> items);

    @OneExecution
    void showCommonLoading(boolean visible);

    void showRefreshing(boolean visible);

    void showProgress();
}
