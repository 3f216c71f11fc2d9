package app.routelist7;

import kotlin.Unit;

import android.os.Bundle;

import cache.CachePolicy;
import app.dialog.AlertDialogFragment;
import app.order2.OfflineRequestsInteractor;

import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter;
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsView;

/**
 * The type of target depends on kind: RouteListManager for 0, OfflineRequestsPresenter for any
 * other value. A mismatched pair fails the cast.
 */
public final class OfflineSendCall implements bolts.Continuation {
    public final int kind;
    public final Object target;

    public OfflineSendCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(bolts.Task task) {
        // kind selects which continuation runs
        switch (this.kind) {
            case 0: {
                // NETWORK_ONLY bypasses the cache for this request; its returned value is the
                // continuation's result.
                return ((RouteListManager) this.target).loadHouseCards();
            }
            default: {

                OfflineRequestsPresenter presenter = (OfflineRequestsPresenter) this.target;
                // The refreshing indicator is cleared before branching, so it stops on both
                // outcomes.
                presenter.getViewState().setRefreshing(false);
                // When task.isFaulted() is true, task.getError() is turned into a message and no result is read.
                if (!task.isFaulted()) {
                    OfflineRequestsInteractor.UploadRequestsResult result = (OfflineRequestsInteractor.UploadRequestsResult) task.getResult();
                    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
                    builder.setIdString(OfflineRequestsView.Companion.RESULT_DIALOG_ID);
                    builder.setMessageString("Успешно отправлено: " + result.successes + ".<br>Не удалось отправить: " + result.errors + ".");
                    builder.enableCancelEvent();
                    Bundle payload = new Bundle();
                    // finish is true only when every request succeeded. For example, total 5 with
                    // successes 5 gives true, while 5 with 4 gives false.
                    payload.putBoolean("finish", result.total == result.successes);
                    builder.args.putBundle("payload", payload);
                    presenter.getViewState().showConfirmDialog(builder);
                } else {
                    OfflineRequestsView viewState = presenter.getViewState();
                    String message = presenter.errorMessageFactory.create(task.getError());
                    viewState.showMessage(message);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
