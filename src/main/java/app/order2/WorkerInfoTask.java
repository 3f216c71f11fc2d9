package app.order2;

import app.concurrent.ThreadPools;
import app.dao.OrderCallable;
import app.dao.OrderRepository;
import app.repository.EquipmentOrderStore;
import app.storage.EquipmentOrderStoreCallable;
import app.worker.WorkerDataCallable;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WorkerInfoTask implements b1.g_2 {
    public final WorkerSessionRepository repository;
    public final int kind;

    @Override
    public final Object a(b1.h task) {
        switch (kind) {
            case 0: {
            WorkerSessionRepository repository = this.repository;
            repository.getClass();
            ArrayList tasks = new ArrayList();
            tasks.add(repository.applicationRepository.fetchTask());
            OrderRepository orderRepository = repository.applicationsRepository.orderRepository;
            orderRepository.getClass();
            b1.h orderTask = b1.h.b(new OrderCallable(0, orderRepository), ThreadPools.singleExecutor);
            Intrinsics.checkNotNullExpressionValue(orderTask, "call(...)");
            b1.h voidTask = orderTask.p();
            Intrinsics.checkNotNullExpressionValue(voidTask, "makeVoid(...)");
            tasks.add(voidTask);
            WorkerDataCallable workerDataCallable = new WorkerDataCallable(1, repository);
            b1.c_2.a_2 executor = b1.h.j;
            b1.h workerDataTask = b1.h.b(workerDataCallable, executor);
            tasks.add(workerDataTask);
            EquipmentOrderStore equipmentOrderStore = repository.equipmentOrderRepository;
            equipmentOrderStore.getClass();
            b1.h equipmentTask = b1.h.b(new EquipmentOrderStoreCallable(4, equipmentOrderStore), executor);
            Intrinsics.checkNotNullExpressionValue(equipmentTask, "call(...)");
            tasks.add(equipmentTask);
            b1.h resetTask = b1.h.b(new ResetStateCallable(repository, 0), executor);
            tasks.add(resetTask);
            return b1.h.y(tasks);
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            repository2.getClass();
            WorkerInfo result = (WorkerInfo) task.l();
            repository2.workerInfoCache.store(result);
            return (WorkerInfo) task.l();
            }
        }
    }

    public WorkerInfoTask(WorkerSessionRepository repository, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
    }
}
