/*
 * Injection provider that builds one of four objects, chosen by kind, from two stored providers.
 * The two-argument constructor fixes kind 3, which builds OrderInfoDependencies from an
 * InteractorProvider; the three-argument one takes kind as given. Each get() builds a new object.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;

public final class InteractorProvider2 implements javax.inject.Provider {

    public final int kind;
    public final javax.inject.Provider provider0;
    public final javax.inject.Provider provider1;

    /**
     * The InteractorProvider goes to provider1 and the other provider to provider0, the reverse of
     * the argument order.
     */
    public InteractorProvider2(InteractorProvider interactorProvider, javax.inject.Provider provider) {
        this.kind = 3;
        this.provider1 = interactorProvider;
        this.provider0 = provider;
    }

    public InteractorProvider2(javax.inject.Provider provider, javax.inject.Provider provider2, int kind) {
        this.kind = kind;
        this.provider0 = provider;
        this.provider1 = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new interactor.AddressInteractor((ApplicationRepository) this.provider0.get(),
                        (RegionRepository) this.provider1.get());
            case 1:
                // provider0 is passed to the converter itself, unresolved, while provider1 is
                // resolved here.
                return new OfflineRequestsConverter((RequestCache) this.provider1.get(), this.provider0);
            case 2:
                return new UserRewardSource((WorkerSessionRepository) this.provider0.get(),
                        (RequestCache) this.provider1.get());
            default:
                // Any kind other than 0, 1 and 2 casts provider1 to InteractorProvider, so
                // provider1 must be one.
                return new OrderInfoDependencies(
                        (OrderInfoInteractor) ((InteractorProvider) this.provider1).get(),
                        (ApplicationRepository) this.provider0.get()
                );
        }
    }
}
