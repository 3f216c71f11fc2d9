/*
 * Continuation that ignores the finished task and starts a follow-up on the order interactor: kind
 * 0 backs up the application, any other kind loads installation payments, and that call's result
 * is returned for the chain to continue on.
 */
package app.order2;

import app.listeners.ResultMapper;
import app.repository.ApplicationRepository;
import bolts.Task;
import bolts.Continuation;
import com.evrevex.mobileagent.io.model.NewApplication;

public final class OrderBackupCallback implements Continuation {

    public final int kind;
    public final OrderInteractor owner;

    public OrderBackupCallback(OrderInteractor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                return owner.backupApplication();
            default:
                return owner.loadInstallationPayments();
        }
    }
}
