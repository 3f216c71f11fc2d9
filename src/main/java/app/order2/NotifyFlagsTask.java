package app.order2;

import app.equipment.view.PresenterTask;
import app.equipment2.TaskResultMapper;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.SetNotifyFlagsRequest;

public final class NotifyFlagsTask implements b1.g_2 {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object a(b1.h task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            WorkerInfo result = (WorkerInfo) task.l();
            if (result.isNotifySet()) {
                b1.h resultTask = b1.h.j(new BooleanResult(Boolean.FALSE));
                return resultTask;
            } else {
                int isNotificationEnabled = repository.notificationSystem.settings.isEnabled() ? 1 : 0;
                SetNotifyFlagsRequest notifyRequest = new SetNotifyFlagsRequest(isNotificationEnabled, 0);
                b1.h notifyTask = repository.provider.notifyFlags(notifyRequest, null);
                PushRegistrationFunction pushRegistrationFunction = new PushRegistrationFunction(repository, 1);
                b1.h registrationTask = notifyTask.s(pushRegistrationFunction);
                TaskResultMapper workerSessionResultMapper = new TaskResultMapper(5);
                b1.h mappedTask = registrationTask.q(workerSessionResultMapper);
                return mappedTask;
            }
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            b1.h workerDataTask = repository2.getWorkerData();
            PresenterTask presenterTask = new PresenterTask(26, task);
            b1.h resultTask = workerDataTask.e(presenterTask);
            return resultTask;
            }
        }
    }

    public NotifyFlagsTask(WorkerSessionRepository repository, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
    }
}
