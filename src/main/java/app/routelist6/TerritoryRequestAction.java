package app.routelist6;

import app.notifications.OrderTask;
import app.order2.OrderStepFunction;
import app.routelist.housecard.ResultMapper;
import bolts.Task;
import bolts.Continuation;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritoryPlanRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritorySupervisorReportRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Continuation that picks the territory request by the worker's role. The previous task must yield
 * a WorkerInfo, since a null result throws at getSaType.
 */
public final class TerritoryRequestAction implements Continuation {
    public final UserInteractorHolder interactor;
    public final boolean forceRefresh;
    public final String regionId;

    public TerritoryRequestAction(UserInteractorHolder interactor, boolean forceRefresh, String regionId) {
        this.interactor = interactor;
        this.forceRefresh = forceRefresh;
        this.regionId = regionId;
    }

    @Override
    public final Object then(Task task) {
        WorkerInfo info = (WorkerInfo) task.getResult();
        // Supervisors always get the report with CachePolicy.of(true), so forceRefresh has no
        // effect here. regionId and info are handed to the next step.
        if (info.getSaType() == WorkerInfo.SaType.SUPERVISOR) {
            UserInteractorHolder interactor = this.interactor;
            interactor.getClass();
            GetTerritorySupervisorReportRequest request = new GetTerritorySupervisorReportRequest();
            Task reportTask = interactor.provider.load(request, CachePolicy.of(true))
                    .onSuccess(new ResultMapper(20));
            Intrinsics.checkNotNullExpressionValue(reportTask, "onSuccess(...)");
            return reportTask.onSuccess(new OrderStepFunction(12, this.regionId, info));
        }
        // Other roles load the territory plan with forceRefresh passed into the cache policy.
        UserInteractorHolder interactor2 = this.interactor;
        return interactor2.provider.load(
                new GetTerritoryPlanRequest(),
                CachePolicy.of(this.forceRefresh)
        ).onSuccess(new OrderTask(1, info));
    }
}
