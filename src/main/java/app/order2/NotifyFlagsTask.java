/*
 * Continuation over the worker session repository with two steps picked by kind. Kind 0 takes
 * loaded worker info. Unless its notify flag is already set, it sends the device's notification
 * setting, runs push registration and yields BooleanResult.SUCCESS; when the flag is set, it
 * yields a false BooleanResult without any request. Any other kind loads worker data first and
 * then hands back the task it was given.
 */
package app.order2;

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
                // Notifications on gives flag 1 and off gives 0; the request below is loaded with
                // a null cache policy.
                int isNotificationEnabled = repository.notificationSystem.settings.areNotificationsEnabled() ? 1 : 0;
                SetNotifyFlagsRequest notifyRequest = new SetNotifyFlagsRequest(isNotificationEnabled, 0);
                Task notifyTask = repository.provider.load(notifyRequest, null);
                PushRegistrationFunction pushRegistrationFunction = new PushRegistrationFunction(repository, 1);
                Task registrationTask = notifyTask.onSuccessTask(pushRegistrationFunction);
                Task mappedTask = registrationTask.onSuccess(registered -> BooleanResult.SUCCESS);
                return mappedTask;
            }
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            // continueWithTask runs whether the worker data load succeeds, fails or is cancelled,
            // so the given task is returned in every case.
            Task workerDataTask = repository2.getWorkerData();
            // The authorize task itself is returned; the worker data load only runs before it.
            Task resultTask = workerDataTask.continueWithTask(loaded -> task);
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
