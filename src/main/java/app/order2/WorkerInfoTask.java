package app.order2;

import app.concurrent.ThreadPools;
import app.dao.OrderCallable;
import app.dao.OrderRepository;
import app.repository.EquipmentOrderStore;
import app.storage.EquipmentOrderStoreCallable;
import app.worker.WorkerDataCallable;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import kotlin.jvm.internal.Intrinsics;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;

public final class WorkerInfoTask implements Continuation {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            ArrayList tasks = new ArrayList();
            tasks.add(repository.applicationRepository.fetchTask());
            OrderRepository orderRepository = repository.applicationsRepository.orderRepository;
            orderRepository.getClass();
            Task orderTask = Task.call(new OrderCallable(0, orderRepository), ThreadPools.singleExecutor);
            Intrinsics.checkNotNullExpressionValue(orderTask, "call(...)");
            Task voidTask = orderTask.makeVoid();
            Intrinsics.checkNotNullExpressionValue(voidTask, "makeVoid(...)");
            tasks.add(voidTask);
            WorkerDataCallable workerDataCallable = new WorkerDataCallable(1, repository);
            Task workerDataTask = Task.call(workerDataCallable);
            tasks.add(workerDataTask);
            EquipmentOrderStore equipmentOrderStore = repository.equipmentOrderRepository;
            equipmentOrderStore.getClass();
            Task equipmentTask = Task.call(new EquipmentOrderStoreCallable(4, equipmentOrderStore));
            Intrinsics.checkNotNullExpressionValue(equipmentTask, "call(...)");
            tasks.add(equipmentTask);
            Task resetTask = Task.call(new ResetStateCallable(repository, 0));
            tasks.add(resetTask);
            return Task.whenAll(tasks);
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            repository2.getClass();
            WorkerInfo result = (WorkerInfo) task.getResult();
            repository2.workerInfoCache.store(result);
            return (WorkerInfo) task.getResult();
            }
        }
    }

    public WorkerInfoTask(WorkerSessionRepository repository, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
    }
}
