/*
 * Continuation that turns the current worker's info into a territory plan paired with that worker,
 * choosing the request by the worker's role. A supervisor gets the supervisor report, always
 * loaded with CachePolicy.of(true), from which one worker's plan and the report's conversion plan
 * are picked; any other worker gets their own territory plan, loaded with the forceRefresh flag.
 * toReport, workerPlan and toPlan are the steps run on success in these chains.
 */
package app.routelist6;

import bolts.Task;
import bolts.Continuation;
import app.messages2.BaseMessage;

import java.util.Iterator;
import java.util.List;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker;
import com.evrevex.mobileagent.io.model.routelist.report.ServicePlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritoryPlanRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritorySupervisorReportRequest;

import kotlin.jvm.internal.Intrinsics;

public final class TerritoryRequestAction implements Continuation<WorkerInfo, Task<TerritoryPlanWithWorker>> {
    public final UserInteractorHolder interactor;
    public final boolean forceRefresh;
    public final String regionId;

    public TerritoryRequestAction(UserInteractorHolder interactor, boolean forceRefresh, String regionId) {
        this.interactor = interactor;
        this.forceRefresh = forceRefresh;
        this.regionId = regionId;
    }

    @Override
    public final Task<TerritoryPlanWithWorker> then(Task<WorkerInfo> task) {
        // The previous task must have produced a non-null WorkerInfo, since getSaType is called on
        // it directly.
        WorkerInfo info = task.getResult();
        if (info.getSaType() == WorkerInfo.SaType.SUPERVISOR) {
            UserInteractorHolder interactor = this.interactor;
            interactor.getClass();
            GetTerritorySupervisorReportRequest request = new GetTerritorySupervisorReportRequest();
            // The supervisor branch passes true to CachePolicy.of whatever forceRefresh holds.
            Task reportTask = interactor.getProvider().load(request, CachePolicy.of(true))
                    .onSuccess(TerritoryRequestAction::toReport);
            Intrinsics.checkNotNullExpressionValue(reportTask, "onSuccess(...)");
            // regionId is handed to workerPlan as the worker id, so it must parse as a long.
            return reportTask.onSuccess(task1 -> workerPlan(task1, this.regionId, info));
        }
        UserInteractorHolder interactor2 = this.interactor;
        // A failed load skips toPlan, since onSuccess runs only on a successful task and passes
        // errors on.
        return interactor2.getProvider().load(
                new GetTerritoryPlanRequest(),
                CachePolicy.of(this.forceRefresh)
        ).onSuccess(task1 -> toPlan(task1, info));
    }

    /** The supervisor's report of the response. */
    public static TerritorySupervisorPlanEntity toReport(Task task) {
        return (TerritorySupervisorPlanEntity) ((GetTerritorySupervisorReportRequest.Response) task.getResult()).getResult();
    }

    /** One worker's plan of the supervisor's report, with the report's conversion plan. */
    public static TerritoryPlanWithWorker workerPlan(Task task, String workerId, WorkerInfo workerInfo) throws BaseMessage {
        TerritorySupervisorPlanEntity territorySupervisorPlanEntity = (TerritorySupervisorPlanEntity) task.getResult();
        // A non-numeric id throws NumberFormatException; an id absent from the report raises
        // BaseMessage, and either fails the returned task.
        TerritoryWorkerEntity worker = territorySupervisorPlanEntity.getWorker(Long.parseLong(workerId));
        if (worker == null) {
            throw new BaseMessage("Произошла ошибка получения данных");
        }
        Intrinsics.checkNotNull(workerInfo);
        TerritoryPlanEntity territoryPlan = worker.getTerritoryPlan();
        // The worker id and name come from the report entry, not from workerInfo.
        String valueOf = String.valueOf(worker.getWorkerId());
        String worker2 = worker.getWorker();
        ServicePlanEntity conversionPlan = null;
        List<ServicePlanEntity> orders = territorySupervisorPlanEntity.getOrders();
        if (orders != null) {
            Iterator it4 = orders.iterator();
            while (it4.hasNext()) {
                ServicePlanEntity next3 = (ServicePlanEntity) it4.next();
                // The first order whose servicePlan equals "conversion" wins; areEqual tolerates a
                // null servicePlan, and with no orders or no match the plan stays null.
                if (Intrinsics.areEqual(next3.getServicePlan(), "conversion")) {
                    conversionPlan = next3;
                    break;
                }
            }
        }
        return new TerritoryPlanWithWorker(workerInfo, territoryPlan, valueOf, worker2, conversionPlan);
    }

    /** The worker's own territory plan, with the worker. */
    public static TerritoryPlanWithWorker toPlan(Task task, WorkerInfo workerInfo) {
        Intrinsics.checkNotNull(workerInfo);
        TerritoryPlanEntity result = (TerritoryPlanEntity)
            ((GetTerritoryPlanRequest.Response) task.getResult())
                .getResult();
        Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
        // Here the id and name come from workerInfo itself and no conversion plan is attached.
        return new TerritoryPlanWithWorker(workerInfo, result, workerInfo.getId(), workerInfo.getFullName(), null);
    }

}
