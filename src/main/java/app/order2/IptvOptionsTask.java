/*
 * Produces the IPTV options for a tariff as a task. When b2b is set they are taken from the
 * TariffPlan in the finished task; otherwise they are requested by tariff and option code.
 */
package app.order2;

import app.repository.ServiceRepository;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.entity.TariffOptionsIptvRequest;

public final class IptvOptionsTask implements bolts.Continuation {

    public final OrderInteractor service;
    public final boolean b2b;
    public final String tariffCode;
    public final String optionCode;

    public IptvOptionsTask(OrderInteractor service, boolean b2b, String tariffCode, String optionCode) {
        this.service = service;
        this.b2b = b2b;
        this.tariffCode = tariffCode;
        this.optionCode = optionCode;
    }

    @Override
    public final Object then(bolts.Task task) {
        boolean b2b = this.b2b;
        OrderInteractor service = this.service;
        if (b2b) {
            // Options come from the tariff plan itself
            OptionsIptv options = new OptionsIptv();
            // In this branch the task result must be a non-null TariffPlan; the other branch does
            // not read it.
            options.setOptions(((TariffPlan) task.getResult()).getOptions());
            // forResult wraps the options in an already completed task, so both branches return a
            // bolts.Task for the caller to chain on.
            return bolts.Task.forResult(options);
        }
        ServiceRepository repository = service.packageOfferDataMapper;
        TariffOptionsIptvRequest request = new TariffOptionsIptvRequest(tariffCode, optionCode);
        // Options are requested by tariffCode and optionCode and may be served from the cache. The
        // response is then mapped through ApplicationServicesInteractor.typeIptvPackages.
        return repository.provider.load(request, CachePolicy.CACHE_ELSE_NETWORK).onSuccess(ApplicationServicesInteractor::typeIptvPackages);
    }
}
