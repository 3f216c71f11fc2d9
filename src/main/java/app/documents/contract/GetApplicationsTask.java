/*
 * Continuation that ignores the previous task's result and loads the organisation's application
 * list for a date range. It builds a GetApplicationsRequest from the two dates and the worker's
 * organisation id. It then hands the request to the repository's request cache under the given
 * cache policy. ApplicationRepository.filterOwnOrders reads a response of this request type.
 */
package app.documents.contract;

import bolts.Continuation;
import bolts.Task;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.mvno.GetApplicationsRequest;
import com.evrevex.mobileagent.util.DateUtils;

import cache.CachePolicy;

public final class GetApplicationsTask implements Continuation {
    public final CachePolicy cachePolicy;
    public final Long dateFrom;
    public final Long dateTo;
    public final ApplicationRepository repository;
    public final ResultHolder workerInfoHolder;

    public GetApplicationsTask(ApplicationRepository repository, Long dateFrom, Long dateTo, ResultHolder workerInfoHolder, CachePolicy cachePolicy) {
        this.repository = repository;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.workerInfoHolder = workerInfoHolder;
        this.cachePolicy = cachePolicy;
    }

    @Override
    public final Object then(Task task) {
        ApplicationRepository repository = this.repository;
        // Throws NullPointerException here if no repository was given, before any request is
        // built.
        repository.getClass();
        GetApplicationsRequest request = new GetApplicationsRequest();
        request.setDateFrom(DateUtils.formatMillis(this.dateFrom));
        request.setDateTo(DateUtils.formatMillis(this.dateTo));
        // The holder must already contain the WorkerInfo when this runs. With an empty holder the
        // cast yields null and getOrganization() throws.
        WorkerInfo workerInfo = (WorkerInfo) this.workerInfoHolder.value;
        request.setOrgId(workerInfo.getOrganization().getId());
        // Returns the load Task itself, not its response.
        return repository.provider.load(request, this.cachePolicy);
    }
}
