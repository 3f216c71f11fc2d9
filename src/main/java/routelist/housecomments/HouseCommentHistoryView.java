/*
 * Declares the commands the comment history view accepts. The interface-level AddToEndSingle makes
 * unannotated calls such as showData and showRefreshing keep only their latest state for replay.
 * Methods marked OneExecution are delivered once and are not repeated when a view reattaches.
 */
package routelist.housecomments;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface HouseCommentHistoryView extends MvpView {
    @OneExecution
    void showCommonLoading(boolean show);

    void showData(List<GenericValueItem> data);

    void showError();

    @OneExecution
    void showErrorMessage(String text);

    void showHouseInfo(HouseCardDetailsViewState houseCard);

    @OneExecution
    void showMessage(Message message);

    @OneExecution
    void clearInput();

    @OneExecution
    void scrollToTop();

    void showRefreshing(boolean refreshing);
}
