package app.order2;

import com.evrevex.mobileagent.io.model.WorkerInfo;

public final class KladrLookupTask implements b1.g_2 {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object a(b1.h task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            WorkerInfo workerInfo = (WorkerInfo) task.l();
            b1.h resultTask;
            if (workerInfo != null && workerInfo.getOrganization() != null
                    && workerInfo.getOrganization().getKladrId() != null) {
                String kladrId = workerInfo.getOrganization().getKladrId();
                resultTask = repository.directoryRepository.loadByKladrId(kladrId);
            } else {
                resultTask = b1.h.m;
            }
            return resultTask;
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            b1.h sessionTask = repository2.refreshSession();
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
