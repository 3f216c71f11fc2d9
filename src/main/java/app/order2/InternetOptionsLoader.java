/*
 * A bolts continuation that yields the internet tariff options for an application. It reads the
 * NewApplication produced by the previous task. When that application uses the MRF tariff, the
 * options come straight from the chosen TariffPlan. Otherwise they are requested by city and flat
 * through the interactor's service repository, cache first.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.entity.TariffOptionsWinkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.repository.ServiceRepository;
import cache.CachePolicy;

public final class InternetOptionsLoader implements bolts.Continuation {
    public final ServiceOptionsInteractor interactor;
    public final TariffPlan tariff;
    public final String cityId;
    public final String streetId;
    public final Long flatId;

    public InternetOptionsLoader(ServiceOptionsInteractor interactor, TariffPlan tariff, String cityId, String streetId, Long flatId) {
        this.interactor = interactor;
        this.tariff = tariff;
        this.cityId = cityId;
        this.streetId = streetId;
        this.flatId = flatId;
    }

    @Override
    public Object then(bolts.Task out) {
        ServiceOptionsInteractor optionsInteractor = interactor;
        // Dereferences the interactor, so a null one fails here with a NullPointerException before
        // the upstream result is read.
        optionsInteractor.getClass();
        NewApplication app = (NewApplication) out.getResult();
        if (app.isUseMrfTariff()) {
            // A tariff without options yields an empty OptionsInternet rather than null. The
            // options are copied into a new list, so later changes to it leave the tariff's list
            // as it was.
            List<TariffOption> source = tariff.getOptions() != null ? tariff.getOptions() : Collections.emptyList();
            ArrayList<TariffOption> opts = new ArrayList<>(source);
            OptionsInternet opt = new OptionsInternet();
            opt.setOptions(opts);
            return bolts.Task.forResult(opt);
        }
        ServiceRepository repo = optionsInteractor.serviceRepository;
        repo.getClass();
        TariffOptionsWinkRequest req = new TariffOptionsWinkRequest(cityId, flatId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // Both branches return a Task, so this continuation must be chained with a task-returning
        // method. Here the task completes only when the cache or network load does, while the MRF
        // branch is already complete.
        return repo.provider.load(req, cachePolicy);
    }
}
