/*
 * Continuation that turns a loaded WorkerInfo into a request setting both notify flags and returns
 * that load task, so a chain can go on after the request.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.SetNotifyFlagsRequest;

/**
 * Sends the worker's notify flag together with the requests notify flag.
 */
public final class NotifyFlagsSetter implements bolts.Continuation {
    public final OfflineModeInteractor interactor;
    public final boolean requestsNotify;

    public NotifyFlagsSetter(OfflineModeInteractor interactor, boolean requestsNotify) {
        this.interactor = interactor;
        this.requestsNotify = requestsNotify;
    }

    @Override
    public final Object then(bolts.Task task) {
        WorkerInfo info = (WorkerInfo) task.getResult();
        // Each flag is sent as 1 when set and 0 when not. The incoming result must be a
        // WorkerInfo.
        return interactor.getProvider().load(
                new SetNotifyFlagsRequest(info.isNotify() ? 1 : 0, requestsNotify ? 1 : 0), null);
    }
}
