/*
 * One Bolts continuation serves two unrelated callers, with kind deciding how target is cast and
 * used.
 */
package app.routelist7;

import kotlin.Unit;

import android.os.Bundle;

import cache.CachePolicy;
import app.dialog.AlertDialogFragment;
import app.order2.OfflineRequestsInteractor;

import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter;
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsView;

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
            // Kind 0 expects a RouteListManager and returns the task from its house-card load, so
            // the chain continues with it.
            case 0: {
                return ((RouteListManager) this.target).loadHouseCards();
            }
            // Any other kind expects an OfflineRequestsPresenter and hands it the finished task; a
            // kind that does not match its target throws ClassCastException.
            default:
                ((OfflineRequestsPresenter) this.target).onRequestsSent(task);
                return Unit.INSTANCE;
        }
    }
}
