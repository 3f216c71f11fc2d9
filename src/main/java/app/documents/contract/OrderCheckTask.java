/*
 * Continuation that sends an order check for an application unless fetchRemote is set; in that
 * case it returns null and sends nothing. The check's parameters come from the same
 * ApplicationParamsBuilder.buildParams call that saveOrder uses, without the saved document names.
 * The request goes out with a null cache policy.
 */
package app.documents.contract;

import bolts.Continuation;
import bolts.Task;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.net.entity.mvno.OrderCheckRequest;

import java.util.Map;

public final class OrderCheckTask implements Continuation {
    public final Application application;
    public final boolean fetchRemote;
    public final ResultHolder orderId;
    public final ApplicationRepository repository;
    public final ResultHolder workerInfoHolder;

    public OrderCheckTask(ApplicationRepository repository, boolean fetchRemote, Application application, ResultHolder workerInfoHolder, ResultHolder orderId) {
        this.repository = repository;
        this.fetchRemote = fetchRemote;
        this.application = application;
        this.workerInfoHolder = workerInfoHolder;
        this.orderId = orderId;
    }

    @Override
    public final Object then(Task task) {
        if (!this.fetchRemote) {
            // Reset before the request. When the check's answer is processed, confirmCheck sets
            // pendingState to 1 if the answer has non-empty text, and to 0 otherwise.
            this.repository.pendingState = 0;
            // The third argument is null where saveOrder passes the uploaded file names. orderId's
            // value fills the slot that saveOrder fills from its seller holder.
            Map buildParams = this.repository.orderSaveDataMapper.buildParams(this.application, (WorkerInfo) this.workerInfoHolder.value, null, (String) this.orderId.value);
            OrderCheckRequest request = new OrderCheckRequest(buildParams);
            return this.repository.provider.load(request, null);
        }
        // Only a null check on the repository; nothing is sent on this path.
        this.repository.getClass();
        return null;
    }
}
