/*
 * Continuation over the worker session repository with two steps picked by kind. Kind 0 ignores
 * the incoming result and clears per-worker state, starting all five steps together. These cover
 * the application repository, stored orders, subscription services, equipment orders and a final
 * reset step. Any other kind publishes the loaded worker info to the repository's cache and passes
 * it on unchanged, so later steps still receive it.
 */
package app.order2;

import app.concurrent.ThreadPools;
import app.dao.OrderStore;
import app.repository.EquipmentOrderStore;
import app.repository.SubscriptionServiceStore;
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
            // The application repository reset is wrapped in its own task so that it joins the
            // same wait as the stores' clear and reset tasks.
            tasks.add(Task.call(() -> { repository.applicationRepository.reset(); return null; }));
            OrderStore orderStore = repository.applicationsRepository.orderStore;
            orderStore.getClass();
            Task orderTask = orderStore.clear();
            Intrinsics.checkNotNullExpressionValue(orderTask, "call(...)");
            // makeVoid drops the clear task's result to match the other entries, whose results are
            // not used.
            Task voidTask = orderTask.makeVoid();
            Intrinsics.checkNotNullExpressionValue(voidTask, "makeVoid(...)");
            tasks.add(voidTask);
            SubscriptionServiceStore subscriptionServiceStore = repository.subscriptionServiceRepository;
            Task workerDataTask = Task.call(() -> { subscriptionServiceStore.reset(); return null; });
            tasks.add(workerDataTask);
            EquipmentOrderStore equipmentOrderStore = repository.equipmentOrderRepository;
            equipmentOrderStore.getClass();
            Task equipmentTask = equipmentOrderStore.reset();
            Intrinsics.checkNotNullExpressionValue(equipmentTask, "call(...)");
            tasks.add(equipmentTask);
            Task resetTask = Task.call(new ResetStateCallable(repository, 0));
            tasks.add(resetTask);
            // The combined task completes once all five tasks have finished and is faulted if any
            // of them failed.
            return Task.whenAll(tasks);
            }
            default: {
            WorkerSessionRepository repository2 = this.repository;
            repository2.getClass();
            WorkerInfo result = (WorkerInfo) task.getResult();
            repository2.workerInfoCache.postValue(result);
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
