package app.order2;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TechCapability;

import app.data.RequestCache;
import app.holder.ResultHolder;
import app.repository.ApplicationRepository;
import tasks.TaskContinuation;

import java.util.List;

public final class TechCapabilityLoader {

    public final ApplicationRepository applicationRepository;
    public final TechCapabilityInteractor capability;
    public final RequestCache provider;

    public TechCapabilityLoader(ApplicationRepository applicationRepository,
                                TechCapabilityInteractor capability, RequestCache provider) {
        super();
        this.applicationRepository = applicationRepository;
        this.capability = capability;
        this.provider = provider;
    }

    public final bolts.Task<TechCapabilityResult> loadCapabilities() {
        // OrderInfoFunction mode 0 reads this holder as a NewApplication, so an earlier step in
        // this chain must have stored one there.
        ResultHolder applicationHolder = new ResultHolder();
        RegionApplyMapper regionApplyMapper = new RegionApplyMapper(applicationHolder, 0);
        // The application is read when this method is called, not when the loader is constructed.
        bolts.Task applicationTask = bolts.Task.forResult(this.applicationRepository.application);
        return applicationTask.onSuccess(regionApplyMapper).onSuccessTask(t -> reloadCapability())
                .continueWithTask(new TaskContinuation(2, this, applicationHolder)).continueWith(t -> toResult(t, applicationHolder));
    }

    /** Reloads the capability from the cache, ignoring the incoming task's result. */
    public bolts.Task<com.evrevex.mobileagent.io.model.TechCapabilityData> reloadCapability() {
                return capability.loadTechCapability(true);
    }

    /** The accounts with the application's MRF tariff flag and region. */
    public static TechCapabilityResult toResult(bolts.Task task, ResultHolder holder) {
                // Mode 0 requires holder.value to be a NewApplication.
                return new TechCapabilityLoader.TechCapabilityResult((List)task.getResult(), ((com.evrevex.mobileagent.io.model.NewApplication)holder.value).isUseMrfTariff(), ((com.evrevex.mobileagent.io.model.NewApplication)holder.value).getRegion());
    }

    public static final class TechCapabilityResult {
        public final List<TechCapability.AccountSbsInfo> accounts;
        public final boolean newAccountAvailable;

        public TechCapabilityResult(List<TechCapability.AccountSbsInfo> accounts,
                                    boolean newAccountAvailable, Region region) {
            // The accounts list is stored as given, without copying.
            this.accounts = accounts;
            this.newAccountAvailable = newAccountAvailable;
        }
    }

}
