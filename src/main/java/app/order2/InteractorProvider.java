/*
 * Injection provider that builds one of two objects, chosen by which constructor ran: kind 0
 * yields a TechCapabilityLoader and kind 1 an OrderInfoInteractor, each built from fresh values of
 * the three wrapped providers.
 */
package app.order2;

import app.config2.ServerMockPrefs;
import app.data.RequestCache;
import javax.inject.Provider;
import app.repository.ApplicationRepository;

public final class InteractorProvider implements Provider {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final int kind;

    /**
     * Chosen when the third argument is statically a TechCapabilityInteractorProvider; here the
     * second provider supplies the RequestCache, which goes last to the loader.
     */
    public InteractorProvider(Provider firstProvider, Provider secondProvider, TechCapabilityInteractorProvider thirdProvider) {
        this.kind = 0;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }

    public InteractorProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApplicationRepository applicationRepository = (ApplicationRepository) this.firstProvider.get();
                return new TechCapabilityLoader(applicationRepository, (TechCapabilityInteractor) ((TechCapabilityInteractorProvider) thirdProvider).get(), (RequestCache) this.secondProvider.get());
            default:
                // Any kind other than 0 lands here, so the providers must yield ServerMockPrefs,
                // ApplicationRepository and WorkerSessionRepository in that order, or the casts
                // throw.
                return new OrderInfoInteractor((ServerMockPrefs) this.firstProvider.get(), (ApplicationRepository) this.secondProvider.get(), (WorkerSessionRepository) this.thirdProvider.get());
        }
    }


}
