/*
 * A bolts continuation that yields the options of a typed service once the order info is loaded.
 * If the order info knows the service and its operator type is ATK, the chosen tariff's own
 * options are used. Otherwise the options are requested by tariff id, segment id and service id
 * through the interactor's service repository, cache first. Both paths return a Task.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.TariffOptionsTypedServiceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.repository.ServiceRepository;
import cache.CachePolicy;

public final class TypedOptionsLoader implements bolts.Continuation {
    public final ServiceOptionsInteractor interactor;
    public final int serviceId;
    public final TariffPlan tariff;
    public final String tariffId;
    public final Long segmentId;

    public TypedOptionsLoader(ServiceOptionsInteractor interactor, int serviceId, TariffPlan tariff, String tariffId, Long segmentId) {
        this.interactor = interactor;
        this.serviceId = serviceId;
        this.tariff = tariff;
        this.tariffId = tariffId;
        this.segmentId = segmentId;
    }

    @Override
    public Object then(bolts.Task task) {
        ServiceOptionsInteractor optionsInteractor = interactor;
        // Dereferences the interactor, so a null one fails here before the order info is read.
        optionsInteractor.getClass();
        OrderInfoResponse response = (OrderInfoResponse) task.getResult();
        int svcId = serviceId;
        ServiceDirectory service = response.getServiceById(svcId);
        // A service missing from the order info takes the request path, the same as a service with
        // a non-ATK operator.
        if (service != null && service.getOperatorType(response) == OperatorConnect.OperatorType.ATK) {
            // A tariff without options gives an empty OptionsTypedService; the options are copied
            // into a new list.
            List<TariffOption> options = tariff.getOptions() != null ? tariff.getOptions() : Collections.emptyList();
            ArrayList<TariffOption> list = new ArrayList<>(options);
            OptionsTypedService typed = new OptionsTypedService();
            typed.setOptions(list);
            return bolts.Task.forResult(typed);
        }
        ServiceRepository repo = optionsInteractor.serviceRepository;
        repo.getClass();
        TariffOptionsTypedServiceRequest req = new TariffOptionsTypedServiceRequest(tariffId, segmentId, svcId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // The load task itself is returned, so chaining must use a task-returning method.
        return repo.provider.load(req, cachePolicy);
    }
}
