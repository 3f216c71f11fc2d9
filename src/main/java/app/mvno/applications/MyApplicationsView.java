/*
 * Declares the commands of the my-applications screen. The type-level @AddToEndSingle keeps the
 * latest call of each unannotated method for replay to a re-attached view. Methods marked
 * @OneExecution, such as navigation and one-off messages, are delivered once and then dropped.
 */
package app.mvno.applications;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.Application;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface MyApplicationsView extends MvpView {
    @OneExecution
    void launchCreateApplication();

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showCommonLoading(boolean loading);

    @OneExecution
    void launchApplicationDetail(String appId, String title, boolean responseSent);

    void showRefreshing(boolean refreshing);

    void showData(String searchData, List<Application> applications);

    void showEmpty();

    @OneExecution
    void showMessage(Message message);

    void showEmptySearchResult();
}
