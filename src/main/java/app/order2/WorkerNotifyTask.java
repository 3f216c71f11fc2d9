/*
 * A bolts continuation with two uses picked by kind. Kind 0 takes the worker info from the
 * previous task and sends the notification flags through the offline mode interactor's provider.
 * Any other kind hands the task and the flag to MyApplicationsPresenter and yields null.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.SetNotifyFlagsRequest;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;

import app.application.logic.ApplicationsInteractor;

public final class WorkerNotifyTask implements bolts.Continuation {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public WorkerNotifyTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object then(bolts.Task task) {
        switch (kind) {
            case 0:
                WorkerInfo worker = (WorkerInfo) task.getResult();
                OfflineModeInteractor interactor = (OfflineModeInteractor) target;
                boolean enabled = flag;
                int notify = enabled ? 1 : 0;
                // Night notifications stay on only when notifications are enabled and the worker
                // had them on. For example, flag false gives (0, 0), and flag true with night
                // notifications off gives (1, 0).
                int notifyNight = (notify == 0 || !worker.isNotifyNight()) ? 0 : 1;
                SetNotifyFlagsRequest request = new SetNotifyFlagsRequest(notify, notifyNight);
                // The load task is returned with no cache policy given.
                return interactor.getProvider().load(request, null);
            default:
                ((MyApplicationsPresenter) target).onApplicationsLoaded(task, flag);
                return null;
        }
    }
}
