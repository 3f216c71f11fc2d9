/*
 * Produces the options of a typed service for a tariff as a task. For ATK operators they are
 * wrapped from the TariffPlan in the finished task; otherwise they are requested by tariff code,
 * plan id and type code.
 */
package app.order2;

import app.repository.ServiceRepository;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.TariffOptionsTypedServiceRequest;

public final class TypedServiceOptionsTask implements bolts.Continuation {

    public final OrderInteractor service;
    public final ServiceTypeInfo serviceTypeInfo;
    public final String tariffCode;
    public final Long planId;
    public final int typeCode;

    public TypedServiceOptionsTask(OrderInteractor service, ServiceTypeInfo serviceTypeInfo, String tariffCode,
            Long planId, int typeCode) {
        this.service = service;
        this.serviceTypeInfo = serviceTypeInfo;
        this.tariffCode = tariffCode;
        this.planId = planId;
        this.typeCode = typeCode;
    }

    @Override
    public final Object then(bolts.Task task) {
        OrderInteractor service = this.service;
        // ATK operators take the options from the tariff plan itself
        if (serviceTypeInfo.getOperatorType() == OperatorConnect.OperatorType.ATK) {
            OptionsTypedService options = new OptionsTypedService();
            // Only in this branch must the task result be a non-null TariffPlan.
            options.setOptions(((TariffPlan) task.getResult()).getOptions());
            // forResult gives an already completed task, so both branches return a bolts.Task.
            return bolts.Task.forResult(options);
        }
        ServiceRepository repository = service.packageOfferDataMapper;
        TariffOptionsTypedServiceRequest request = new TariffOptionsTypedServiceRequest(tariffCode, planId, typeCode);
        // Unlike IptvOptionsTask, the loaded response is returned without mapping, under the same
        // CACHE_ELSE_NETWORK policy.
        return repository.provider.load(request, CachePolicy.CACHE_ELSE_NETWORK);
    }
}
