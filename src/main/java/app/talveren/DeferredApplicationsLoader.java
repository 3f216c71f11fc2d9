/*
 * Bolts continuation that, once the preceding task finishes, starts a worker-data load through the
 * presenter's repository. It uses the period bounds and cache policy captured at construction, and
 * whatever the load returns becomes this step's result.
 */
package app.talveren;

import bolts.Continuation;
import bolts.Task;
import cache.CachePolicy;

import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

public final class DeferredApplicationsLoader implements Continuation {

    public final ApplicationsDeferredPresenter presenter;
    public final long periodStart;
    public final long periodEnd;
    public final CachePolicy cachePolicy;

    public DeferredApplicationsLoader(ApplicationsDeferredPresenter applicationsDeferredPresenter, long j, long j2, CachePolicy cachePolicy) {
        this.presenter = applicationsDeferredPresenter;
        this.periodStart = j;
        this.periodEnd = j2;
        this.cachePolicy = cachePolicy;
    }

    @Override
    public final Object then(Task task) {
        // This step does not check whether the incoming task failed or was cancelled.
        return this.presenter.repository.loadWorkerData(periodStart, periodEnd, cachePolicy);
    }
}
