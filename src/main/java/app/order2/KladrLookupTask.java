/*
 * Continuation over the worker session repository with two steps picked by kind. Kind 0 looks up
 * the region for the kladr id of the worker's organisation. It gives a task with a null result
 * when the worker info, its organisation or that id is missing. Any other kind ignores the
 * incoming result and starts a session refresh, returning its task.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.WorkerInfo;

import bolts.Continuation;
import bolts.Task;

public final class KladrLookupTask implements Continuation {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            WorkerInfo workerInfo = (WorkerInfo) task.getResult();
            Task resultTask;
            if (workerInfo != null && workerInfo.getOrganization() != null
                    && workerInfo.getOrganization().getKladrId() != null) {
                String kladrId = workerInfo.getOrganization().getKladrId();
                resultTask = repository.directoryRepository.getRegionById(kladrId);
            } else {
                resultTask = Task.forResult(null);
            }
            return resultTask;
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            Task sessionTask = repository2.refreshSession();
            return sessionTask;
            }
        }
    }

    public KladrLookupTask(WorkerSessionRepository repository, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
    }
}
