/*
 * A bolts continuation that yields the PSTN tariff options for an application. When the
 * application from the previous task uses the MRF tariff, each option of the chosen TariffPlan is
 * wrapped as a TariffOptionPstn. Otherwise the options are requested by city and street through
 * the interactor's service repository, cache first. Both branches return a Task.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.entity.TariffOptionsPstnRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.repository.ServiceRepository;
import cache.CachePolicy;

public final class PstnOptionsLoader implements bolts.Continuation {
    public final ServiceOptionsInteractor interactor;
    public final TariffPlan tariff;
    public final String cityId;
    public final String streetId;

    public PstnOptionsLoader(ServiceOptionsInteractor interactor, TariffPlan tariff, Region.Mrf mrf, String cityId,
                             String extraId, String streetId) {
        this.interactor = interactor;
        this.tariff = tariff;
        this.cityId = cityId;
        this.streetId = streetId;
    }

    @Override
    public Object then(bolts.Task upstream) {
        ServiceOptionsInteractor optionsInteractor = interactor;
        // Dereferences the interactor, so a null one fails here with a NullPointerException before
        // the upstream result is read.
        optionsInteractor.getClass();
        NewApplication app = (NewApplication) upstream.getResult();
        if (app.isUseMrfTariff()) {
            // A tariff without options gives an empty OptionsPstn, not null.
            List<TariffOption> options = tariff.getOptions() != null ? tariff.getOptions() : Collections.emptyList();
            ArrayList<TariffOption> raw = new ArrayList<>(options);
            OptionsPstn pstn = new OptionsPstn();
            ArrayList<TariffOptionPstn> pstnOpts = new ArrayList<>();
            // Wrapping keeps the tariff's order: options [a, b] become [TariffOptionPstn(a),
            // TariffOptionPstn(b)].
            for (TariffOption option : raw) {
                pstnOpts.add(new TariffOptionPstn(option));
            }
            pstn.setOptions(pstnOpts);
            return bolts.Task.forResult(pstn);
        }
        ServiceRepository repo = optionsInteractor.serviceRepository;
        repo.getClass();
        TariffOptionsPstnRequest req = new TariffOptionsPstnRequest(cityId, streetId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // The load task is returned as it is, so this continuation must be chained with a
        // task-returning method.
        return repo.provider.load(req, cachePolicy);
    }
}
