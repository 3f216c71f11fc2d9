package app.order2;

import app.equipment.view.PresenterTask;
import app.equipment2.TaskResultMapper;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.SetNotifyFlagsRequest;

import bolts.Continuation;
import bolts.Task;

public final class NotifyFlagsTask implements Continuation {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            WorkerInfo result = (WorkerInfo) task.getResult();
            if (result.isNotifySet()) {
                Task resultTask = Task.forResult(new BooleanResult(Boolean.FALSE));
                return resultTask;
            } else {
                int isNotificationEnabled = repository.notificationSystem.settings.isEnabled() ? 1 : 0;
                SetNotifyFlagsRequest notifyRequest = new SetNotifyFlagsRequest(isNotificationEnabled, 0);
                Task notifyTask = repository.provider.load(notifyRequest, null);
                PushRegistrationFunction pushRegistrationFunction = new PushRegistrationFunction(repository, 1);
                Task registrationTask = notifyTask.onSuccessTask(pushRegistrationFunction);
                TaskResultMapper workerSessionResultMapper = new TaskResultMapper(5);
                Task mappedTask = registrationTask.onSuccess(workerSessionResultMapper);
                return mappedTask;
            }
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            Task workerDataTask = repository2.getWorkerData();
            PresenterTask presenterTask = new PresenterTask(26, task);
            Task resultTask = workerDataTask.continueWithTask(presenterTask);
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
