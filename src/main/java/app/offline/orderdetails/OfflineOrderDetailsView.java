package app.offline.orderdetails;

import app.dialog.AlertDialogFragment;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The view of one stored offline order: its rows, loading and error states, the progress of an
 * action, a message, a dialog, and closing the screen (the commands OfflineOrderDetailsViewState
 * records).
 */
@AddToEndSingle
public interface OfflineOrderDetailsView extends MvpView {
    void showData(OfflineOrderDetailsModel model);

    void showLoading();

    void showError();

    @OneExecution
    void showCommonLoading(boolean loading);

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);

    @OneExecution
    void finish();
}
