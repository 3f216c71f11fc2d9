/*
 * Moxy view contract for the deferred applications screen: unannotated methods default to
 * add-to-end-single, so the last call of each kind is replayed, while status info and error
 * messages run once.
 */
package app.talveren;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.myapplications.StatusInfo;

@AddToEndSingle
public interface DeferredApplicationsView extends MvpView {
    @OneExecution
    void showStatusInfo(StatusInfo statusInfo);
    void showLoading();
    void showError();
    @OneExecution
    void showErrorMessage(String message);
    void showRefreshing(boolean refreshing);
    void showData(String search, List list);
    void showEmpty();
    void showEmptySearchResult();
}
