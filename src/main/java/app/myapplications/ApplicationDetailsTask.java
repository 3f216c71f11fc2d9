/*
 * Bolts continuation that starts loading worker data for one order and application through the
 * presenter's repository, using the given cache policy. then never reads the preceding task, so
 * the load starts whether that task succeeded or failed.
 */
package app.myapplications;

import cache.CachePolicy;

import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

import bolts.Task;
import bolts.Continuation;

public final class ApplicationDetailsTask implements Continuation {
    public final CachePolicy request;
    public final MyApplicationsPresenter presenter;
    public final long orderId, applicationId;

    public ApplicationDetailsTask(MyApplicationsPresenter presenter, long orderId, long applicationId, CachePolicy request) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.applicationId = applicationId;
        this.request = request;
    }

    @Override
    public final Object then(Task task) {
        // The value that loadWorkerData returns becomes this continuation's result.
        return presenter.repository.loadWorkerData(orderId, applicationId, request);
    }
}
